/*
 * Binds feedback pictures to image cells, sizing each view before Glide loads the picture. When
 * the bean gives both width and height, those sizes are used. Otherwise the cell is a square
 * derived from the screen width, and the bitmap goes to PictureTarget together with this adapter,
 * the view and the bean.
 */
package com.zensatix.headset.ui.adapter;

import android.content.res.Resources;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zensatix.headset.AppApplication;
import com.zensatix.headset.R;
import com.zensatix.headset.bean.FeedbackPicBean;

import feedback.ui.PictureTarget;

public class FeedbackDetailPicAdapter extends BaseQuickAdapter<FeedbackPicBean, BaseViewHolder> {
    
    public final float itemSize;
    public final float smallItemSize;
    
    public FeedbackDetailPicAdapter() {
        super(R.layout.item_feedback_detail_pic);
        
        Resources resources = AppApplication.instance.getResources();
        
        // 计算图片的默认尺寸
        float screenWidth = resources.getDisplayMetrics().widthPixels;
        // The default side is 36% of the screen width in pixels, rounded up: a 1080-pixel-wide
        // screen gives 388.8, so 389.
        itemSize = (float) Math.ceil(screenWidth * 0.36);
        
        float density = resources.getDisplayMetrics().density;
        // The small size is the default divided by 2.5, so 389 becomes 155.6.
        smallItemSize = (float) (itemSize / 2.5);
    }
    
    @Override
    public final void convert(BaseViewHolder helper, FeedbackPicBean item) {
        helper.addOnClickListener(R.id.img_pic);
        
        AppCompatImageView imgPic = helper.getView(R.id.img_pic);
        
        // 根据图片的宽度和高度将图片的规格设定为和图片一样大小
        if (item.getWidth() == 0 || item.getHeight() == 0) {
            // 如果长宽有一个为0，就使用默认尺寸的正方形
            int itemSize = (int) this.itemSize;
            ViewGroup.LayoutParams params = imgPic.getLayoutParams();
            params.width = itemSize;
            params.height = itemSize;
            imgPic.setLayoutParams(params);
            
            // The placeholder and error drawables fill the square while loading and if the load
            // fails.
            Glide.with(mContext).asBitmap().load(item.getPic())
                    .placeholder(R.drawable.shape_f2f2f2_10)
                    .error(R.drawable.shape_f2f2f2_10)
                    .into(new PictureTarget(this, imgPic, item));
        } else {
            // Known dimensions are used as raw pixel sizes, with no scaling to screen width or
            // density.
            int width = item.getWidth();
            int height = item.getHeight();
            ViewGroup.LayoutParams params = imgPic.getLayoutParams();
            params.width = (int) width;
            params.height = (int) height;
            imgPic.setLayoutParams(params);
            Glide.with(mContext).load(item.getPic()).into(imgPic);
        }
    }
    
}
