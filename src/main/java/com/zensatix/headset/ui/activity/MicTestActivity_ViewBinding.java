package com.zensatix.headset.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zensatix.headset.R;

import binding.ButterKnifeUtils;

/**
 * Puts the title and the left and right checkboxes into MicTestActivity. Every id must be in the
 * layout with the matching widget type, or binding fails.
 */
public class MicTestActivity_ViewBinding implements Unbinder
{
  public MicTestActivity target;

  public MicTestActivity_ViewBinding( MicTestActivity target, View view )
  {
    this.target    = target;
    target.tvTitle = ButterKnifeUtils.castView( ButterKnifeUtils.findRequiredView( R.id.tv_title, view, "field 'tvTitle'" ), R.id.tv_title, "field 'tvTitle'", TextView.class );
    target.cbLeft  = ButterKnifeUtils.castView( ButterKnifeUtils.findRequiredView( R.id.cb_left, view, "field 'cbLeft'" ), R.id.cb_left, "field 'cbLeft'", CheckBox.class );
    target.cbRight = ButterKnifeUtils.castView( ButterKnifeUtils.findRequiredView( R.id.cb_right, view, "field 'cbRight'" ), R.id.cb_right, "field 'cbRight'", CheckBox.class );
  }

  @Override
  public final void unbind()
  {
    // Clearing target first makes a repeated unbind throw instead of running twice.
    MicTestActivity target = this.target;
    if( target == null )
      throw new IllegalStateException( "Bindings already cleared." );

    this.target    = null;
    target.tvTitle = null;
    target.cbLeft  = null;
    target.cbRight = null;
  }
}
