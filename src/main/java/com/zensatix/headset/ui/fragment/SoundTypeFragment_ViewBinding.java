/*
 * Binds SoundTypeFragment's rvList to the view with id rv_list under the given root, failing at
 * bind time if it is missing or not a RecyclerView; unbind clears it and throws
 * IllegalStateException if called twice.
 */
package com.zensatix.headset.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.zensatix.headset.R;

import butterknife.internal.Utils;

public class SoundTypeFragment_ViewBinding implements Unbinder {
  public SoundTypeFragment target;

  public SoundTypeFragment_ViewBinding(SoundTypeFragment target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  public final void unbind() {
    SoundTypeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
  }
}
