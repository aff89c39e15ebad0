package com.zensatix.headset.mvp.presenter;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.UpdateAvatarRequest;
import com.zensatix.headset.mvp.contract.AccountManagerContract$Model;

import mvp.AccountManagerBase;
import mvp.AccountManagerView;

import observer.ResponseObserver;

import w7.b_2;

/**
 * Presenter for account actions. Each call notifies the view only after the server reports
 * success.
 */
public class AccountManagerPresenter extends AccountManagerBase {
    public final void getUserInfo() {
        b_2 disposable = ((AccountManagerContract$Model) model).deleteAccount().subscribeWith(new ResponseObserver<BaseResponse>(view, false) {
            @Override
            public void onSuccess(BaseResponse response) {
                AccountManagerPresenter.this.view.onAccountDeleted();
            }
        });
        disposables.a(disposable);
    }

    public final void updateAvatar(UpdateAvatarRequest request) {
        // The whole response is handed to the view, so any data it carries reaches
        // onAvatarUpdated.
        b_2 disposable = ((AccountManagerContract$Model) model).updateAvatar(request).subscribeWith(new ResponseObserver<BaseResponse>(view, false) {
            @Override
            public void onSuccess(BaseResponse response) {
                ((AccountManagerView) AccountManagerPresenter.this.view).onAvatarUpdated(response);
            }
        });
        disposables.a(disposable);
    }

    public final void loginOut() {

        // onLoginOut fires only after the server accepts the logout. A failed request leaves the
        // view in its current state.
        b_2 disposable = ((AccountManagerContract$Model) model).LoginOut().subscribeWith(new ResponseObserver<BaseResponse>(view, false) {
            @Override
            public void onSuccess(BaseResponse response) {
                AccountManagerPresenter.this.view.onLoginOut();
            }
        });
        disposables.a(disposable);

    }
}
