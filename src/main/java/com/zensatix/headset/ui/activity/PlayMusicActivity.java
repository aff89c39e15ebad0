/*
 * Shows one piece of music full-screen. It reads a MusicBean and a jump type from the launching
 * intent and fills in the title, tag chips, collect icon and remaining time. It loads the cover
 * picture as a slowly panning background, then starts or pauses playback through the
 * MusicPlayTimer singleton. Playback state comes back through a TimerListener that is registered
 * in onLayoutLoaded and removed in onDestroy; its onPlayed and onPause callbacks drive isPlaying,
 * the play button icon, the button's auto-hide and the pan animation. Collect changes arrive
 * through setCollected and are passed on over RxBus.
 */
package com.zensatix.headset.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.BaseMvpActivity;
import app.callbacks.BasePresenter;

import butterknife.BindView;

import com.zensatix.headset.AppApplication;
import com.zensatix.headset.R;
import com.zensatix.headset.bean.CollectMusicBean;
import com.zensatix.headset.bean.MusicBean;
import com.zensatix.headset.mvp.contract.PlayMusicContract$Model;
import com.zensatix.headset.mvp.model.PlayMusicModel;
import com.zensatix.headset.mvp.presenter.PlayMusicPresenter;
import com.zensatix.headset.service.MusicService;
import com.zensatix.headset.ui.adapter.MyMusicTagAdapter;

import app.util3.CommonUtils;

import com.zensatix.headset.mvp.contract.PlayMusicView;

import app.ui.MusicPlayTimeSheet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import listener.IndexedClickAction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import net.robinx.lib.blurview.BlurBehindView;
import net.robinx.lib.blurview.processor.JavaStackBlurProcessor;

import app.firmware.MusicPlayTimer;

import gorden.rxbus2.RxBus;

import app.util.RxUtils;

public class PlayMusicActivity extends BaseMvpActivity<PlayMusicPresenter, PlayMusicModel> implements View.OnClickListener, PlayMusicView {

