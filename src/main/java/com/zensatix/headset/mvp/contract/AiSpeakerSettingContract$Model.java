/*
 * Declares the model operation for the speaker settings screen: a text-to-speech request answered
 * as an l_2 of BaseResponse carrying a string.
 */
package com.zensatix.headset.mvp.contract;

import com.zensatix.headset.allway_ai.net.TextToSpeechRequest;
import com.zensatix.headset.base.BaseResponse;

import ff.l_2;

import mvpbase.BaseModel;

public interface AiSpeakerSettingContract$Model extends BaseModel {

     l_2<BaseResponse<String>> aliTextToSpeech(TextToSpeechRequest textToSpeechRequest);

}
