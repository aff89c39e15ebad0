/*
 * Binds MicTestActivity's title and its left and right checkboxes, throwing with the quoted field
 * name if a view is missing or of the wrong type. unbind clears them and rejects a second call.
 */
package com.zensatix.headset.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zensatix.headset.R;

import butterknife.internal.Utils;

public class MicTestActivity_ViewBinding implements Unbinder
{
  public MicTestActivity target;

  public MicTestActivity_ViewBinding( MicTestActivity target, View view )
  {
    this.target    = target;
    target.tvTitle = Utils.castView( Utils.findRequiredView( view, R.id.tv_title, "field 'tvTitle'" ), R.id.tv_title, "field 'tvTitle'", TextView.class );
    target.cbLeft  = Utils.castView( Utils.findRequiredView( view, R.id.cb_left, "field 'cbLeft'" ), R.id.cb_left, "field 'cbLeft'", CheckBox.class );
    target.cbRight = Utils.castView( Utils.findRequiredView( view, R.id.cb_right, "field 'cbRight'" ), R.id.cb_right, "field 'cbRight'", CheckBox.class );
  }

  @Override
  public final void unbind()
  {
    MicTestActivity target = this.target;
    if( target == null )
      throw new IllegalStateException( "Bindings already cleared." );

    // target is nulled before the activity fields, so any later unbind hits the guard above.
    this.target    = null;
    target.tvTitle = null;
    target.cbLeft  = null;
    target.cbRight = null;
  }
}
