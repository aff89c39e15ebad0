/*
 * Binds the title, radio group and high-mode button of SoundEffectSetActivity from its layout,
 * failing at binding time if an id is missing or a view has another type, and nulls the same three
 * fields on unbind.
 */
package com.zensatix.headset.ui.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zensatix.headset.R;

import butterknife.internal.Utils;

public class SoundEffectSetActivity_ViewBinding implements Unbinder {
    public SoundEffectSetActivity target;

    public SoundEffectSetActivity_ViewBinding(SoundEffectSetActivity target, View source) {
        this.target = target;

        target.tvTitle = Utils.castView(Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.radioGroup = Utils.castView(Utils.findRequiredView(source, R.id.radio_group, "field 'radioGroup'"), R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
        target.btnHigh = Utils.castView(Utils.findRequiredView(source, R.id.btn_high, "field 'btnHigh'"), R.id.btn_high, "field 'btnHigh'", RadioButton.class);
    }

    @Override
    public final void unbind() {
        SoundEffectSetActivity target = this.target;
        // The local copy and the early null make unbind single-use: a second call finds target
        // null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.radioGroup = null;
        target.btnHigh = null;
    }
}
