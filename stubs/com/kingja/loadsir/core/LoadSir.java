package com.kingja.loadsir.core;

import android.view.View;

import com.kingja.loadsir.callback.Callback;

/**
 * Stand-in for LoadSir, which no registry here serves: registers a view whose place a state
 * view can take.
 */
public class LoadSir {
    private static final LoadSir DEFAULT = new LoadSir();

    public static LoadSir getDefault() {
        return DEFAULT;
    }

    public LoadService register(Object target, Callback.OnReloadListener onReloadListener) {
        // Activity targets throw here; LoadSir wraps their content.
        return new LoadService((View) target, onReloadListener);
    }
}
