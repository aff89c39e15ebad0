/*
 * Binds a list of photo path strings to item_add_photo cells, where the entry "AddPhotoManager"
 * stands for the add tile. The shared ImageInfo decides whether the list is editable and which
 * icons the add tile and its delete view use. The delete view is registered as a child click.
 */
package com.zensatix.headset.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zensatix.headset.R;
import com.zensatix.headset.bean.ImageInfo;

import java.util.List;

import app.firmware.ImageLoader;

public class AddPhotoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public final ImageInfo imageInfo;
    
    public AddPhotoAdapter(List<String> data, ImageInfo imageInfo) {
        super(R.layout.item_add_photo, data);
        this.imageInfo = imageInfo;
    }
    
    @Override
    public final void convert(BaseViewHolder helper, String item) {
        
        helper.addOnClickListener(R.id.iv_delete);
        
        final boolean isEdit = imageInfo.isEdit;
        helper.getLayoutPosition();
        boolean isManager = TextUtils.equals(item, "AddPhotoManager");
        
        ImageView imageView = helper.getView(R.id.iv);
        
        // The delete view shows only on real photos while editing, never on the add tile.
        helper.setVisible(R.id.iv_delete, isEdit && !isManager);
        
        // 自己可以编辑，可以删除
        if (isEdit) {
            if (!isManager) {
                // 加载图片
                if (((AddPhotoClickHandler) listener).context != null) {
                    ImageLoader.loadImageNoPlaceholder(item, imageView);
                }
            } else {
                // 编辑中并且是管理状态
                imageView.setImageResource(imageInfo.addIcon);
                helper.setImageResource(R.id.iv_delete, imageInfo.deleteIcon);
            }
        } else {
            if (((AddPhotoClickHandler) listener).context != null) {
                ImageLoader.loadImageNoPlaceholder(item, imageView);
            }
        }
    }
    
    public OnPhotoActionListener listener;
    
    public interface OnPhotoActionListener {
    }
}
