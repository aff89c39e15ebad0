/*
 * Binds MyDeviceBean rows in the device list: the device name, a product icon chosen by matching
 * the bean's product type id, and a mask shown while the device is not connected.
 */
package com.zensatix.headset.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zensatix.headset.R;
import com.zensatix.headset.bean.MyDeviceBean;

import java.util.List;

public class MyDeviceAdapter extends BaseQuickAdapter<MyDeviceBean, BaseViewHolder> {
    public MyDeviceAdapter(List data){super(R.layout.item_my_device,data);}
    @Override
    public final void convert(BaseViewHolder baseViewHolder, MyDeviceBean myDeviceBean) {
        baseViewHolder.setText(R.id.tv_name,myDeviceBean.getDeviceName());

        // Ids are compared as exact strings, with equals called on the literal. A null or unlisted
        // id therefore fails every match and falls to the final branch, which uses the same icon
        // as the first id.
        String productTypeId = myDeviceBean.getProductTypeId();
        if("1390141292353269760".equals(productTypeId)){
            baseViewHolder.setImageResource(R.id.iv_icon, R.mipmap.icon_headset_type_t1);
        }else if("1390472718630080512".equals(productTypeId)){
            baseViewHolder.setImageResource(R.id.iv_icon, R.mipmap.icon_headset_type_f20_pro);
        }else if("1458011186070056960".equals(productTypeId)){
            baseViewHolder.setImageResource(R.id.iv_icon, R.mipmap.icon_sound);
        }else if("1508984569319202816".equals(productTypeId)){
            baseViewHolder.setImageResource(R.id.iv_icon, R.mipmap.icon_device_type_halo20);
        } else if("1526010940087103488".equals(productTypeId)){
            baseViewHolder.setImageResource(R.id.iv_icon, R.mipmap.icon_pl10);
        }else if("1517332204043141120".equals(productTypeId)){
            baseViewHolder.setImageResource(R.id.iv_icon, R.mipmap.icon_device_type_aqua10);
        }else if("1560525723196747776".equals(productTypeId)){
            baseViewHolder.setImageResource(R.id.iv_icon, R.mipmap.icon_headset_type_oe10);
        }else if("1526010940087103489".equals(productTypeId)){
            baseViewHolder.setImageResource(R.id.iv_icon, R.mipmap.icon_device_type_pl20);
        }else {
            baseViewHolder.setImageResource(R.id.iv_icon, R.mipmap.icon_headset_type_t1);
        }

        // The mask is hidden for a connected device and shown for any other, and both branches set
        // it so a recycled row never keeps a stale state.
        if (myDeviceBean.getIsConnected()){
            baseViewHolder.setVisible(R.id.v_mask,false);
        }else {
            baseViewHolder.setVisible(R.id.v_mask,true);
        }
    }
}
