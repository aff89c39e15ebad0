/*
 * A ResponseObserver for plain BaseResponse results, created with no view and the same false flag
 * the presenters pass.
 */
package com.zensatix.headset.mvp.presenter;

import com.zensatix.headset.base.BaseResponse;

import observer.ResponseObserver;

class SleepMainPresenterObserver extends ResponseObserver<BaseResponse> {
    protected SleepMainPresenterObserver() {
        super(null, false);
    }

    @Override
    public final void onSuccess(BaseResponse response) {
        throw null;
    }
}
