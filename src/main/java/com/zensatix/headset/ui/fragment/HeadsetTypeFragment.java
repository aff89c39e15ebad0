/*
 * Shows the supported headset and speaker models as a two-column grid and opens the matching
 * connection screen for the chosen model. onRetry builds the five entries and the adapter,
 * onLoadData then attaches the item click listener, and jumpByType starts an activity according to
 * headsetType.
 */
package com.zensatix.headset.ui.fragment;

import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zensatix.headset.R;
import com.zensatix.headset.bean.DeviceTypeBean;
import com.zensatix.headset.ui.activity.DeviceConnectionActivity;
import com.zensatix.headset.ui.activity.SoundConnectionActivity;
import com.zensatix.headset.ui.adapter.DeviceTypeAdapter;

import app.callbacks.BaseFragment;
import app.activity.compat.CallbackDispatcher;
import app.util.RxUtils;
import app.ui.misc.GridSpacingItemDecoration;

import java.util.ArrayList;

public class HeadsetTypeFragment extends BaseFragment {

    public static final int initialPage = 0;

    public ArrayList dataList;
    public DeviceTypeAdapter adapter;
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    /**
     * Index of the chosen model, read by jumpByType. The values 0 to 4 follow the order of the
     * entries added in onRetry.
     */
    public int headsetType;

    @Override
    public final int getContentLayoutId() {
        return R.layout.fragment_headset_type;
    }

    @Override
    public final void initContent() {

    }

    @Override
    public final void onRetry() {
        // Each call builds a fresh list and a fresh adapter for the grid.
        dataList = new ArrayList();
        dataList.add(new DeviceTypeBean(getString(R.string.f20_pro), R.mipmap.icon_headset_type_f20_pro));
        dataList.add(new DeviceTypeBean(getString(R.string.t1_firefly), R.mipmap.icon_headset_type_t1));
        dataList.add(new DeviceTypeBean(getString(R.string.pl_10), R.mipmap.icon_pl10));
        dataList.add(new DeviceTypeBean(getString(R.string.oe_10), R.mipmap.icon_headset_type_oe10));
        dataList.add(new DeviceTypeBean(getString(R.string.pl_20), R.mipmap.icon_device_type_pl20));

        adapter = new DeviceTypeAdapter(dataList);
        // Items are spaced 16 dp apart, converted to pixels using the host activity.
        rvList.addItemDecoration(new GridSpacingItemDecoration(RxUtils.dpToPx(hostActivity, 16.0F)));
        rvList.setLayoutManager(new GridLayoutManager(hostActivity, 2));
        rvList.setAdapter(adapter);
    }

    @Override
    public final void onLoadData() {
        // Needs the adapter created in onRetry, so onRetry must have run first.
        adapter.setOnItemClickListener(new CallbackDispatcher(12, this));
    }

    /**
     * Models 0 and 1 open DeviceConnectionActivity with device_type 2 and 0, and models 2, 3 and 4
     * open SoundConnectionActivity with sound_type 6, 8 and 9. Every case sends jump_type 0, and
     * any other headsetType starts nothing.
     */
    public final void jumpByType() {
        switch (headsetType) {
            case 0://f20 pro
                Intent f20 = new Intent(hostActivity, DeviceConnectionActivity.class);
                f20.putExtra("jump_type", 0);
                f20.putExtra("device_type", 2);
                startActivity(f20);
                break;
            case 1://t1
                Intent t1 = new Intent(hostActivity, DeviceConnectionActivity.class);
                t1.putExtra("jump_type", 0);
                t1.putExtra("device_type", 0);
                startActivity(t1);
                break;
            case 2://pl10
                Intent pl10 = new Intent(hostActivity, SoundConnectionActivity.class);
                pl10.putExtra("jump_type", 0);
                pl10.putExtra("sound_type", 6);
                startActivity(pl10);
                break;
            case 3://oe10
                Intent oe10 = new Intent(hostActivity, SoundConnectionActivity.class);
                oe10.putExtra("jump_type", 0);
                oe10.putExtra("sound_type", 8);
                startActivity(oe10);
                break;
            case 4://pl20
                Intent pl20 = new Intent(hostActivity, SoundConnectionActivity.class);
                pl20.putExtra("jump_type", 0);
                pl20.putExtra("sound_type", 9);
                startActivity(pl20);
                break;
        }
    }
}
