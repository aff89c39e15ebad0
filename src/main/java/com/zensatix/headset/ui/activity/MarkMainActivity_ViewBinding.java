/*
 * Binds the title text and the two mark buttons of MarkMainActivity to its fields. Each lookup
 * throws with the quoted description if the view is missing or not of the expected class. unbind
 * clears the fields and refuses a second call.
 */
package com.zensatix.headset.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zensatix.headset.R;

import butterknife.internal.Utils;

public class MarkMainActivity_ViewBinding implements Unbinder
{
  public MarkMainActivity target;

  public MarkMainActivity_ViewBinding( MarkMainActivity target, View view )
  {
    this.target         = target;
    target.tvTitle      = Utils.castView( Utils.findRequiredView( view, R.id.tv_title, "field 'tvTitle'" ), R.id.tv_title, "field 'tvTitle'", TextView.class );
    target.btF20Mark    = Utils.castView( Utils.findRequiredView( view, R.id.bt_f20_mark, "field 'btF20Mark'" ), R.id.bt_f20_mark, "field 'btF20Mark'", Button.class );
    target.btOe10Mark   = Utils.castView( Utils.findRequiredView( view, R.id.bt_oe10_mark, "field 'btOe10Mark'" ), R.id.bt_oe10_mark, "field 'btOe10Mark'", Button.class );
  }

  @Override
  public final void unbind()
  {
    MarkMainActivity target = this.target;
    if( target == null )
      throw new IllegalStateException( "Bindings already cleared." );

    // The binding drops its own target before clearing the fields, which is what makes a repeat
    // unbind throw.
    this.target       = null;
    target.tvTitle    = null;
    target.btF20Mark  = null;
    target.btOe10Mark = null;
  }
}
