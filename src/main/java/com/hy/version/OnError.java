/*
 * Lets a lambda taking ErrorInfo stand where RxJava wants an error Consumer, wrapping each
 * Throwable before calling onError.
 */
package com.hy.version;

import com.yh.android.libnetwork.entity.ErrorInfo;

import io.reactivex.rxjava3.functions.Consumer;

/** An rx error consumer that hands the failure on as an ErrorInfo. */
public interface OnError extends Consumer<Throwable> {
    @Override
    default void accept(Throwable throwable) {
        onError(new ErrorInfo(throwable));
    }

    void onError(ErrorInfo errorInfo);
}
