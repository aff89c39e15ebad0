/*
 * Binds each DeviceTypeBean to an item_device_type row with its name and icon resource.
 */
package com.zensatix.headset.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zensatix.headset.R;
import com.zensatix.headset.bean.DeviceTypeBean;

import java.util.List;

public class DeviceTypeAdapter extends BaseQuickAdapter<DeviceTypeBean, BaseViewHolder> {
    public DeviceTypeAdapter(List<DeviceTypeBean> data) {
        super(R.layout.item_device_type, data);
    }
    
    @Override
    public final void convert(BaseViewHolder helper, DeviceTypeBean item) {
        helper.setText(R.id.tv_name, item.getName());
        // The icon is applied as a background, so it is stretched to the view's bounds.
        helper.getView(R.id.iv_icon).setBackgroundResource(item.getIconResource());
    }
}
