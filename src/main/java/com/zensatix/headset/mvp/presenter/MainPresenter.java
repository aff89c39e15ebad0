/*
 * Sends a device-binding request through the inherited model and hands the successful MyDeviceBean
 * response to the view's onDeviceInfoLoaded.
 */
package com.zensatix.headset.mvp.presenter;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.BindDeviceRequest;
import com.zensatix.headset.bean.MyDeviceBean;
import com.zensatix.headset.mvp.contract.MainBasePresenter;

import observer.ResponseObserver;

import io.reactivex.disposables.Disposable;

public class MainPresenter extends MainBasePresenter {

    @Override
    public final void bindDevice(BindDeviceRequest bindDeviceRequest) {
        Disposable disposable = model.bindDevice(bindDeviceRequest).subscribeWith(new ResponseObserver<BaseResponse<MyDeviceBean>>(view, false) {
            @Override
            public final void onSuccess(BaseResponse<MyDeviceBean> response) {
                MainPresenter.this.view.onDeviceInfoLoaded(response);
            }
        });
        // Stored so the pending bind call can be disposed along with the presenter's other
        // subscriptions.
        disposables.add(disposable);
    }
}
