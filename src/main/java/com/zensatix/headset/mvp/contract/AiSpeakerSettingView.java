package com.zensatix.headset.mvp.contract;

import com.zensatix.headset.base.BaseResponse;

import app.callbacks.MvpView;

/**
 * The speaker settings screen: the text-to-speech answer or its failure.
 */
public interface AiSpeakerSettingView extends MvpView {
    void onRequestFailed();

    void onTextToSpeechResult(BaseResponse<String> response);
}
