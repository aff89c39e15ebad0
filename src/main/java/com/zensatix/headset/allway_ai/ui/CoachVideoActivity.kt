/*
 * Shows a full-screen coach video and lets it carry on in a floating window after the screen is
 * left. Intent extras set the start type, the JSON video description and whether a new item should
 * be played; loadVideo turns that JSON into a MediaItem, reconnects the shared player from
 * ServiceLocator and attaches it to playerView. A single tap shows or hides the control panel,
 * which ControlHandler hides again after five seconds, and a double tap toggles play and pause.
 * Leaving the screen in portrait hands playback to a floating window when overlay permission is
 * granted, and otherwise releases the player. handleIntentExtras must run before loadVideo,
 * because it sets the startType, videoJson and playNew that loadVideo reads.
 */
package com.zensatix.headset.allway_ai.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.provider.Settings
import android.text.TextUtils
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.net.toUri
import androidx.lifecycle.coroutineScope
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import androidx.media3.common.util.Util
import androidx.media3.ui.AspectRatioFrameLayout
import event.EventBus
import conversation.ConversationController
import com.zensatix.headset.AppApplication
import com.zensatix.headset.R
import com.zensatix.headset.allway_ai.ai_coach_demo.utils.AudioFocusManager
import com.zensatix.headset.allway_ai.ui.bean.CoachVideoData
import com.zensatix.headset.allway_ai.ui.bean.StartCoachVideoType
import com.zensatix.headset.base.BaseActivity2
import com.google.gson.Gson
import java.io.File
import databinding.CoachVideoBinding
import dialog.AgreementDialog
import floatwindow.FloatWindowImpl
import floatwindow.FloatWindowManager
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import media.ServiceLocator
import utils.ActivityActionListener
import utils.DimenUtils
import app.firmware.ImageLoader
import app.firmware.SpUtils as PrefsUtils
import app.firmware.ToastUtils
import viewmodel.CoachVideoViewModel
import widget.FloatWindowView

class CoachVideoActivity : BaseActivity2<CoachVideoBinding>(), View.OnClickListener, Player.Listener {

    /**
     * Only toggleOrientation flips this flag; while it is true, a back press rotates back to
     * portrait instead of leaving.
     */
    private var isLandscape = false
    /**
     * A StartCoachVideoType string: fromCoachVideoList makes playback send the stop_conversation
     * broadcast, and fromPL20 skips the audio focus request in togglePlayPause.
     */
    private var startType = StartCoachVideoType.fromCoachVideoList //启动方式
    /**
     * Parsed into CoachVideoData by loadVideo; while it is empty, loadVideo builds nothing. It is
     * also stored in the item's extras so a later fromMediaService start can recover it.
     */
    private var videoJson: String = "" //视频参数json

    private lateinit var tvTitle: TextView

    val viewModel by viewModels<CoachVideoViewModel> {
        CoachVideoViewModel.Factory(ServiceLocator.get(AppApplication.instance.applicationContext))
    }

    /**
     * Set to false only for a fromMediaService start or a play_new=false extra; loadVideo then
     * just reattaches the player view to whatever is already playing.
     */
    private var playNew = true //是否播放新的

    /**
     * Holds the stored preference, which is true only until the first launch has shown the
     * permission dialog.
     */
    private var permissionRequested = false

    /**
     * The launcher this activity registered and stored in ActivityActionListener.
     */
    private var permissionLauncher: Any? = null

    private val audioFocusManager = AudioFocusManager.getInstance()

    /**
     * Created with the no-argument Handler constructor, so it runs on the looper of the thread
     * that builds the activity; it only delivers the hide-panel messages.
     */
    private val controlHandler : Handler = ControlHandler()

    override fun getLayoutRes(): Int = R.layout.activity_coach_video

    override fun bindVariables() {
        binding.run {
            lifecycleOwner = this@CoachVideoActivity
            onClick = this@CoachVideoActivity
            viewModel = this@CoachVideoActivity.viewModel
        }
    }

