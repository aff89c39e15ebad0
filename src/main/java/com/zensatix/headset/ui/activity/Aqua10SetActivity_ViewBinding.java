/*
 * Connects the activity's annotated view fields to views found by id under a source view, and
 * clears them again. The constructor looks up each id with Utils.findRequiredView and checks the
 * view's type with Utils.castView before it assigns the field. unbind works once: it nulls target
 * first, so a second call throws IllegalStateException.
 */
package com.zensatix.headset.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensatix.headset.R;
import com.zensatix.headset.ui.view.SceneSelectionView;

public class Aqua10SetActivity_ViewBinding implements Unbinder {
    public Aqua10SetActivity target;

    public Aqua10SetActivity_ViewBinding(Aqua10SetActivity target, View source) {
        this.target = target;

        target.ivMore = Utils.castView(Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore'"), R.id.iv_more, "field 'ivMore'", ImageView.class);
        // unconnectMaskView is declared as a plain View, so it is assigned without a cast.
        target.unconnectMaskView = Utils.findRequiredView(source, R.id.unconnect_mask, "field 'unconnectMaskView'");
        target.tvConnectRemind = Utils.castView(Utils.findRequiredView(source, R.id.tv_unconnect, "field 'tvConnectRemind'"), R.id.tv_unconnect, "field 'tvConnectRemind'", TextView.class);
        target.tvDeviceName = Utils.castView(Utils.findRequiredView(source, R.id.tv_device_name, "field 'tvDeviceName'"), R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
        target.llPlay = Utils.castView(Utils.findRequiredView(source, R.id.ll_play, "field 'llPlay'"), R.id.ll_play, "field 'llPlay'", LinearLayout.class);
        target.viewSceneSelection = Utils.castView(Utils.findRequiredView(source, R.id.view_scene_selection, "field 'viewSceneSelection'"), R.id.view_scene_selection, "field 'viewSceneSelection'", SceneSelectionView.class);
        target.cbHumidification = Utils.castView(Utils.findRequiredView(source, R.id.cb_humidification, "field 'cbHumidification'"), R.id.cb_humidification, "field 'cbHumidification'", CheckBox.class);
        target.sbHumidification = Utils.castView(Utils.findRequiredView(source, R.id.sb_humidification, "field 'sbHumidification'"), R.id.sb_humidification, "field 'sbHumidification'", SeekBar.class);
        target.clHumidification = Utils.castView(Utils.findRequiredView(source, R.id.cl_humidification, "field 'clHumidification'"), R.id.cl_humidification, "field 'clHumidification'", ConstraintLayout.class);
        target.clScene = Utils.castView(Utils.findRequiredView(source, R.id.cl_scene, "field 'clScene'"), R.id.cl_scene, "field 'clScene'", ConstraintLayout.class);
        target.ivSoundPic = Utils.castView(Utils.findRequiredView(source, R.id.iv_sound_pic, "field 'ivSoundPic'"), R.id.iv_sound_pic, "field 'ivSoundPic'", ImageView.class);
    }

    @Override
    public void unbind() {
        Aqua10SetActivity target = this.target;
        // A null target means unbind already ran, so a repeated call fails here instead of
        // clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments the activity no longer holds any bound view, so its fields must
        // not be used after unbind.
        target.ivMore = null;
        target.unconnectMaskView = null;
        target.tvConnectRemind = null;
        target.tvDeviceName = null;
        target.llPlay = null;
        target.viewSceneSelection = null;
        target.cbHumidification = null;
        target.sbHumidification = null;
        target.clHumidification = null;
        target.clScene = null;
        target.ivSoundPic = null;
    }
}
