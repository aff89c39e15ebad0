/*
 * Fills MainActivity's radio-group and pager fields from the inflated layout, failing fast if
 * either ID is missing or has the wrong type; unbind nulls them again.
 */
package com.zensatix.headset.ui.activity;

import android.view.View;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.zensatix.headset.R;

import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder
{
  public MainActivity target;

  public MainActivity_ViewBinding( MainActivity target, View view )
  {
    this.target = target;
    target.rgMenu    = Utils.castView( Utils.findRequiredView( view, R.id.rg_menu, "field 'rgMenu'" ), R.id.rg_menu, "field 'rgMenu'", RadioGroup.class );
    target.vpContent = Utils.castView( Utils.findRequiredView( view, R.id.vp_content, "field 'vpContent'" ), R.id.vp_content, "field 'vpContent'", ViewPager.class );
  }

  @Override
  public final void unbind()
  {
    MainActivity target = this.target;
    // Unbinding twice throws, since the first call has already cleared target.
    if( target == null )
      throw new IllegalStateException( "Bindings already cleared." );

    this.target      = null;
    target.rgMenu    = null;
    target.vpContent = null;
  }
}
