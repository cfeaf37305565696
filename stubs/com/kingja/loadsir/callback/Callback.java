package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for LoadSir's Callback, which no registry here serves: a state view's layout.
 */
public abstract class Callback {

    protected abstract int onCreateView();

    /**
     * Returns true when a click on the state view is handled here and the reload listener is
     * not to be called.
     */
    protected boolean onReloadEvent(Context context, View view) {
        return false;
    }

    public interface OnReloadListener {
        void onReload(View v);
    }

    public boolean reload(View view) {
        return onReloadEvent(view.getContext(), view);
    }

    public int layout() {
        return onCreateView();
    }
}
