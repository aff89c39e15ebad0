/*
 * Declares the model operation for the speaker settings screen: a text-to-speech request answered
 * as an Observable of BaseResponse carrying a string.
 */
package com.zensatix.headset.mvp.contract;

import com.zensatix.headset.allway_ai.net.TextToSpeechRequest;
import com.zensatix.headset.base.BaseResponse;

import io.reactivex.Observable;

import mvp.BaseModel;

public interface AiSpeakerSettingContract$Model extends BaseModel {

     Observable<BaseResponse<String>> aliTextToSpeech(TextToSpeechRequest textToSpeechRequest);

}
