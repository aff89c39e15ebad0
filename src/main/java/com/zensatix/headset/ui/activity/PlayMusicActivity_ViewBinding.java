package com.zensatix.headset.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.zensatix.headset.R;

import j1.c_2;

import net.robinx.lib.blurview.BlurBehindView;

/**
 * Binds eleven views of activity_play_music to PlayMusicActivity fields. Click listeners are not
 * set here; the activity sets them in initListener.
 */
public class PlayMusicActivity_ViewBinding implements Unbinder {
    public PlayMusicActivity target;

    public PlayMusicActivity_ViewBinding(PlayMusicActivity target, View source) {
        this.target = target;

        target.tvTitle = c_2.a(c_2.b(R.id.tv_title, source, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.iv_play = c_2.a(c_2.b(R.id.iv_play, source, "field 'iv_play'"), R.id.iv_play, "field 'iv_play'", ImageView.class);
        target.ll_countdown_time = c_2.a(c_2.b(R.id.ll_countdown_time, source, "field 'll_countdown_time'"), R.id.ll_countdown_time, "field 'll_countdown_time'", LinearLayout.class);
        target.bvCountdownTime = c_2.a(c_2.b(R.id.bv_countdown_time, source, "field 'bvCountdownTime'"), R.id.bv_countdown_time, "field 'bvCountdownTime'", BlurBehindView.class);
        target.ivCountdownTime = c_2.a(c_2.b(R.id.iv_countdown_time, source, "field 'ivCountdownTime'"), R.id.iv_countdown_time, "field 'ivCountdownTime'", ImageView.class);
        target.ll_collect = c_2.a(c_2.b(R.id.ll_collect, source, "field 'll_collect'"), R.id.ll_collect, "field 'll_collect'", LinearLayout.class);
        target.bv_collect = c_2.a(c_2.b(R.id.bv_collect, source, "field 'bv_collect'"), R.id.bv_collect, "field 'bv_collect'", BlurBehindView.class);
        target.iv_collect = c_2.a(c_2.b(R.id.iv_collect, source, "field 'iv_collect'"), R.id.iv_collect, "field 'iv_collect'", ImageView.class);
        target.ivBackground = c_2.a(c_2.b(R.id.iv_background, source, "field 'ivBackground'"), R.id.iv_background, "field 'ivBackground'", ImageView.class);
        target.tv_time = c_2.a(c_2.b(R.id.tv_time, source, "field 'tv_time'"), R.id.tv_time, "field 'tv_time'", TextView.class);
        target.rv_tag = c_2.a(c_2.b(R.id.rv_tag, source, "field 'rv_tag'"), R.id.rv_tag, "field 'rv_tag'", RecyclerView.class);
    }

    @Override
    public final void unbind() {
        PlayMusicActivity target = this.target;
        // Unbinding twice throws, because target is cleared before the fields are.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All bound fields are null from here on, so activity code that runs later must not rely
        // on them.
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
