/*
 * Connects each view field of PL10SetActivity to its view in the inflated layout and clears them
 * again. The constructor looks up every id in source with ButterKnife's required-view lookup,
 * which throws when an id is missing, and casts the view to the field's type; unbind nulls the
 * same fields so the activity no longer holds the views.
 */
package com.zensatix.headset.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensatix.headset.R;
import com.zensatix.headset.ui.view.BatteryView;

public class PL10SetActivity_ViewBinding implements Unbinder {

    public PL10SetActivity target;

    public PL10SetActivity_ViewBinding(PL10SetActivity target, View source) {
        this.target = target;

        target.ivMore = Utils.castView(Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore'"), R.id.iv_more, "field 'ivMore'", ImageView.class);
        // The mask field is typed View, so it needs no cast.
        target.unconnectMaskView = Utils.findRequiredView(source, R.id.unconnect_mask, "field 'unconnectMaskView'");
        target.tvConnectRemind = Utils.castView(Utils.findRequiredView(source, R.id.tv_unconnect, "field 'tvConnectRemind'"), R.id.tv_unconnect, "field 'tvConnectRemind'", TextView.class);
        target.bvBattery = Utils.castView(Utils.findRequiredView(source, R.id.bv_battery, "field 'bvBattery'"), R.id.bv_battery, "field 'bvBattery'", BatteryView.class);
        target.rgSound = Utils.castView(Utils.findRequiredView(source, R.id.rg_sound, "field 'rgSound'"), R.id.rg_sound, "field 'rgSound'", RadioGroup.class);
        target.seekBar = Utils.castView(Utils.findRequiredView(source, R.id.seekBar, "field 'seekBar'"), R.id.seekBar, "field 'seekBar'", SeekBar.class);
        target.imgPreviousSong = Utils.castView(Utils.findRequiredView(source, R.id.img_previous_song, "field 'imgPreviousSong'"), R.id.img_previous_song, "field 'imgPreviousSong'", ImageView.class);
        target.imgControlSong = Utils.castView(Utils.findRequiredView(source, R.id.img_control_song, "field 'imgControlSong'"), R.id.img_control_song, "field 'imgControlSong'", ImageView.class);
        target.imgNextSong = Utils.castView(Utils.findRequiredView(source, R.id.img_next_song, "field 'imgNextSong'"), R.id.img_next_song, "field 'imgNextSong'", ImageView.class);
        target.ivVolume = Utils.castView(Utils.findRequiredView(source, R.id.iv_volume, "field 'ivVolume'"), R.id.iv_volume, "field 'ivVolume'", ImageView.class);
        target.tvDeviceName = Utils.castView(Utils.findRequiredView(source, R.id.tv_device_name, "field 'tvDeviceName'"), R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    }

    /**
     * Only the first call succeeds: once target is null, a second call throws
     * IllegalStateException.
     */
    @Override
    public void unbind() {
        PL10SetActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields marks the bindings as released, so a repeated unbind
        // fails fast.
        this.target = null;

        target.ivMore = null;
        target.unconnectMaskView = null;
        target.tvConnectRemind = null;
        target.bvBattery = null;
        target.rgSound = null;
        target.seekBar = null;
        target.imgPreviousSong = null;
        target.imgControlSong = null;
        target.imgNextSong = null;
        target.ivVolume = null;
        target.tvDeviceName = null;
    }
}
