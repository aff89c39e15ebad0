/*
 * Shows three device types in a two-column grid and, on selection, opens the sound connection
 * screen with a sound type code picked from selectedType.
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

import app.callbacks.BaseFragment;

import app.ui.misc.GridSpacingItemDecoration;
import app.util.RxUtils;

import app.activity.compat.CallbackDispatcher;

import java.util.ArrayList;

public class SoundTypeFragment extends BaseFragment {
    public final static int TYPE_NONE = 0;

    public DeviceTypeAdapter deviceTypeAdapter;
    public ArrayList deviceTypes;
    /**
     * Defaults to 0, the same value as the first case in openSoundConnection, so without a
     * selection the first device type's code is sent.
     */
    public int selectedType = TYPE_NONE;

    @BindView(R.id.rv_list)
    RecyclerView rvList;

    @Override
    public final int getContentLayoutId() {
        return R.layout.fragment_sound_type;
    }

    @Override
    public final void initContent() {
    }

    @Override
    public final void onRetry() {
        // The list order defines the indexes openSoundConnection maps: 0 to sound type 4, 1 to 5
        // and 2 to 7.
        deviceTypes = new ArrayList();
        deviceTypes.add(new DeviceTypeBean(getString(R.string.holo_10), R.mipmap.icon_sound));
        deviceTypes.add(new DeviceTypeBean(getString(R.string.holo_20), R.mipmap.icon_device_type_halo20));
        deviceTypes.add(new DeviceTypeBean(getString(R.string.aqua_10), R.mipmap.icon_device_type_aqua10));
        deviceTypeAdapter = new DeviceTypeAdapter(deviceTypes);
        // Grid items are spaced by 16 dp converted to pixels.
        rvList.addItemDecoration(new GridSpacingItemDecoration(RxUtils.dpToPx(hostActivity, 16.0F)));
        rvList.setLayoutManager(new GridLayoutManager(hostActivity, 2));
        rvList.setAdapter(deviceTypeAdapter);
    }

    @Override
    public final void onLoadData() {
        // Needs deviceTypeAdapter created in onRetry; item clicks go through a CallbackDispatcher
        // bound to this fragment with code 14.
        deviceTypeAdapter.setOnItemClickListener(new CallbackDispatcher(14, this));
    }

    public final void openSoundConnection() {
        Intent intent = new Intent(hostActivity, SoundConnectionActivity.class);
        // Any value other than 0, 1 or 2 still starts the activity, but with no extras.
        switch (selectedType) {
            case 0:
                intent.putExtra("jump_type",0);
                intent.putExtra("sound_type",4);
                break;
            case 1:
                intent.putExtra("jump_type",0);
                intent.putExtra("sound_type",5);
                break;
            case 2:
                intent.putExtra("jump_type",0);
                intent.putExtra("sound_type",7);
                break;
        }
        startActivity(intent);
    }
}
