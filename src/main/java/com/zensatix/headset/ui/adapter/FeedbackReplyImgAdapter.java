/*
 * Shows each reply image path as a shaped thumbnail through ImageLoader. The delete icon is
 * registered as a child click, so its taps reach the item-child click listener rather than the
 * item click.
 */
package com.zensatix.headset.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zensatix.headset.R;

import app.firmware.ImageLoader;

public class FeedbackReplyImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public FeedbackReplyImgAdapter() {
        super(R.layout.item_feedback_replay_img);
    }

    @Override
    public final void convert(BaseViewHolder helper, String item) {

        helper.addOnClickListener(R.id.img_delete);

        ImageView imageView = helper.getView(R.id.img_photo);
        ImageLoader.loadShapeImage(item, imageView);
    }
}
