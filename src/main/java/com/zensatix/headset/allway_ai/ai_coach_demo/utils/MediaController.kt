/*
 * Pauses whatever is currently playing, which means the sleep music player and the coach video
 * player held by PlayerHolder. pauseMedia checks the two independently, so either, both or neither
 * may be paused by one call.
 */
package com.zensatix.headset.allway_ai.ai_coach_demo.utils

import androidx.media3.common.util.Util
import com.zensatix.headset.AppApplication
import logging.Logger
import app.firmware.MusicPlayTimer
import media.ServiceLocator

object MediaController {

    val TAG: String = "MediaController"

    /**
     * 暂停可以播放的音视频东西
     */
    fun pauseMedia() {
        this.pauseSleepMusic()
        this.pauseCoachVideo()
    }

    private fun pauseSleepMusic() {

        val isPlaying = MusicPlayTimer.getInstance().musicService?.isMusicPlaying() == true
        if (isPlaying) {
            MusicPlayTimer.getInstance().pausePlayback(true)
        }

    }

    private fun pauseCoachVideo() {

        val player = ServiceLocator.get(AppApplication.instance).player ?: return
        // shouldShowPlayButton is true when the player is not actively playing (idle, ended or not
        // set to play when ready), so there is nothing to pause and it returns after logging.
        if (Util.shouldShowPlayButton(player, true)) {
            Logger.log(19, TAG, "不处理")
            return
        }
        Logger.log(19, TAG, "pauseCoachVideo")
        if (Util.shouldShowPlayButton(player, true)) {
            Util.handlePlayButtonAction(player)
        } else {
            Util.handlePauseButtonAction(player)
        }
    }

}
