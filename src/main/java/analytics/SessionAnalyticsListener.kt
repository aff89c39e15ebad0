package analytics

import androidx.media3.common.PlaybackException
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData
import logging.Logger
import java.io.IOException

/** Logs the media session player's errors and failed loads (for example a coach video URL that cannot be read). */
class SessionAnalyticsListener : AnalyticsListener {
    override fun onPlayerError(eventTime: AnalyticsListener.EventTime, error: PlaybackException) {
        Logger.error(19, TAG, "player error ${error.errorCodeName}: ${error.message}")
    }

    override fun onLoadError(
        eventTime: AnalyticsListener.EventTime,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData,
        error: IOException,
        wasCanceled: Boolean
    ) {
        Logger.error(19, TAG, "load error ${loadEventInfo.uri}: ${error.message}")
    }

    companion object {
        private const val TAG = "SessionAnalytics"
    }
}
