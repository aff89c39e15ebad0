package com.zensatix.headset.mvp.contract;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.FeedbackDetailWrapBean;

import app.callbacks.MvpView;

/**
 * The feedback conversation: detail loaded or failed, reply sent or failed (code), feedback closed or not.
 */
public interface FeedbackDetailListener extends MvpView {
    void onDetailLoaded(BaseResponse<FeedbackDetailWrapBean> response);

    void onLoadComplete();

    void onReplySuccess();

    void onSubmitFinished(int code);

    void onRefresh();

    void onCloseFailed();
}
