/*
 * Shows a two-column grid of three device types and, when one is tapped, opens
 * SoundConnectionActivity with extras chosen by the tapped position. initData builds the list and
 * the adapter, and it must run before initListener, which attaches the click handler to that
 * adapter. The handler stores the position in deviceType and then calls jumpToConnection, which
 * reads it.
 */
package com.zensatix.headset.ui.fragment;

import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zensatix.headset.R;
import com.zensatix.headset.bean.DeviceTypeBean;
import com.zensatix.headset.ui.activity.SoundConnectionActivity;
import com.zensatix.headset.ui.adapter.DeviceTypeAdapter;

import java.util.ArrayList;

import app.callbacks.BaseFragment;
import app.ui.misc.GridSpacingItemDecoration;
import app.util.RxUtils;

public class AIDeviceTypeFragment extends BaseFragment {

    /**
     * Position of the last tapped grid item; only jumpToConnection reads it.
     */
    public int deviceType;
    public ArrayList<DeviceTypeBean> deviceTypes;
    public DeviceTypeAdapter deviceTypeAdapter;
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    public static final int JUMP_TYPE = 0;

    @Override
    public final void onRetry() {
        deviceTypes = new ArrayList<>();
        // List order fixes the positions that jumpToConnection switches on: pl_20 is 0, holo_20 is
        // 1 and holo_10 is 2. Reordering these lines changes which sound_type each tile sends.
        deviceTypes.add(new DeviceTypeBean(getString(R.string.pl_20), R.mipmap.icon_device_type_pl20));
        deviceTypes.add(new DeviceTypeBean(getString(R.string.holo_20), R.mipmap.icon_device_type_halo20));
        deviceTypes.add(new DeviceTypeBean(getString(R.string.holo_10), R.mipmap.icon_sound));

        deviceTypeAdapter = new DeviceTypeAdapter(deviceTypes);
        rvList.addItemDecoration(new GridSpacingItemDecoration(RxUtils.dpToPx(hostActivity, 16.0F)));
        rvList.setLayoutManager(new GridLayoutManager(hostActivity, 2));
        rvList.setAdapter(deviceTypeAdapter);
    }

    @Override
    public final void onLoadData() {
        deviceTypeAdapter.setOnItemClickListener((adapter, view, position) -> {
            deviceType = position;
            jumpToConnection();
        });
    }

    @Override
    public final void initContent() {
    }

    @Override
    public final int getContentLayoutId() {
        return R.layout.fragment_sound_type;
    }

    public final void jumpToConnection() {
        Intent intent = new Intent(hostActivity, SoundConnectionActivity.class);
        // Positions 0, 1 and 2 send sound_type 9, 5 and 4, always with jump_type 0. Any other
        // position starts the activity with no extras.
        switch (deviceType) {
            case 0:
                intent.putExtra("jump_type", 0);
                intent.putExtra("sound_type", 9);
                break;
            case 1:
                intent.putExtra("jump_type", 0);
                intent.putExtra("sound_type", 5);
                break;
            case 2:
                intent.putExtra("jump_type", 0);
                intent.putExtra("sound_type", 4);
                break;
        }
        startActivity(intent);
    }

}
