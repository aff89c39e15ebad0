/*
 * Loads, removes and renames the user's devices through the inherited model, keeping each
 * subscription in the inherited disposables. The list query passes the whole response to
 * onDeviceListLoaded. Remove and rename instead update the view with the MyDeviceBean the caller
 * passed in.
 */
package com.zensatix.headset.mvp.presenter;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.MyDeviceBean;
import com.zensatix.headset.bean.QueryDeviceResponse;
import com.zensatix.headset.bean.UpdateDeviceNameRequest;
import com.zensatix.headset.mvp.contract.MyDeviceBasePresenter;

import observer.ResponseObserver;

import io.reactivex.disposables.Disposable;

public class MyDevicePresenter extends MyDeviceBasePresenter {

    @Override
    public final void queryDevices() {
        Disposable disposable = (Disposable) model.queryDeviceList().subscribeWith(new ResponseObserver<BaseResponse<QueryDeviceResponse>>(view, false) {
            @Override
            public final void onSuccess(BaseResponse<QueryDeviceResponse> queryDeviceResponseBaseResponse) {
                MyDevicePresenter.this.view.onDeviceListLoaded(queryDeviceResponseBaseResponse);
            }
        });
        disposables.add(disposable);
    }

    @Override
    public final void removeDevice(String deviceId, MyDeviceBean device) {
        Disposable disposable = model.unbindDevice(deviceId).subscribeWith(new ResponseObserver<BaseResponse>(view, false) {
            @Override
            public final void onSuccess(BaseResponse response) {
                // The device comes from the caller, not the response, so the view drops exactly
                // the item that was asked for, and only after the server reports success.
                MyDevicePresenter.this.view.deleteDevice(device);
            }
        });
        disposables.add(disposable);
    }

    @Override
    public final void updateDeviceName(UpdateDeviceNameRequest request, MyDeviceBean device, String newName) {
        Disposable disposable = model.updateDeviceName2(request).subscribeWith(new ResponseObserver<BaseResponse>(view, false) {
            @Override
            public final void onSuccess(BaseResponse response) {
                // newName also comes from the caller and reaches the view only on success, while
                // request is what the server receives.
                MyDevicePresenter.this.view.renameDevice(device, newName);
            }
        });
        disposables.add(disposable);
    }
}
