/*
 * Pauses whatever is currently playing, which means the sleep music player and the coach video
 * player held by PlayerHolder. pauseMedia checks the two independently, so either, both or neither
 * may be paused by one call.
 */
package com.zensatix.headset.allway_ai.ai_coach_demo.utils

import androidx.media3.common.util.Util
import com.zensatix.headset.AppApplication
import logging.Logger
import playback.PlayerHolder
import sleepmusic.SleepMusicPlayer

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

        val isPlaying = SleepMusicPlayer.get().isPlaying
        if (isPlaying) {
            SleepMusicPlayer.get().pause(true)
        }

    }

    private fun pauseCoachVideo() {

        val player = PlayerHolder.get(AppApplication.getContext()).player ?: return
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
