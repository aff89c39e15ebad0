/*
 * Runs three account actions through the account-manager model: deleting the account, updating the
 * avatar and logging out. The view is notified only when a call succeeds. Each method subscribes
 * on its own and stores its Disposable in the inherited collection, so the calls impose no order
 * among themselves.
 */
package com.zensatix.headset.mvp.presenter;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.UpdateAvatarRequest;
import com.zensatix.headset.mvp.contract.AccountManagerContract$Model;
import com.zensatix.headset.mvp.contract.AccountManagerBasePresenter;

import observer.ResponseObserver;

import io.reactivex.disposables.Disposable;

public class AccountManagerPresenter extends AccountManagerBasePresenter {
    public final void deleteAccount() {
        Disposable disposable = ((AccountManagerContract$Model) model).deleteAccount().subscribeWith(new ResponseObserver<BaseResponse>(view, false) {
            @Override
            public void onSuccess(BaseResponse response) {
                // A successful delete reports onLogoutSuccess, while logout() reports
                // onLogoutComplete. The view can therefore tell the two outcomes apart.
                AccountManagerPresenter.this.view.onLogoutSuccess();
            }
        });
        disposables.add(disposable);
    }

    public final void updateAvatar(UpdateAvatarRequest request) {
        Disposable disposable = ((AccountManagerContract$Model) model).updateAvatar(request).subscribeWith(new ResponseObserver<BaseResponse>(view, false) {
            @Override
            public void onSuccess(BaseResponse response) {
                AccountManagerPresenter.this.view.onAvatarUpdated(response);
            }
        });
        disposables.add(disposable);
    }

    public final void logout() {

        Disposable disposable = ((AccountManagerContract$Model) model).LoginOut().subscribeWith(new ResponseObserver<BaseResponse>(view, false) {
            @Override
            public void onSuccess(BaseResponse response) {
                AccountManagerPresenter.this.view.onLogoutComplete();
            }
        });
        disposables.add(disposable);

    }
}
