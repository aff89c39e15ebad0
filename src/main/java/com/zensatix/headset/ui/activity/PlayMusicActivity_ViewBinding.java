/*
 * Looks up the play-music screen's views by id and stores them in PlayMusicActivity's fields, and
 * unbind clears those fields again. The constructor must run before the activity uses any of these
 * fields, and unbind may run only once.
 */
package com.zensatix.headset.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.zensatix.headset.R;

import butterknife.internal.Utils;

import net.robinx.lib.blurview.BlurBehindView;

/**
 * Binds eleven views of activity_play_music to PlayMusicActivity fields. Click listeners are not
 * set here; the activity sets them in onDataReady.
 */
public class PlayMusicActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity. unbind sets it to null, so a second call throws.
     */
    public PlayMusicActivity target;

    /**
     * findRequiredView throws if an id is not found under source, and castView throws if the view
     * is of another class, so a mismatched layout fails here. The quoted names are used only in
     * those error messages.
     */
    public PlayMusicActivity_ViewBinding(PlayMusicActivity target, View source) {
        this.target = target;

        target.tvTitle = Utils.castView(Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.iv_play = Utils.castView(Utils.findRequiredView(source, R.id.iv_play, "field 'iv_play'"), R.id.iv_play, "field 'iv_play'", ImageView.class);
        target.ll_countdown_time = Utils.castView(Utils.findRequiredView(source, R.id.ll_countdown_time, "field 'll_countdown_time'"), R.id.ll_countdown_time, "field 'll_countdown_time'", LinearLayout.class);
        target.bvCountdownTime = Utils.castView(Utils.findRequiredView(source, R.id.bv_countdown_time, "field 'bvCountdownTime'"), R.id.bv_countdown_time, "field 'bvCountdownTime'", BlurBehindView.class);
        target.ivCountdownTime = Utils.castView(Utils.findRequiredView(source, R.id.iv_countdown_time, "field 'ivCountdownTime'"), R.id.iv_countdown_time, "field 'ivCountdownTime'", ImageView.class);
        target.ll_collect = Utils.castView(Utils.findRequiredView(source, R.id.ll_collect, "field 'll_collect'"), R.id.ll_collect, "field 'll_collect'", LinearLayout.class);
        target.bv_collect = Utils.castView(Utils.findRequiredView(source, R.id.bv_collect, "field 'bv_collect'"), R.id.bv_collect, "field 'bv_collect'", BlurBehindView.class);
        target.iv_collect = Utils.castView(Utils.findRequiredView(source, R.id.iv_collect, "field 'iv_collect'"), R.id.iv_collect, "field 'iv_collect'", ImageView.class);
        target.ivBackground = Utils.castView(Utils.findRequiredView(source, R.id.iv_background, "field 'ivBackground'"), R.id.iv_background, "field 'ivBackground'", ImageView.class);
        target.tv_time = Utils.castView(Utils.findRequiredView(source, R.id.tv_time, "field 'tv_time'"), R.id.tv_time, "field 'tv_time'", TextView.class);
        target.rv_tag = Utils.castView(Utils.findRequiredView(source, R.id.rv_tag, "field 'rv_tag'"), R.id.rv_tag, "field 'rv_tag'", RecyclerView.class);
    }

    @Override
    public final void unbind() {
        PlayMusicActivity target = this.target;
        // The field is copied to a local and set to null before the clearing, so a repeated unbind
        // throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to the views of its layout.
        target.tvTitle = null;
        target.iv_play = null;
        target.ll_countdown_time = null;
        target.bvCountdownTime = null;
        target.ivCountdownTime = null;
        target.ll_collect = null;
        target.bv_collect = null;
        target.iv_collect = null;
        target.ivBackground = null;
        target.tv_time = null;
        target.rv_tag = null;
    }
}
