/*
 * Binds the title TextView and the item RecyclerView into HeadsetSoundEffectSetActivity, and nulls
 * them again on unbind. Both lookups are required, so a missing id or a wrong view type throws
 * IllegalStateException from the constructor.
 */
package com.zensatix.headset.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensatix.headset.R;

public class HeadsetSoundEffectSetActivity_ViewBinding implements Unbinder {
  public HeadsetSoundEffectSetActivity target;

  public HeadsetSoundEffectSetActivity_ViewBinding(HeadsetSoundEffectSetActivity target,
                                                   View source) {
    this.target = target;

    target.tvTitle = Utils.castView(Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvItems = Utils.castView(Utils.findRequiredView(source, R.id.rv_items, "field 'rvItems'"), R.id.rv_items, "field 'rvItems'", RecyclerView.class);
  }

  @Override
  public final void unbind() {
    HeadsetSoundEffectSetActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rvItems = null;
  }
}
