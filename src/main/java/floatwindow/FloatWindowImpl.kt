/*
 * Puts the builder's view into an overlay window that is added to the WindowManager lazily, on the
 * first show(), and fades in then. After that, show and hide only switch the view's visibility.
 * When the context is an Application, each resumed activity decides show or hide through the
 * builder's filter, and dismiss unregisters that and removes the window. The touch listener edits
 * the shared params to drag the window and turns a tap without movement into a click. The added
 * flag guards every addView, removeView and updateViewLayout.
 */
package floatwindow

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.PixelFormat
import android.os.Bundle
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager

/**
 * A window over other apps (overlay permission) holding the builder's view: it can be dragged, and
 * it hides itself while a screen it is filtered from is in front.
 */
class FloatWindowImpl(private val builder: FloatWindowManager.Builder) {
    private val context: Context = builder.context.applicationContext
    /**
     * Fails at construction if the builder has no view.
     */
    private val view: View = builder.view ?: throw IllegalArgumentException("View has not been set!")
    private val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    /**
     * Example: width 1200 with maxWidth 800 gives 800; WRAP_CONTENT is -2, smaller than any
     * maxWidth, so minOf keeps it.
     */
    private val params = WindowManager.LayoutParams(
        minOf(builder.width, builder.maxWidth),
        builder.height,
        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
        PixelFormat.TRANSLUCENT
    ).apply {
        // With TOP and START gravity, x and y are offsets from the top-start corner, the origin
        // the drag code moves.
        gravity = Gravity.TOP or Gravity.START
        x = builder.x
        y = builder.y
    }
    /**
     * True while the view is attached; addView on an attached view would throw, as would
     * removeView on a detached one.
     */
    private var added = false

    private val lifecycle = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityResumed(activity: Activity) {
            val listed = builder.filterClasses.any { it.isInstance(activity) }
            // Shown when membership matches filterShow: listed with true, or unlisted with false.
            // Example: empty filterClasses and filterShow true give listed false, so it is hidden
            // on every screen.
            if (listed == builder.filterShow) show() else hide()
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }

    init {
        (context as? Application)?.registerActivityLifecycleCallbacks(lifecycle)
        enableDrag()
    }

    /**
     * The fade runs only on the first add; later calls just set VISIBLE.
     */
    fun show() {
        if (!added) {
            windowManager.addView(view, params)
            added = true
            view.alpha = 0f
            view.animate().alpha(1f).setDuration(builder.duration).setInterpolator(builder.interpolator).start()
        }
        view.visibility = View.VISIBLE
    }

    /**
     * The view stays attached, so its position survives the next show().
     */
    fun hide() {
        view.visibility = View.GONE
    }

    /**
     * After dismiss, show() can add the view again, but the resume callbacks stay unregistered.
     */
    fun dismiss() {
        (context as? Application)?.unregisterActivityLifecycleCallbacks(lifecycle)
        if (added) {
            windowManager.removeView(view)
            added = false
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun enableDrag() {
        // These locals are captured by the listener and shared by the events of one gesture.
        var downX = 0f
        var downY = 0f
        var startX = 0
        var startY = 0
        var moved = false
        view.setOnTouchListener { v, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    // Raw screen coordinates are used because the window moves under the finger,
                    // which would shift view-relative ones.
                    downX = event.rawX; downY = event.rawY; startX = params.x; startY = params.y; moved = false
                }
                MotionEvent.ACTION_MOVE -> {
                    val dx = (event.rawX - downX).toInt()
                    val dy = (event.rawY - downY).toInt()
                    // Once moved is set it stays set until the next DOWN. Example: dx 5 does
                    // nothing, dx 12 sets x to startX+12, and a later dx 3 still moves.
                    if (moved || Math.abs(dx) > TOUCH_SLOP || Math.abs(dy) > TOUCH_SLOP) {
                        moved = true
                        params.x = startX + dx
                        params.y = startY + dy
                        // When detached, only params change, and the next addView uses them.
                        if (added) windowManager.updateViewLayout(view, params)
                    }
                }
                MotionEvent.ACTION_UP -> if (!moved) v.performClick()
            }
            // Consuming every event bypasses the view's own click detection, which performClick
            // above replaces.
            true
        }
    }

    private companion object {
        /**
         * Compared with raw pixel differences.
         */
        const val TOUCH_SLOP = 8
    }
}
