/*
 * Receives the reply to the share-count update and drops it: errors, completion and the result
 * cast to BaseResponse are all ignored.
 */
package app.ui;

import observer.ResponseObserver;

import com.zensatix.headset.base.BaseResponse;

public final class UpdateNumObserver extends ResponseObserver {
    @Override
    public final void onError(Throwable throwable) {
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onNext(Object result) {
        BaseResponse baseResponse = (BaseResponse) result;
    }
}
