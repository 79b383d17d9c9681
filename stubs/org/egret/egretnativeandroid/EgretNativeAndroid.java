/*
 * Stand-in for the Egret native engine (a renderer, not rebuilt here). Its root view is a plain
 * FrameLayout in one solid colour where the game would draw. It keeps the interfaces that the app
 * sets, so that the game's side can call them (callFromGame), and keeps what the app sends the
 * game (sentToGame), so that the game's side can read it.
 */
package org.egret.egretnativeandroid;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import org.egret.runtime.launcherInterface.INativePlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EgretNativeAndroid {

    public static class Config {
        public boolean showFPS;
        public int fpsLogTime;
        public boolean disableNativeRender;
        public boolean clearCache;
        public long loadingTimeout;
        public boolean useCutout;
        public String preloadPath;
        public boolean immersiveMode;
    }

    public final Config config = new Config();
    /** Each call of the app to the game: the interface's name, then the message. */
    public final List<String[]> sentToGame = new ArrayList<>();
    public String url;
    public boolean paused;
    public boolean exited;

    private final Map<String, INativePlayer.INativeInterface> interfaces = new HashMap<>();
    private final FrameLayout rootView;

    public EgretNativeAndroid(Context context) {
        rootView = new FrameLayout(context);
        rootView.setBackgroundColor(Color.rgb(0x20, 0x40, 0x70));
    }

    public boolean checkGlEsVersion() {
        return true;
    }

    public boolean initialize(String url) {
        this.url = url;
        return true;
    }

    public FrameLayout getRootFrameLayout() {
        return rootView;
    }

    public void setExternalInterface(String name, INativePlayer.INativeInterface nativeInterface) {
        interfaces.put(name, nativeInterface);
    }

    public void callExternalInterface(String name, String message) {
        sentToGame.add(new String[] {name, message});
    }

    /** The game's side: calls the interface that the app set under this name. */
    public void callFromGame(String name, String message) {
        interfaces.get(name).callback(message);
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void exitGame() {
        exited = true;
    }
}
