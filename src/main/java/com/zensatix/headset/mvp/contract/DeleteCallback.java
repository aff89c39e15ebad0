package com.zensatix.headset.mvp.contract;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.FeedbackQuestionBean;

import java.util.List;

import app.callbacks.MvpView;

/**
 * The feedback records: the list, and a delete that worked or failed.
 */
public interface DeleteCallback extends MvpView {
    void onFeedbackRecordsLoaded(BaseResponse<List<FeedbackQuestionBean>> response);

    void onDeleteSucceeded();

    void onDeleteFailed();
}
