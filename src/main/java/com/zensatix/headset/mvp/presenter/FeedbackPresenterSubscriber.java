/*
 * A ResponseObserver typed for responses carrying a list of QustionBean, constructed with a null
 * view and false as its second constructor argument.
 */
package com.zensatix.headset.mvp.presenter;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.QustionBean;

import java.util.List;

import observer.ResponseObserver;

class FeedbackPresenterSubscriber extends ResponseObserver<BaseResponse<List<QustionBean>>> {
    protected FeedbackPresenterSubscriber() {
        super(null, false);
    }

    @Override
    public void onSuccess(BaseResponse<List<QustionBean>> response) {
        throw null;
    }
}
