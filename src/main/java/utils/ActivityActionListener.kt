package utils

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher

/** The launcher the coach-video screen registered, kept so its permission dialog can open the overlay settings. */
object ActivityActionListener {
    @JvmField
    var launcher: ActivityResultLauncher<Intent>? = null
}