    /**
     * Jump type used when the intent carries none. With this value the screen always starts the
     * music.
     */
    private static final int DEFAULT_JUMP_TYPE = 0;
    /**
     * Tag strings shown in rv_tag, taken from the label for the current language.
     */
    public List<String> musicTags;
    public MyMusicTagAdapter tagAdapter;
    /**
     * Starts from the bean's value and is changed afterwards only by setCollected.
     */
    public boolean isCollected;
    public MusicBean musicBean;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_play)
    ImageView iv_play;
    @BindView(R.id.ll_countdown_time)
    LinearLayout ll_countdown_time;
    @BindView(R.id.bv_countdown_time)
    BlurBehindView bvCountdownTime;
    @BindView(R.id.iv_countdown_time)
    ImageView ivCountdownTime;
    @BindView(R.id.ll_collect)
    LinearLayout ll_collect;
    @BindView(R.id.bv_collect)
    BlurBehindView bv_collect;
    @BindView(R.id.iv_collect)
    ImageView iv_collect;
    @BindView(R.id.iv_background)
    ImageView ivBackground;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.rv_tag)
    RecyclerView rv_tag;
    /**
     * Height of the system status bar in pixels, read in initData.
     */
    public int statusBarHeight;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_play_music;
    }

    /**
     * Follows the timer's last play or pause callback and starts false. Both the pan loop and the
     * play button's auto-hide read it.
     */
    public boolean isPlaying;
    /**
     * The background pan. It stays null until the cover bitmap arrives, so every use of it checks
     * for null first.
     */
    public AnimatorSet animatorSet;
    public HidePlayIconTask hidePlayIconTask;

    /**
     * Kept so onDestroy can remove this same instance from the timer's listener list.
     */
    public MusicPlayTimer.TimerListener playStateListener;

    @Override
    public final void onLayoutLoaded() {
        hidePlayIconTask = new HidePlayIconTask();
        musicTags = new ArrayList<>();
        Intent intent = getIntent();
        // If "music_info" is missing, musicBean is null and the whole block below is skipped:
        // nothing is shown or played, but the listener is still registered.
        musicBean = (MusicBean) intent.getSerializableExtra("music_info");
        jumpType = intent.getIntExtra("jump_type", DEFAULT_JUMP_TYPE);
        playStateListener = new MusicPlayTimer.TimerListener() {
            @Override
            public void onLoaded() {

            }

            @Override
            public void onProgress(int index, long time) {
                tv_time.setText(CommonUtils.formatDuration(time));
            }

            @Override
            public void onPlayed() {
                // The set may not exist yet while the picture is loading. In that case
                // onResourceReady starts it later and finds isPlaying already true.
                if (animatorSet != null && animatorSet.isPaused()) {
                    animatorSet.resume();
                } else if (animatorSet != null && !animatorSet.isStarted()) {
                    animatorSet.start();
                }
                isPlaying = true;
                iv_play.setImageResource(R.mipmap.icon_suspend_white);
                // Three seconds after play starts, HidePlayIconTask hides the button. onPause
                // cancels that task so the play icon stays visible.
                AppApplication.sApplication.postDelayedOnMainThread(hidePlayIconTask, 3000L);
            }

            @Override
            public void onPause() {
                if (animatorSet != null && animatorSet.isStarted()) {
                    animatorSet.pause();
                }
                isPlaying = false;
                iv_play.setVisibility(View.VISIBLE);
                iv_play.setImageResource(R.mipmap.icon_play_white);
                AppApplication.sApplication.cancelOnMainThread(hidePlayIconTask);
            }

            @Override
            public void onReset() {

            }
        };
        MusicPlayTimer.getInstance().listeners.add(playStateListener);
        if (musicBean != null) {
            isCollected = musicBean.isCollected();
            // language_tag decides which fields of the bean are used. Any value other than "zh" or
            // "en" leaves the label empty, so no tags are shown, and also leaves the title unset.
            String language = baseActivity.getString(R.string.language_tag);
            String musicLabel = "";
            if ("zh".equals(language)) {
                musicLabel = musicBean.getMusicLabel();
            } else if ("en".equals(language)) {
                musicLabel = musicBean.getEnMusicLabel();
            }
            if (!TextUtils.isEmpty(musicLabel)) {
                // For example, "calm;sleep" gives the two tags "calm" and "sleep", while "calm"
                // alone gives a single tag.
                if (musicLabel.contains(";")) {
                    musicTags = Arrays.asList(musicLabel.split(";"));
                } else {
                    musicTags.add(musicLabel);
                }
            }
            tagAdapter = new MyMusicTagAdapter(musicTags);
            rv_tag.setLayoutManager(new LinearLayoutManager(baseActivity, RecyclerView.HORIZONTAL, false));
            rv_tag.setAdapter(tagAdapter);
            if ("zh".equals(language)) {
                tvTitle.setText(musicBean.getMusicName());
            } else if ("en".equals(language)) {
                tvTitle.setText(musicBean.getEnMusicName());
            }
            String pictureLocation = musicBean.getPictureLocation();
            RequestBuilder<Bitmap> load = Glide.with(this).asBitmap()
                    .load(pictureLocation)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            load.into(new CustomTarget<Bitmap>() {
                @Override
                public void onLoadCleared(Drawable placeholder) {
                }

                @Override
                public final void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    // Negative margins widen the image by this distance on each side, so panning
                    // by up to that distance never shows an edge. For 88 dp at density 2 the
                    // distance is 176 px.
                    final int verticalMoveWhite = RxUtils.dpToPx(baseActivity, 88);
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) ivBackground.getLayoutParams();
                    marginLayoutParams.leftMargin = -verticalMoveWhite;
                    marginLayoutParams.rightMargin = -verticalMoveWhite;
                    ivBackground.setLayoutParams(marginLayoutParams);
                    // The three steps run from 0 to -d in 26 s, from -d to +d in 52 s, and from +d
                    // back to 0 in 26 s. The speed is therefore the same in each step, and one
                    // full sweep takes 104 s.
                    ObjectAnimator animator1 = ObjectAnimator.ofFloat(ivBackground, "translationX", 0, -verticalMoveWhite);
                    animator1.setDuration(26000);
                    ObjectAnimator animator2 = ObjectAnimator.ofFloat(ivBackground, "translationX", -verticalMoveWhite, verticalMoveWhite);
                    animator2.setDuration(52000);
                    ObjectAnimator animator3 = ObjectAnimator.ofFloat(ivBackground, "translationX", verticalMoveWhite, 0);
                    animator3.setDuration(26000);
                    animatorSet = new AnimatorSet();
                    animatorSet.playSequentially(animator1, animator2, animator3);
                    animatorSet.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The loop is done by hand. The pan restarts at each end only while
                            // playing, otherwise it stays stopped until onPlayed starts it.
                            if (isPlaying) {
                                animation.start();
                            } else {
                                animation.pause();
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    });
                    // The pan starts when the image loads and is paused at once if nothing is
                    // playing, so onPlayed can resume it.
                    animatorSet.start();
                    if (!isPlaying) {
                        animatorSet.pause();
                    }
                    ivBackground.setImageBitmap(resource);
                }
            });
            // The play button starts hidden. A tap on the background or a pause callback shows it.
            iv_play.setVisibility(View.GONE);
            iv_collect.setImageResource(isCollected ? R.mipmap.icon_collect : R.mipmap.icon_uncollect);
            // The countdown text shows the timer's current remaining seconds until onProgress
            // updates it.
            long remainingSeconds = MusicPlayTimer.getInstance().remainingSeconds;
            tv_time.setText(CommonUtils.formatDuration(remainingSeconds));
            // jump type 1 only restarts the music when the service is already playing
            if (jumpType == DEFAULT_JUMP_TYPE) {
                // Type 0 plays this music every time. A jump type other than 0 or 1 neither plays
                // nor pauses.
                MusicPlayTimer.getInstance().playMusic(musicBean, true);
            } else if (jumpType == 1) {
                MusicService musicService = MusicPlayTimer.getInstance().musicService;
                boolean isMusicPlaying = musicService != null && musicService.isMusicPlaying();
                if (isMusicPlaying) {
                    MusicPlayTimer.getInstance().playMusic(musicBean, true);
                } else {
                    MusicPlayTimer.getInstance().pausePlayback(true);
                }
            }
        }
    }

    public int jumpType;

    @Override
    public final void initView() {
        // Connects the presenter to this activity as its view and to this activity's model field
        // as its model.
        BasePresenter basePresenter = presenter;
        PlayMusicContract$Model playMusicModel = model;
        basePresenter.view = this;
        basePresenter.model = playMusicModel;
    }

    @Override
    public final void onDataReady() {
        // Only the countdown layout goes through this activity's onClick; the other views get
        // their own listeners here.
        ll_countdown_time.setOnClickListener(this);
        // A tap on the picture brings the hidden play button back; while playing it hides again
        // after 3 s.
        ivBackground.setOnClickListener(v -> {
            iv_play.setVisibility(View.VISIBLE);
            if (isPlaying) {
                AppApplication.sApplication.cancelOnMainThread(hidePlayIconTask);
                AppApplication.sApplication.postDelayedOnMainThread(hidePlayIconTask, 3000L);
            }
        });
        // The play button toggles between pause and play.
        iv_play.setOnClickListener(new MultiActionClickListener(2, this));
        ll_collect.setOnClickListener(new IndexedClickAction(0, this));
    }

    @Override
    public final void onPageShown() {

    }

    @Override
    public final void initData() {
        // Both blur panels are set up the same way: redrawn continuously, 24 dp corners, blur
        // radius 25, using the Java stack blur processor.
        BlurBehindView countdownBlurView = bvCountdownTime;
        countdownBlurView.updateMode(BlurBehindView.UPDATE_CONTINOUSLY)
                .cornerRadius(RxUtils.dpToPx(baseActivity, 24))
                .blurRadius(25)
                .processor(JavaStackBlurProcessor.INSTANCE);
        BlurBehindView collectBlurView = bv_collect;
        collectBlurView.updateMode(BlurBehindView.UPDATE_CONTINOUSLY)
                .cornerRadius(RxUtils.dpToPx(baseActivity, 24))
                .blurRadius(25)
                .processor(JavaStackBlurProcessor.INSTANCE);
        // A TextView has to be selected for a marquee ellipsize to scroll, so this matters if the
        // layout sets one.
        tvTitle.setSelected(true);
        Resources resources = getResources();
        // Looks up the platform's status_bar_height dimension by name in the android package.
        statusBarHeight = resources.getDimensionPixelSize(resources.getIdentifier("status_bar_height", "dimen", "android"));

        View guideStatusBar = findViewById(R.id.guide_status_bar);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) guideStatusBar.getLayoutParams();
        // shouldFitSystemWindows returns false, so content can draw under the status bar. Growing
        // this guide view by the bar's height moves the views constrained to it down by that
        // amount.
        layoutParams.height += statusBarHeight;
        guideStatusBar.setLayoutParams(layoutParams);
    }

    @Override
    public final boolean shouldFitSystemWindows() {
        return false;
    }

    @Override
    public void onClick(View view) {
        // Only the countdown layout is handled. The tag string just names the sheet in the
        // fragment manager.
        if (view.getId() == R.id.ll_countdown_time) {
            MusicPlayTimeSheet sheetFragment = new MusicPlayTimeSheet();
            sheetFragment.show(getSupportFragmentManager(), "MyBottomSheetDialog");
        }
    }

    @Override
    public final void setCollected(String musicCode, boolean isCollected) {
        // Updates the local flag and icon first, then sends a CollectMusicBean with the music code
        // and the new state on RxBus code 1001, for subscribers to that code.
        this.isCollected = isCollected;
        iv_collect.setImageResource(isCollected ? R.mipmap.icon_collect : R.mipmap.icon_uncollect);
        CollectMusicBean collectMusicBean = new CollectMusicBean(musicCode, this.isCollected);
        RxBus.get().send(1001, collectMusicBean);
    }

    /**
     * Posted with a delay on the main thread, so it changes the view on the UI thread. It is
     * cancelled on pause and on destroy.
     */
    public final class HidePlayIconTask implements Runnable {

        @Override
        public void run() {
            iv_play.setVisibility(View.GONE);
        }

    }

    @Override
    public final void onDestroy() {
        // Removing the listener stops the timer singleton from calling into, and holding on to,
        // this destroyed activity.
        MusicPlayTimer.getInstance().listeners.remove(playStateListener);
        AppApplication.sApplication.cancelOnMainThread(hidePlayIconTask);
        // The listeners are removed before cancel because cancelling an AnimatorSet also calls
        // onAnimationEnd. That callback would start the pan again if isPlaying were still true.
        if (animatorSet != null) {
            animatorSet.removeAllListeners();
            animatorSet.cancel();
        }
        super.onDestroy();
    }

}
