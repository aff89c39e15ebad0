/*
 * Binds each MusicBean to a cell with its rounded cover, name and download ring, and gates taps on
 * download progress. Tapping the image area hands this adapter and the bean to
 * MultiActionDialogClickListener with type 2.
 */
package com.zensatix.headset.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zensatix.headset.R;
import com.zensatix.headset.bean.MusicBean;
import com.zensatix.headset.ui.activity.MultiActionDialogClickListener;
import com.zensatix.headset.ui.view.CircleDownloadView;

import app.firmware.ImageLoader;

public class CollectMusicAdapter extends BaseQuickAdapter<MusicBean, BaseViewHolder> {
    @Override
    public final void convert(BaseViewHolder helper, MusicBean item) {
        
        ImageView imageView = helper.getView(R.id.iv_icon);
        ImageLoader.loadRoundedImage(item.getPictureLocation(), imageView);
        
        CircleDownloadView downloadView = helper.getView(R.id.cd_download);
        downloadView.setProgress(item.getProgress());
        
        int progress = item.getProgress();
        RelativeLayout rlImage = helper.getView(R.id.rl_image);
        // Progress strictly between 0 and 100 means a download is running and taps are disabled:
        // 50 disables the area, while 0 or 100 leave it enabled.
        if (progress > 0 && progress < 100) {
            rlImage.setEnabled(false);
        } else {
            rlImage.setEnabled(true);
        }
        
        View mask = helper.getView(R.id.v_mask);
        // The mask covers anything not fully downloaded, so 0 and 50 show it and only 100 hides
        // it.
        if (progress == 100) {
            mask.setVisibility(View.GONE);
        } else {
            mask.setVisibility(View.VISIBLE);
        }
        
        helper.setText(R.id.tv_name, item.getMusicName());
        
        rlImage.setOnClickListener(new MultiActionDialogClickListener(2, this, item));
    }
    
    public interface OnMusicClickListener {
    }
    
    public void setOnMusicClickListener(OnMusicClickListener listener) {
    }

    protected CollectMusicAdapter() {
        super(0);
    }
}
