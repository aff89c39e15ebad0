package widget

import android.content.Context
import android.content.Intent
import android.widget.FrameLayout
import androidx.media3.ui.PlayerView
import com.zensatix.headset.allway_ai.ui.CoachVideoActivity
import floatwindow.FloatWindowManager
import media.ServiceLocator

/**
 * The small-window view of the coach video: it shows the shared player, and a tap closes the
 * floating windows and brings the full screen back with the same start type and video, without
 * starting the video again.
 */
class FloatWindowView(context: Context, private val startType: String, private val videoJson: String) : FrameLayout(context) {
    private val playerView = PlayerView(context).apply {
        useController = false
        player = ServiceLocator.get(context).player
    }

    init {
        addView(playerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        setOnClickListener {
            playerView.player = null
            FloatWindowManager.clear()
            context.startActivity(
                Intent(context, CoachVideoActivity::class.java)
                    .putExtra("start_coach_video_type", startType)
                    .putExtra("video_json", videoJson)
                    .putExtra("play_new", false)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }
}
