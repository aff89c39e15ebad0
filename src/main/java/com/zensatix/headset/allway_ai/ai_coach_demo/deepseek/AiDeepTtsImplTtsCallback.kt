/*
 * Handles the reply to the HTTP speech request made by AiDeepTtsImpl.tts: the body is a
 * BaseResponse whose data is a Base64 clip, which is decoded and played through Media3 under the
 * caller's play type, while a failure or non-2xx reply reports InternetError to the agent.
 */
package com.zensatix.headset.allway_ai.ai_coach_demo.deepseek

import android.util.Base64
import com.zensatix.headset.allway_ai.ai_coach_demo.bean.ErrorType
import com.zensatix.headset.base.BaseResponse
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import logging.Logger
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AiDeepTtsImplTtsCallback(private val impl: AiDeepTtsImpl, private val mType: String) :
    Callback<ResponseBody?> {
    override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
        Logger.log(19, impl.TAG, "onFailure error = ${t.message}")
        impl.aiAgent.errorHandle(ErrorType.InternetError)
    }

    override fun onResponse(
        call: Call<ResponseBody?>,
        response: Response<ResponseBody?>
    ) {
        if (response.isSuccessful) {
            try {
                val string = response.body()?.string()
                val type = mType
                val baseResponse: BaseResponse<String> = Gson().fromJson(
                    string,
                    object : TypeToken<BaseResponse<String?>?>() {}.type
                )
                // Playback is posted to the player thread, so the flag below is set before the clip
                // starts.
                impl.playTalkTimeOutTts(Base64.decode(baseResponse.data, Base64.DEFAULT), type)
                // Marks this speech as complete so no further audio is awaited for it.
                impl.isRecveDoneSignal = true
            } catch (e: Exception) {
                Logger.log(19, impl.TAG, "onResponse error = ${e.message}")
                impl.aiAgent.errorHandle(ErrorType.InternetError)
            }
        } else {
            impl.aiAgent.errorHandle(ErrorType.InternetError)
        }
    }
}
