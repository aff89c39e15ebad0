/*
 * Server event types on the speech connection, each with a numeric eventCode: connection 50–52,
 * session 150–153, and TTS sentence and audio 350–352.
 */
package com.zensatix.headset.allway_ai.ai_coach_demo.tts

enum class ReceEventStatus(val eventCode: Int) {
    ConnectionStarted(50),// 连接已建立
    ConnectionFailed(51),// 连接建立失败
    ConnectionFinished(52),//连接结束
    SessionStarted(150),//会话已开启
    SessionCanceled(151),//会话已取消
    SessionFinished(152),//会话已结束
    SessionFailed(153),//会话失败
    TTSSentenceStart(350),//TTS返回句子开始
    TTSSentenceEnd(351),//TTS返回句子结束
    TTSResponse(352),//TTS返回音频
}
