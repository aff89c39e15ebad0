/*
 * Lists the user's feedback questions and deletes chosen ones. Both methods take ApiService from
 * the AppComponent singleton and return an Observable subscribed on the io scheduler and observed
 * on the Android main thread; neither subscribes itself.
 */
package com.zensatix.headset.mvp.model;

import environment.AppComponent;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.DeleteFeedbackRecordRequest;
import com.zensatix.headset.bean.FeedbackQuestionBean;
import com.zensatix.headset.mvp.contract.FeedbackRecordContract$Model;
import com.zensatix.headset.net.ApiService;

import java.util.List;

import io.reactivex.Observable;

public class FeedbackRecordModel implements FeedbackRecordContract$Model {

    /**
     * The interface name queryFeedbackRecords maps to ApiService.getQuestionList, which takes no
     * paging arguments, so the response holds one List.
     */
    @Override
    public final Observable<BaseResponse<List<FeedbackQuestionBean>>> queryFeedbackRecords() {
        ApiService apiService = AppComponent.getInstance().getApiService();
        return apiService.getQuestionList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public final Observable<BaseResponse> deleteFeedbackRecord(DeleteFeedbackRecordRequest request) {
        ApiService apiService = AppComponent.getInstance().getApiService();
        return apiService.deleteQuestions(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