    @SuppressLint("CheckResult")
    override fun initView() {
        Logger.log(19, TAG, "initView = ")
        // 设置屏幕常亮
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Events posted for this class are delivered on the main thread; onDestroy unregisters the
        // class from the bus.
        EventBus.getDefault().register<Any>(CoachVideoActivity::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { event ->
                handleEvent(event)
            }

        // The extras must be read before loadVideo, since they decide the start type, the JSON and
        // playNew.
        intent.extras?.let {
            handleIntentExtras(it)
        }

        // Looked up before loadVideo and the currentItem observer, because updateMediaInfo writes
        // to this lateinit field.
        tvTitle = findViewById<TextView>(R.id.tv_title)!!
        loadVideo()

        // Every touch on the player view goes to the detector, so taps are read as gestures
        // instead of reaching the view.
        val gestureDetector = GestureDetector(this, GestureListener())
        binding.playerView.setOnTouchListener { _, event ->
            gestureDetector.onTouchEvent(event)
        }

        viewModel.currentItem.observe(this) {
            updateMediaInfo(it)
        }

        // Returning true consumes every touch, so the bar can't be dragged; its change callbacks
        // below only keep the panel on screen.
        binding.seekBar.setOnTouchListener { v, event -> true }

        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                showControls()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                showControls()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                showControls()
            }
        })

        viewModel.progress.observe(this) {

        }

        // A maximum of 100 makes the bar's progress a percentage.
        binding.seekBar.max = 100

        viewModel.duration.observe(this) {

        }

        viewModel.state.observe(this) {

        }

        val duration = viewModel.duration.value
        val state = viewModel.state.value

        // Applies the current item at once, without waiting for the observer to deliver it.
        viewModel.currentItem.value?.let {
            updateMediaInfo(it)
        }

        // The panel shows when the screen opens and is hidden five seconds later by
        // ControlHandler.
        showControls()

        // Sticky immersive mode hides the status and navigation bars; a swipe reveals them only
        // for a moment.
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)

        // The launcher is stored in the shared ActivityActionListener so the permission dialog can
        // open the overlay settings screen through it.
        ActivityActionListener.launcher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {

            }
        permissionLauncher = ActivityActionListener.launcher

        // The preference defaults to true, so the dialog appears on the first launch only and
        // false is then written back.
        permissionRequested = PrefsUtils.get(this, "first_request_alert_window_permission", true) as Boolean
        if (permissionRequested) {
            showPermissionDialog()
            PrefsUtils.put(this, "first_request_alert_window_permission", false)
        }
    }

    private inner class GestureListener : GestureDetector.SimpleOnGestureListener() {

        /**
         * Returning true from onDown is what lets the detector go on to report the taps that
         * follow.
         */
        override fun onDown(e: MotionEvent): Boolean {
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            togglePlayPause()
            return true
        }

        /**
         * Fires only after the double-tap timeout passes with no second tap, so a double tap never
         * also toggles the panel.
         */
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            onSingleClick()
            return true
        }
    }

    private fun onSingleClick(){
        Logger.log(19, TAG, "onSingleClick")
        // Drops pending hides so that an older timer can't hide a panel that is about to be shown
        // again.
        controlHandler.removeMessages(MSG_HIDE_CONTROLS)
        if (binding != null) {
            if (binding.controlPanel.visibility == View.VISIBLE) {
                if (binding.controlPanel.visibility == View.VISIBLE) {
                    binding.controlPanel.visibility = View.GONE
                }
            } else {
                showControls()
            }
        }
    }

    /**
     * Each call queues another hide 5000 ms later; when the first queued hide fires,
     * ControlHandler removes the rest.
     */
    private fun showControls() {
        if (binding.controlPanel.visibility == View.GONE) {
            binding.controlPanel.visibility = View.VISIBLE
        }
        controlHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, CONTROLS_SHOW_TIMEOUT)
    }

    private fun handleEvent(event: Any?) {

    }

    /**
     * The artwork is loaded into titleBar and the title into tvTitle, both taken from the item's
     * metadata.
     */
    fun updateMediaInfo(item: MediaItem) {
        ImageLoader.loadImage(item.mediaMetadata.artworkUri.toString(), binding.titleBar)
        tvTitle.text = item.mediaMetadata.title
    }

    /**
     * The built-in controller is turned off because this screen has its own panel; the player is
     * attached only when ServiceLocator already holds one.
     */
    fun initPlayerView() {
        Logger.log(19, TAG, "initPlayerView = ")
        binding.playerView.apply {
            setShowShuffleButton(false)
            setShowNextButton(false)
            setShowPreviousButton(false)
            setShowFastForwardButton(false)
            setShowRewindButton(false)
            useController = false
        }

        val player = ServiceLocator.get(AppApplication.instance).player
        if (player != null) {
            binding.playerView.player = player
        }
    }

    /**
     * 播放、暂停切换
     */
    fun togglePlayPause() {
        Logger.log(19, TAG, "onDoubleClick")
        // Playback can't be toggled while the voice assistant is in a conversation; a toast
        // explains why.
        if (ConversationController.getInstance().isConversationStarted){
            ToastUtils.showToastRes(R.string.voice_assistant_in_conversation_tip)
            return
        }

        // 在播放之前，请求音频焦点
        if (Util.shouldShowPlayButton(ServiceLocator.get(AppApplication.instance).player, true)) {
            Logger.log(19, TAG, "requestAudioFocus")
            if (startType != StartCoachVideoType.fromPL20) {
                audioFocusManager.requestAudioFocus()
            }
        }
        // For a start from the video list, every toggle broadcasts stop_conversation, whether it
        // plays or pauses.
        if (startType == StartCoachVideoType.fromCoachVideoList) {
            Logger.log(19, TAG, "onDoubleClick stop_conversation")
            AppApplication.instance.sendBroadcast(Intent().setAction("stop_conversation"))
        }
        val player = viewModel.voice.player
        // The same check chooses the action: play when a play button would be shown, pause
        // otherwise.
        if (Util.shouldShowPlayButton(player, true)) {
            Util.handlePlayButtonAction(player)
        } else {
            Util.handlePauseButtonAction(player)
        }
    }

    /**
     * The dialog can't be dismissed by tapping outside it; confirming opens the overlay permission
     * settings for this package through the stored launcher, and cancelling does nothing.
     */
    fun showPermissionDialog() {
        val onCancel: () -> Unit = {}
        val agreementDialog =
            AgreementDialog().apply {
                layoutId = R.layout.dialog_xin_set_permissions_classic_style
                listener = AgreementDialog.ViewClickListener { view, dialog ->
                    if (view.id == R.id.bt_confirm) {
                        dialog.dismiss()
                        ActivityActionListener.launcher?.launch(
                            Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:$packageName"))
                        )
                    } else if (view.id == R.id.bt_cancel) {
                        dialog.dismiss()
                        onCancel()
                    }
                }
                gravity = Gravity.TOP or Gravity.RIGHT
                cancelable = false
            }
        agreementDialog.show(supportFragmentManager)
    }

    /**
     * 加载播放视频
     */
    fun loadVideo() {
        // With playNew false only the view is reattached; with playNew true and an empty videoJson
        // nothing happens at all.
        if (playNew) {
            if (!TextUtils.isEmpty(videoJson)) {
                val builder = ServiceLocator.get(this)
                val data = Gson().fromJson(videoJson, CoachVideoData::class.java)
                // The start type and the raw JSON travel in the item's extras, and
                // handleIntentExtras reads them back from the player's first item.
                val itemData = Bundle().apply {
                    putString("start_coach_video_type", startType)
                    putString("video_json", videoJson)
                }
                val item = MediaItem.Builder()
                    .setMediaId(data.videoId)
                    .setUri(data.filePath?.toUri())
                    .setMediaMetadata(
                        MediaMetadata.Builder()
                            .setExtras(itemData)
                            .setTitle(data.videoName)
                            .setArtist(getString(R.string.app_name))
                            .setArtworkUri(Uri.parse(data.cover))
                            .build()
                    )
                    .build()
                // Runs in the lifecycle's coroutine scope, so the work is cancelled when the
                // activity is destroyed.
                lifecycle.coroutineScope.launch {
                    // When the file is missing, the launch ends quietly: the player is not
                    // reconnected and no view is attached.
                    if (data.filePath == null || !File(data.filePath).exists()) {
                        return@launch
                    }

                    // The player is released and connected again before the new item is played.
                    builder.release()
                    builder.connect()
                    audioFocusManager.requestAudioFocus()
                    if (startType == StartCoachVideoType.fromCoachVideoList) {
                        Logger.log(19, TAG, "setController stop_conversation")
                        AppApplication.instance.sendBroadcast(Intent().setAction("stop_conversation"))
                    }

                    // playNew is read again here, since it may have been changed by a later intent
                    // before this block runs; the else branch reuses the loaded item when the ids
                    // match.
                    withContext(Dispatchers.Main) {
                        if (playNew) {
                            Logger.log(19, TAG, "playNewMedia = ")
                            builder.playNewMedia(item)
                        } else {
                            Logger.log(19, TAG, "playMedia = ")
                            val oldItem = builder.nowPlaying.value
                            builder.player?.let {
                                // Any state other than STATE_IDLE counts as loaded; playWhenReady
                                // is cleared first so nothing starts before the branches below
                                // decide.
                                val isPrepared = it.playbackState != Player.STATE_IDLE
                                it.playWhenReady = false
                                // 同一视频已加载时只切换播放/暂停
                                if (isPrepared && item.mediaId == oldItem?.mediaId) {
                                    if (it.isPlaying) {
                                        builder.pause()
                                        initPlayerView()
                                        return@withContext
                                    } else if (it.availableCommands.contains(Player.COMMAND_PLAY_PAUSE)
                                        && !it.isLoading
                                    ) {
                                        builder.play()
                                        initPlayerView()
                                        return@withContext
                                    } else if (it.playbackState != Player.STATE_ENDED) {
                                        println("Playable item clicked but neither play nor pause are enabled! (mediaId=${item.mediaId})")
                                    }
                                    initPlayerView()
                                    return@withContext
                                }
                                // For a different item, it is set, prepared and played, each step
                                // only when the player allows the command.
                                builder.player?.let { player ->
                                    if (player.isCommandAvailable(Player.COMMAND_SET_MEDIA_ITEM)) {
                                        player.setMediaItem(item)
                                    }
                                }
                                builder.player?.let { player ->
                                    if (player.isCommandAvailable(Player.COMMAND_PREPARE)) {
                                        player.prepare()
                                    } else {
                                        println("not available COMMAND_PREPARE")
                                    }
                                }
                                builder.play()
                            }
                        }

                        initPlayerView()
                    }
                }
            }
        } else {
            initPlayerView()
        }
    }

    /**
     * 返回键事件
     */
    override fun onBackPressed() {
        // In landscape, back only rotates to portrait; in portrait it hands off to the small
        // window and then leaves.
        if (isLandscape) {
            toggleOrientation()
        } else {
            enterSmallWindow()
            super.onBackPressed()
        }

    }

    /**
     * 进入小窗口
     */
    fun enterSmallWindow() {
        // Both start types show the floating window when overlay permission exists and release the
        // player otherwise; starts other than the list also broadcast stop_conversation.
        if (startType == StartCoachVideoType.fromCoachVideoList) {
            if (Settings.canDrawOverlays(this)) {
                //显示小窗口
                showFloatWindow()
            } else {
                release()
            }
        } else {
            if (Settings.canDrawOverlays(this)) {
                //显示小窗口
                showFloatWindow()
            } else {
                Logger.log(19, TAG, "smallWindowPlay stop_conversation")
                release()
                sendBroadcast(Intent().setAction("stop_conversation"))
            }
        }
    }

    /**
     * 显示小窗口
     */
    fun showFloatWindow() {
        // A window already registered under the default tag is shown again, not rebuilt.
        if (FloatWindowManager.windows?.get("default_float_window_tag") != null) {
            FloatWindowManager.windows?.get("default_float_window_tag")!!.show()
            return
        }
        // Sizes come from the screen width: with 1080 px, the width is 518, the height 334 (1080 ×
        // 0.30933332) and maxWidth 864.
        val ITEM_HEIGHT = DimenUtils.dp2px(this,70f)
        val context = getApplicationContext()
        val builder = FloatWindowManager.Builder(context)
        FloatWindowManager.builder = builder
        builder.view = FloatWindowView(getApplicationContext(), startType, videoJson)
        builder.width = (DimenUtils.screenWidth(context) * 0.48f).toInt()
        builder.height = (DimenUtils.screenWidth(context) * 0.30933332f).toInt()
        builder.maxWidth = (DimenUtils.screenWidth(context) * 0.80f).toInt()
        builder.y = ITEM_HEIGHT
        builder.x = Gravity.LEFT
        val filterClasses = arrayOf<Class<*>>(CoachVideoActivity::class.java)
        builder.filterShow = false
        builder.filterClasses = filterClasses
        val interpolator = LinearInterpolator()
        builder.duration = 500L
        builder.interpolator = interpolator
        // 以默认标签注册悬浮窗，同一标签只能添加一次
        if (FloatWindowManager.windows == null) {
            FloatWindowManager.windows = HashMap()
        }
        if (FloatWindowManager.windows!!.containsKey("default_float_window_tag")) {
            throw IllegalArgumentException("FloatWindow of this tag has been added, Please set a new tag for the new FloatWindow")
        }
        if (builder.view == null) {
            throw IllegalArgumentException("View has not been set!")
        }
        FloatWindowManager.windows!!["default_float_window_tag"] = FloatWindowImpl(builder)
        FloatWindowManager.windows?.get("default_float_window_tag")!!.show()
    }

    /**
     * Playback is paused, stopped and its item list cleared, each when the command is available,
     * before the player connection is released.
     */
    fun release() {
        Logger.log(19, TAG, "release")
        viewModel.voice.pause()
        viewModel.voice.player?.let {
            if (it.isCommandAvailable(Player.COMMAND_STOP)) {
                it.stop()
            } else {
                println("not available COMMAND_STOP")
            }
        }
        viewModel.voice.player?.let {
            if (it.isCommandAvailable(Player.COMMAND_CHANGE_MEDIA_ITEMS)) {
                it.clearMediaItems()
            }
        }
        val model = viewModel
        Logger.log(19, model.TAG, "MediaViewModel release")
        model.voice.release()
    }

    /**
     * 切换横竖屏
     */
    fun toggleOrientation(){
        // The new orientation is taken from the flag before the flip at the end: leaving landscape
        // gives fixed-width video with 70 dp and 28 dp margins, and entering landscape gives
        // fixed-height video with 25 dp and 10 dp margins.
        requestedOrientation = if (isLandscape) ActivityInfo.SCREEN_ORIENTATION_PORTRAIT else ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        val params = binding.topContainer.layoutParams as FrameLayout.LayoutParams
        val bottomParams = binding.bottomContainer.layoutParams as FrameLayout.LayoutParams
        if (isLandscape) {
            binding.playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
            bottomParams.bottomMargin = DimenUtils.dp2px(this,70f)
            params.topMargin = DimenUtils.dp2px(this,28f)
        } else {
            binding.playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT
            bottomParams.bottomMargin = DimenUtils.dp2px(this,25f)
            params.topMargin = DimenUtils.dp2px(this,10f)
        }
        binding.topContainer.layoutParams = params
        binding.bottomContainer.layoutParams = bottomParams
        isLandscape = !isLandscape
    }

    override fun onClick(view: View) {
        when(view.id){
            // Without overlay permission the dialog is shown; with it, the screen first returns to
            // portrait, shows the floating window and finishes.
            R.id.img_small_window->{
                if (Settings.canDrawOverlays(this)) {
                    if (isLandscape){
                        toggleOrientation()
                    }
                    enterSmallWindow();
                    this@CoachVideoActivity.finish()
                } else {
                    showPermissionDialog()
                }
            }
            R.id.img_play->{
                Logger.log(19, TAG, "playOrPause")
                togglePlayPause()
            }
            R.id.img_switch_land_port->{
                toggleOrientation()
            }
        }
    }

    override fun onDestroy() {
        Logger.log(19, TAG, "onDestroy")
        // Pending hide messages are removed so the handler can't touch the binding after the
        // activity is gone.
        controlHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(CoachVideoActivity::class.java)
        if (ActivityActionListener.launcher === permissionLauncher) {
            ActivityActionListener.launcher = null
        }
        binding.playerView.setOnTouchListener(null)
        super.onDestroy()
    }

    @SuppressLint("MissingSuperCall")
    override fun onNewIntent(intent: Intent) {
        Logger.log(19, TAG, "onNewIntent")
        intent.extras?.let {
            handleIntentExtras(it)
        }
        loadVideo()
        super.onNewIntent(intent)
    }

    fun handleIntentExtras(extras: Bundle) {
        // A missing start type falls back to fromCoachVideoList.
        startType = extras.getString("start_coach_video_type")?: StartCoachVideoType.fromCoachVideoList //启动方式
        Logger.log(19, TAG, "startCoachVideoType : $startType")
        // A fromMediaService start closes the floating windows and, with playNew false, takes the
        // start type and JSON back from the extras on the player's first item; an empty player
        // finishes the screen.
        if (TextUtils.equals(startType, StartCoachVideoType.fromMediaService)) {
            // 处理 StartCoachVideoType.FROM_MEDIA_SERVICE 的情况
            Logger.log(19, TAG, "handleFromMediaService")
            FloatWindowManager.clear()
            playNew = false
            var player = ServiceLocator.get(AppApplication.instance).player
            if (player != null) {
                if (player.mediaItemCount != 0){
                    var item = player.getMediaItemAt(0)
                    val extras = item.mediaMetadata.extras
                    if (extras != null) {
                        startType = extras.getString("start_coach_video_type")?: StartCoachVideoType.fromCoachVideoList //启动方式
                        videoJson = extras.getString("video_json") ?: "" //视频参数json
                        Logger.log(19, TAG, "startCoachVideoType : $startType")
                        Logger.log(19, TAG, "videoJson = $videoJson")
                    }
                }else{
                    Logger.log(19, TAG, "player.mediaItemCount 0 finish()")
                    CoachVideoActivity@ finish()
                }
            }
        } else {
            // 处理其他情况
            videoJson = extras.getString("video_json") ?: "" //视频参数json
            // play_new defaults to true, so an intent without it always loads the video again.
            playNew = extras.getBoolean("play_new",true)
            Logger.log(19, TAG, "videoJson = $videoJson")
            Logger.log(19, TAG, "playNew = $playNew")
        }
    }

    override fun onPause() {
        super.onPause()
        Logger.log(19, TAG, "onPause")
    }

    override fun onRestart() {
        super.onRestart()
        Logger.log(19, TAG, "onRestart")
    }

    override fun onResume() {
        super.onResume()
        Logger.log(19, TAG, "onResume")
    }

    override fun onStart() {
        super.onStart()
        Logger.log(19, TAG, "onStart = ")
    }

    /**
     * Handles the delayed hide requests; MSG_HIDE_CONTROLS also removes any further queued copies
     * of itself.
     */
    inner class ControlHandler: Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                MSG_HIDE_CONTROLS -> {
                    removeMessages(MSG_HIDE_CONTROLS)
                    if (binding.controlPanel.visibility == View.VISIBLE) {
                        binding.controlPanel.visibility = View.GONE
                    }
                }

                MSG_HIDE_TOP_CONTROLS -> {
                    if (binding.titleBar.visibility == View.VISIBLE) {
                        binding.titleBar.visibility = View.GONE
                    }
                }
            }

        }
    }

    companion object{
        private const val MSG_HIDE_CONTROLS = 1
        private const val MSG_HIDE_TOP_CONTROLS = 3
        /**
         * The control panel stays visible for 5000 ms after the last call to showControls queues
         * its hide.
         */
        private const val CONTROLS_SHOW_TIMEOUT = 5000L
    }



}
