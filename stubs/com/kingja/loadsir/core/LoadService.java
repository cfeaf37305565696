package com.kingja.loadsir.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;

/**
 * Stand-in for LoadSir's LoadService: wraps the registered view in a frame that shows either the
 * view itself or a callback's view over it; a click on that view goes to the reload listener.
 */
public class LoadService {
    private final View mTarget;
    private final FrameLayout mFrame;
    private final Callback.OnReloadListener mListener;
    private View mCallbackView;

    LoadService(View target, Callback.OnReloadListener listener) {
        mTarget = target;
        mListener = listener;
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        parent.removeView(target);
        mFrame = new FrameLayout(target.getContext());
        mFrame.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        parent.addView(mFrame, index, params);
    }

    /**
     * Any class with a no-argument constructor works here; LoadSir throws for a callback not added
     * to its builder.
     */
    public void showCallback(Class<? extends Callback> callbackClass) {
        Callback callback;
        try {
            callback = callbackClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
        showSuccess();
        mCallbackView = LayoutInflater.from(mFrame.getContext()).inflate(callback.layout(), mFrame, false);
        mCallbackView.setOnClickListener(v -> {
            if (!callback.reload(v)) {
                // A null listener throws here; LoadSir skips it.
                mListener.onReload(v);
            }
        });
        mFrame.addView(mCallbackView);
        mTarget.setVisibility(View.INVISIBLE);
    }

    public void showSuccess() {
        mFrame.removeView(mCallbackView);
        mTarget.setVisibility(View.VISIBLE);
    }
}
