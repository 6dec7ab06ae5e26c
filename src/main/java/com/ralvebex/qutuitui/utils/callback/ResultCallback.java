/*
 * Callback that receives a typed result and, separately, a completion notice.
 */
package com.ralvebex.qutuitui.utils.callback;

public interface ResultCallback<T> {
    void onResult(T result);
    void onComplete();
}
