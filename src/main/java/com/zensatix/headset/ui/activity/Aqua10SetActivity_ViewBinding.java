package com.zensatix.headset.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.zensatix.headset.R;
import com.zensatix.headset.ui.view.SceneSelectionView;

public class Aqua10SetActivity_ViewBinding implements Unbinder {
    public Aqua10SetActivity target;

    public Aqua10SetActivity_ViewBinding(Aqua10SetActivity target, View source) {
        this.target = target;

        target.ivMore = j1.c_2.a(j1.c_2.b(R.id.iv_more, source, "field 'ivMore'"), R.id.iv_more, "field 'ivMore'", ImageView.class);
        target.unconnectMaskView = j1.c_2.b(R.id.unconnect_mask, source, "field 'unconnectMaskView'");
        target.tvConnectRemind = j1.c_2.a(j1.c_2.b(R.id.tv_unconnect, source, "field 'tvConnectRemind'"), R.id.tv_unconnect, "field 'tvConnectRemind'", TextView.class);
        target.tvDeviceName = j1.c_2.a(j1.c_2.b(R.id.tv_device_name, source, "field 'tvDeviceName'"), R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
        target.llPlay = j1.c_2.a(j1.c_2.b(R.id.ll_play, source, "field 'llPlay'"), R.id.ll_play, "field 'llPlay'", LinearLayout.class);
        target.viewSceneSelection = j1.c_2.a(j1.c_2.b(R.id.view_scene_selection, source, "field 'viewSceneSelection'"), R.id.view_scene_selection, "field 'viewSceneSelection'", SceneSelectionView.class);
        target.cbHumidification = j1.c_2.a(j1.c_2.b(R.id.cb_humidification, source, "field 'cbHumidification'"), R.id.cb_humidification, "field 'cbHumidification'", CheckBox.class);
        target.sbHumidification = j1.c_2.a(j1.c_2.b(R.id.sb_humidification, source, "field 'sbHumidification'"), R.id.sb_humidification, "field 'sbHumidification'", SeekBar.class);
        target.clHumidification = j1.c_2.a(j1.c_2.b(R.id.cl_humidification, source, "field 'clHumidification'"), R.id.cl_humidification, "field 'clHumidification'", ConstraintLayout.class);
        target.clScene = j1.c_2.a(j1.c_2.b(R.id.cl_scene, source, "field 'clScene'"), R.id.cl_scene, "field 'clScene'", ConstraintLayout.class);
        target.ivSoundPic = j1.c_2.a(j1.c_2.b(R.id.iv_sound_pic, source, "field 'ivSoundPic'"), R.id.iv_sound_pic, "field 'ivSoundPic'", ImageView.class);
    }

    @Override
    public void unbind() {
        Aqua10SetActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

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
