/*
 * Each call takes the app's ApiService, calls its aliTextToSpeech with the given request and
 * returns that result on the io/main schedulers. The presenter then subscribes to the returned
 * Observable.
 */
package com.zensatix.headset.mvp.model;

import com.zensatix.headset.allway_ai.net.TextToSpeechRequest;
import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.mvp.contract.AiSpeakerSettingContract$Model;

import environment.AppComponent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AiSpeakerSettingModel implements AiSpeakerSettingContract$Model {
    @Override
    public final Observable<BaseResponse<String>> aliTextToSpeech(TextToSpeechRequest textToSpeechRequest) {
        return AppComponent.getInstance().getApiService().aliTextToSpeech(textToSpeechRequest).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
