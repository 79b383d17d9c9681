/*
 * Stand-in for the ad library (an ad service, not rebuilt here): the plain view that
 * shows where an ad would, one solid shape with a word on it.
 */
package com.glink.glinklibrary.ads;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

class Placeholder {

    static TextView show(ViewGroup container, String word, int height) {
        TextView view = new TextView(container.getContext());
        view.setText(word);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(Color.rgb(0xFF, 0xC0, 0x40));
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return view;
    }
}
