/*
 * Sends a text-to-speech request through the model and routes the outcome back to the view. A
 * successful BaseResponse goes to onTextToSpeechResult and a failed one goes to onRequestFailed.
 * The subscription is kept in disposables. The activity's initPresenter must assign model and view
 * before the request is made.
 */
package com.zensatix.headset.mvp.presenter;

import com.zensatix.headset.allway_ai.net.TextToSpeechRequest;
import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.mvp.contract.AiSpeakerSettingContract$Model;
import com.zensatix.headset.mvp.contract.AiSpeakerSettingBasePresenter;

import io.reactivex.disposables.Disposable;

import observer.ResponseObserver;

public class AiSpeakerSettingPresenter extends AiSpeakerSettingBasePresenter {

    public final void requestTextToSpeech(TextToSpeechRequest textToSpeechRequest) {
        Disposable disposable = ((AiSpeakerSettingContract$Model) this.model).aliTextToSpeech(textToSpeechRequest).subscribeWith(new ResponseObserver<BaseResponse>(this.view, false) {
            @Override
            public final void onFailure(BaseResponse response) {
                // On failure the activity marks every speaker paused again, which undoes the
                // playing state it set on click.
                AiSpeakerSettingPresenter.this.view.onRequestFailed();
            }

            @Override
            public final void onThrowable(Throwable t) {
                AiSpeakerSettingPresenter.this.view.onRequestFailed();
            }

            @Override
            public final void onSuccess(BaseResponse response) {
                AiSpeakerSettingPresenter.this.view.onTextToSpeechResult(response);
            }
        });
        disposables.add(disposable);
    }
}
