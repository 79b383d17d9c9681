/*
 * Stand-in for the channel SDK (a sign-in and billing service, not rebuilt here): it supports only the
 * functions that a test registers in functions, and answers each with what the test registered.
 * It records the functions that the app calls.
 */
package com.zxtwoppo;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Extend {

    private static final Extend instance = new Extend();

    /** The supported functions by id, each with the values that its callback answers. */
    public final Map<Integer, Object[]> functions = new HashMap<>();
    public final List<Integer> called = new ArrayList<>();

    public static Extend getInstance() {
        return instance;
    }

    public boolean isFunctionSupported(int functionId) {
        return functions.containsKey(functionId);
    }

    public void callFunction(Activity activity, int functionId) {
        called.add(functionId);
    }

    public void callFunctionWithParamsCallBack(Activity activity, int functionId, BaseCallBack callBack) {
        called.add(functionId);
        callBack.onSuccess(functions.get(functionId));
    }
}
