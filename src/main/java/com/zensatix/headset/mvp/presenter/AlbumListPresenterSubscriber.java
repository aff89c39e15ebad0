/*
 * A ResponseObserver for untyped BaseResponse results, built with a null view and false as its
 * second constructor argument.
 */
package com.zensatix.headset.mvp.presenter;

import com.zensatix.headset.base.BaseResponse;

import observer.ResponseObserver;

class AlbumListPresenterSubscriber extends ResponseObserver<BaseResponse> {
    protected AlbumListPresenterSubscriber() {
        super(null, false);
    }

    @Override
    public void onSuccess(final BaseResponse response) {
        throw null;
    }
}
