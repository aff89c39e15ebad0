/*
 * Fills the activity's @BindView fields by looking up each id under a source view, and clears them
 * again on unbind. The constructor binds once, and unbind nulls every field and the stored target
 * so a second call can be detected.
 */
package com.zensatix.headset.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensatix.headset.R;
import com.zensatix.headset.ui.view.BatteryImageView;
import com.zensatix.headset.ui.view.Halo20LightSetView;

public class Halo20SoundSetActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind and serves as the marker that bindings were cleared.
     */
    public Halo20SoundSetActivity target;

    /**
     * findRequiredView throws when an id is missing from source, and castView throws when the view
     * has another type; both messages name the field.
     */
    public Halo20SoundSetActivity_ViewBinding(Halo20SoundSetActivity target, View source) {
        this.target = target;

        target.playLayout = Utils.castView(Utils.findRequiredView(source, R.id.rl_play, "field 'playLayout'"), R.id.rl_play, "field 'playLayout'", LinearLayoutCompat.class);
        target.soundLayout = Utils.castView(Utils.findRequiredView(source, R.id.rl_sound, "field 'soundLayout'"), R.id.rl_sound, "field 'soundLayout'", LinearLayoutCompat.class);
        target.tvSoundItem = Utils.castView(Utils.findRequiredView(source, R.id.tv_sound_item, "field 'tvSoundItem'"), R.id.tv_sound_item, "field 'tvSoundItem'", TextView.class);
        target.lightSetView = Utils.castView(Utils.findRequiredView(source, R.id.light_set_view, "field 'lightSetView'"), R.id.light_set_view, "field 'lightSetView'", Halo20LightSetView.class);
        target.ivMore = Utils.castView(Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore'"), R.id.iv_more, "field 'ivMore'", ImageView.class);
        target.imgSoundPic = Utils.castView(Utils.findRequiredView(source, R.id.iv_sound_pic, "field 'imgSoundPic'"), R.id.iv_sound_pic, "field 'imgSoundPic'", ImageView.class);
        target.ivBattery = Utils.castView(Utils.findRequiredView(source, R.id.iv_battery, "field 'ivBattery'"), R.id.iv_battery, "field 'ivBattery'", BatteryImageView.class);
        target.ivShadow = Utils.castView(Utils.findRequiredView(source, R.id.iv_shadow, "field 'ivShadow'"), R.id.iv_shadow, "field 'ivShadow'", ImageView.class);
        // The mask is kept as a plain View, so no cast is needed.
        target.unconnectMaskView = Utils.findRequiredView(source, R.id.unconnect_mask, "field 'unconnectMaskView'");
        target.tvConnectRemind = Utils.castView(Utils.findRequiredView(source, R.id.tv_unconnect, "field 'tvConnectRemind'"), R.id.tv_unconnect, "field 'tvConnectRemind'", TextView.class);
        target.tvTitle = Utils.castView(Utils.findRequiredView(source, R.id.tv_device_name, "field 'tvTitle'"), R.id.tv_device_name, "field 'tvTitle'", TextView.class);
    }

    @Override
    public final void unbind() {
        Halo20SoundSetActivity target = this.target;
        // A second unbind throws instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.playLayout = null;
        target.soundLayout = null;
        target.tvSoundItem = null;
        target.lightSetView = null;
        target.ivMore = null;
        target.imgSoundPic = null;
        target.ivBattery = null;
        target.ivShadow = null;
        target.unconnectMaskView = null;
        target.tvConnectRemind = null;
        target.tvTitle = null;
    }
}
