/*
 * Bridges a request and a screen: the repository calls setResult once per request, and it passes
 * straight through to the callback on whatever thread called it.
 */
package com.home.udianshijia.net.bean;

/**
 * Hands a request's Result and its NetState to the screen's callback.
 */
public class DataResult<T> {
    private final Callback<T> mCallback;

    public DataResult(Callback<T> callback) {
        mCallback = callback;
    }

    public void setResult(Result<T> result, NetState netState) {
        mCallback.onResult(result, netState);
    }

    public interface Callback<T> {
        /**
         * On failure result is null, so netState must be checked first.
         */
        void onResult(Result<T> result, NetState netState);
    }

    /**
     * Whether the request reached the server and its answer was read.
     */
    public static class NetState {
        private final boolean success;

        public NetState(boolean success) {
            this.success = success;
        }

        public boolean isSuccess() {
            return success;
        }
    }
}
