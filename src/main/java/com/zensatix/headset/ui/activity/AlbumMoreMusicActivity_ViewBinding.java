/*
 * Binds the five views of AlbumMoreMusicActivity from its inflated layout and clears them on
 * unbind. The constructor must run before the activity touches those fields. unbind nulls them and
 * throws on a second call.
 */
package com.zensatix.headset.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.zensatix.headset.R;
import com.zensatix.headset.ui.view.NetErrorView;

import butterknife.internal.Utils;

public class AlbumMoreMusicActivity_ViewBinding implements Unbinder {
  public AlbumMoreMusicActivity target;

  public AlbumMoreMusicActivity_ViewBinding(AlbumMoreMusicActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has a different type, so
    // layout and field types must stay in step. For example, noNetLayout has to be a NetErrorView.
    target.ivHeadBg = Utils.castView(
        Utils.findRequiredView(source, R.id.iv_head_bg, "field 'ivHeadBg'"), R.id.iv_head_bg, "field 'ivHeadBg'", ImageView.class);
    target.recyclerView = Utils.castView(
        Utils.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ivBack = Utils.castView(
        Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack'"), R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.castView(
        Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.noNetLayout = Utils.castView(
        Utils.findRequiredView(source, R.id.no_net_layout, "field 'noNetLayout'"), R.id.no_net_layout, "field 'noNetLayout'", NetErrorView.class);
  }

  @Override
  public final void unbind() {
    AlbumMoreMusicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the null check above.
    this.target = null;

    target.ivHeadBg = null;
    target.recyclerView = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.noNetLayout = null;
  }
}
