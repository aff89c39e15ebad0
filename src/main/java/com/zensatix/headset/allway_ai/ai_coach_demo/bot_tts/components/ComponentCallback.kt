package com.zensatix.headset.allway_ai.ai_coach_demo.bot_tts.components

import com.zensatix.headset.allway_ai.ai_coach_demo.bean.ErrorType

/**
 * 组件回调接口
 */
interface ComponentCallback {
    /**
     * 错误回调
     * @param errorType 错误类型
     */
    fun onError(errorType: ErrorType)
}
