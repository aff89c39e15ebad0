/*
 * Binds MusicBean items to rows with a name, rounded cover, download ring and collect checkbox,
 * and gates row taps on download progress. Checkbox changes go to MusicCheckChangeListener and row
 * taps go to DialogOrSnackbarClickListener with type 1, each given this adapter and the bean. The
 * two listener interfaces are only stored through their setters; convert does not call them.
 */
package com.zensatix.headset.ui.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zensatix.headset.R;
import com.zensatix.headset.bean.MusicBean;
import com.zensatix.headset.ui.activity.DialogOrSnackbarClickListener;
import com.zensatix.headset.ui.view.CircleDownloadView;

import java.util.ArrayList;

import feedback.ui.MusicCheckChangeListener;

import app.firmware.ImageLoader;

public class MoreMusicAdapter extends BaseQuickAdapter<MusicBean, BaseViewHolder> {
    public MoreMusicAdapter(ArrayList<MusicBean> data) {
        super(R.layout.item_more_music, data);
    }
    
    @Override
    public final void convert(BaseViewHolder helper, MusicBean item) {
        View clItem = helper.getView(R.id.cl_item);
        
        ((TextView) helper.getView(R.id.tv_name)).setText(item.getMusicName()); // 名字
        
        ImageView imageView = helper.getView(R.id.iv_icon);
        ImageLoader.loadRoundedImage(item.getPictureLocation(), imageView);
        
        // 下载
        CircleDownloadView circleDownloadView = helper.getView(R.id.cdv_downlaod);
        circleDownloadView.setProgress(item.getProgress());
        
        // 收藏
        CheckBox cbCollect = helper.getView(R.id.cb_collect);
        cbCollect.setChecked(item.isCollected());
        // A new listener on each bind ties the checkbox to the bean this recycled row now shows.
        cbCollect.setOnCheckedChangeListener(new MusicCheckChangeListener(this, item));
        
        // 点击
        clItem.setOnClickListener(new DialogOrSnackbarClickListener(1, this, item));
        
        int progress = item.getProgress();
        // A row with progress 1 to 99 ignores taps, while 0 and 100 stay tappable.
        if (progress > 0 && progress < 100) {
            clItem.setEnabled(false);
        } else {
            clItem.setEnabled(true);
        }
        
        View mask = helper.getView(R.id.v_mask);
        // Only a fully downloaded item, progress 100, hides the mask.
        if (progress == 100) {
            mask.setVisibility(View.GONE);
        } else {
            mask.setVisibility(View.VISIBLE);
        }
    }
    
    public OnCollectClickListener collectClickListener;
    
    public interface OnCollectClickListener {
        void onCollectClick(int position, MusicBean musicBean);
    }
    
    public void setOnCollectClickListener(OnCollectClickListener listener) {
        this.collectClickListener = listener;
    }
    
    public OnMusicClickListener musicClickListener;
    
    public interface OnMusicClickListener {
        void onMusicClick(View view, MusicBean musicBean);
    }
    
    public void setOnMusicClickListener(OnMusicClickListener listener) {
        this.musicClickListener = listener;
    }
}
