/*
 * Each call asks ApiClient for an ApiService, calls its aliTextToSpeech with the given request and
 * returns that result wrapped by CommonHelpers.applySchedulers. The presenter then subscribes to
 * the returned l_2.
 */
package com.zensatix.headset.mvp.model;

import com.zensatix.headset.allway_ai.net.TextToSpeechRequest;
import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.mvp.contract.AiSpeakerSettingContract$Model;
import com.zensatix.headset.net.ApiService;

import ff.l_2;

import unnamed.ApiClient;
import unnamed.CommonHelpers;

public class AiSpeakerSettingModel implements AiSpeakerSettingContract$Model {
    @Override
    public final l_2<BaseResponse<String>> aliTextToSpeech(TextToSpeechRequest textToSpeechRequest) {
        return CommonHelpers.applySchedulers(((ApiService) ApiClient.create(ApiService.class)).aliTextToSpeech(textToSpeechRequest));
    }
}
