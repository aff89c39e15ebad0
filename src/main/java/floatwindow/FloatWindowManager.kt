package floatwindow

import android.animation.TimeInterpolator
import android.content.Context
import android.view.View
import android.view.ViewGroup

/** The app's floating windows by tag, and the builder of the last one made. */
object FloatWindowManager {
    @JvmField
    var windows: HashMap<String, FloatWindowImpl>? = null

    @JvmField
    var builder: Builder? = null

    /** Removes every floating window from the screen and forgets them. */
    @JvmStatic
    fun clear() {
        windows?.values?.forEach { it.dismiss() }
        windows?.clear()
        builder = null
    }

    /**
     * How a floating window looks: its view, size and position in px (maxWidth bounds the width),
     * and the screens it is shown on: with filterShow true only on filterClasses, with false on
     * every screen but those. duration and interpolator animate its appearance.
     */
    class Builder(val context: Context) {
        var view: View? = null
        var width: Int = ViewGroup.LayoutParams.WRAP_CONTENT
        var height: Int = ViewGroup.LayoutParams.WRAP_CONTENT
        var maxWidth: Int = Int.MAX_VALUE
        var x: Int = 0
        var y: Int = 0
        var filterShow: Boolean = true
        var filterClasses: Array<Class<*>> = emptyArray()
        var duration: Long = 300L
        var interpolator: TimeInterpolator? = null
    }
}
