package com.zensatix.headset.mvp.presenter;

import com.zensatix.headset.base.BaseResponse;

import observer.BaseObserver;

/**
 * Observer built with a null view; its onSuccess always throws.
 */
class SleepMainPresenterObserver extends BaseObserver<BaseResponse> {
    protected SleepMainPresenterObserver() {
        super(null, false);
    }

    @Override
    public final void onSuccess(BaseResponse response) {
        throw null;
    }
}
