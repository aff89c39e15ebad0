/*
 * Binds MusicBean rows into a music grid. Each row shows a rounded cover, a circular download
 * progress view, a name chosen by the app's language tag and a total play time. Download progress
 * decides whether the cover accepts taps and whether a mask covers it. Taps on the cover go to a
 * MultiActionItemClickListener built with action 2, this adapter and the row's bean.
 * musicClickListener is the public hook the host sets through setOnMusicClickListener.
 */
package com.zensatix.headset.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zensatix.headset.R;
import com.zensatix.headset.bean.MusicBean;
import com.zensatix.headset.ui.activity.MultiActionItemClickListener;
import com.zensatix.headset.ui.view.CircleDownloadView;

import java.util.ArrayList;

import app.firmware.ImageLoader;
import app.firmware.MusicPlayTimer;

public class MusicListAdapter extends BaseQuickAdapter<MusicBean, BaseViewHolder> {
    public MusicClickListener musicClickListener;

    public MusicListAdapter(ArrayList data) {
        super(R.layout.music_info_layout, data);
    }

    @Override
    public final void convert(BaseViewHolder baseViewHolder, MusicBean musicBean) {
        RelativeLayout rlImage = baseViewHolder.getView(R.id.rl_image);

        // A fresh listener is made on each bind so a recycled row never keeps the bean of the item
        // it showed before.
        rlImage.setOnClickListener(new MultiActionItemClickListener(2, this, musicBean));
        int progress = musicBean.getProgress();
        // Block clicks while a download is in progress
        if (progress > 0 && progress < 100) {
            rlImage.setEnabled(false);
        } else {
            rlImage.setEnabled(true);
        }

        View maskView = baseViewHolder.getView(R.id.v_mask);
        // Progress maps as follows: 45 disables the cover and shows the mask; 100 enables it and
        // hides the mask; 0 enables it but keeps the mask.
        if (progress == 100) {
            maskView.setVisibility(View.GONE);
        } else {
            maskView.setVisibility(View.VISIBLE);
        }

        ImageView ivImage = baseViewHolder.getView(R.id.iv_icon);
        ImageLoader.loadRoundedImage(musicBean.getPictureLocation(),ivImage);

        CircleDownloadView circleDownloadView = baseViewHolder.getView(R.id.cd_download);
        circleDownloadView.setProgress(musicBean.getProgress());

        TextView itemTextView = baseViewHolder.getView(R.id.tv_name);
        // The tag comes from a string resource, so it follows the app's resource locale. Only "zh"
        // and "en" set the text; any other tag leaves the TextView as it was.
        String language = mContext.getString(R.string.language_tag);
        if ("zh".equals(language)) {
            itemTextView.setText(musicBean.getMusicName());
        } else if ("en".equals(language)) {
            itemTextView.setText(musicBean.getEnMusicName());
        }
        TextView tvTime = baseViewHolder.getView(R.id.tv_time);
        // The play time comes from the shared MusicPlayTimer singleton, so every row shows the
        // same total. Integer division floors it, so 119 seconds shows as 1 minute.
        long playTimeSeconds = MusicPlayTimer.getInstance().playTimeSeconds;
        long playTimeMinutes = playTimeSeconds / 60;

        tvTime.setText(mContext.getString(R.string.total_play_time, playTimeMinutes));
    }

    public void setOnMusicClickListener(MusicClickListener musicClickListener) {
        this.musicClickListener = musicClickListener;
    }

    public interface MusicClickListener{
        void onMusicClick(View view, MusicBean musicBean);
    }

}
