/*
 * Gives each page one creation path: onCreateView inflates the layout from setLayout, binds the
 * views, then calls onBindView, and onViewCreated follows with initData, so requests started there
 * find their views bound. Pages that call setLoadSir can switch between loading, empty, net-error
 * and content states. Requests bound through bindToLifecycle stop with the fragment's lifecycle.
 */
package com.home.udianshijia.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.home.udianshijia.R;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.LifecycleTransformer;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Base of the app's pages: inflates setLayout(), binds the views with ButterKnife, calls
 * onBindView and, once the view exists, initData. Holds the loading, empty and net-error states.
 */
public abstract class BaseFragment extends SupportFragment {
    protected FragmentActivity mActivity;
    /**
     * Created with the fragment object, so it is ready before onAttach.
     */
    private final LifecycleProvider<Lifecycle.Event> mLifecycleProvider = AndroidLifecycle.createLifecycleProvider(this);
    private Unbinder mUnbinder;
    private LoadService mLoadService;

    /**
     * Must return a layout resource id as an Integer; onCreateView casts it and fails on anything
     * else.
     */
    public abstract Object setLayout();

    public abstract void onBindView(Bundle savedInstanceState, View view);

    protected void initData() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept so subclasses have the host activity; requireActivity throws if there is none.
        mActivity = requireActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        View view = inflater.inflate((Integer) setLayout(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        onBindView(savedInstanceState, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views bound by ButterKnife must not be touched after this.
        mUnbinder.unbind();
    }

    /**
     * The returned transformer ends the stream at the lifecycle event that matches the one current
     * when it was made, for example ON_DESTROY for a stream bound after ON_CREATE.
     */
    protected <T> LifecycleTransformer<T> bindToLifecycle() {
        return mLifecycleProvider.bindToLifecycle();
    }

    /**
     * Must run before any show call, since mLoadService is set only here; a click on a state view
     * calls onRetryBtnClick.
     */
    protected void setLoadSir(View view) {
        mLoadService = LoadSir.getDefault().register(view, v -> onRetryBtnClick());
    }

    protected void showLoading() {
        mLoadService.showCallback(LoadingCallback.class);
    }

    protected void showContent() {
        mLoadService.showSuccess();
    }

    protected void showEmpty() {
        mLoadService.showCallback(EmptyCallback.class);
    }

    protected void showNetError() {
        mLoadService.showCallback(NetErrorCallback.class);
    }

    /**
     * Called by a click on the empty or net-error view.
     */
    protected void onRetryBtnClick() {
    }

    public static class LoadingCallback extends Callback {
        @Override
        protected int onCreateView() {
            return R.layout.layout_loading;
        }

        /**
         * Returning true consumes clicks on the loading view, so they never reach onRetryBtnClick.
         */
        @Override
        protected boolean onReloadEvent(Context context, View view) {
            return true;
        }
    }

    public static class EmptyCallback extends Callback {
        @Override
        protected int onCreateView() {
            return R.layout.layout_empty;
        }
    }

    public static class NetErrorCallback extends Callback {
        @Override
        protected int onCreateView() {
            return R.layout.layout_net_error;
        }
    }
}
