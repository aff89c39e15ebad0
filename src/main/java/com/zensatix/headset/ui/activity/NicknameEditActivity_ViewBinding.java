/*
 * Looks up the cancel and confirm texts, the nickname field and the clear icon for
 * NicknameEditActivity and assigns them to its fields. A missing view, or one of the wrong type,
 * throws with the quoted field description. No click listeners are set here, since the activity
 * attaches its own in init. unbind nulls the four fields once and throws if called again.
 */
package com.zensatix.headset.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import com.zensatix.headset.R;

import butterknife.internal.Utils;

public class NicknameEditActivity_ViewBinding implements Unbinder
{
  public NicknameEditActivity target;

  public NicknameEditActivity_ViewBinding( NicknameEditActivity target, View view )
  {
    this.target      = target;
    target.tv_cancel = Utils.castView( Utils.findRequiredView( view, R.id.tv_cancel, "field 'tv_cancel'" ), R.id.tv_cancel, "field 'tv_cancel'", TextView.class );
    target.tv_sure   = Utils.castView( Utils.findRequiredView( view, R.id.tv_sure, "field 'tv_sure'" ), R.id.tv_sure, "field 'tv_sure'", TextView.class );
    target.et_nickname = Utils.castView( Utils.findRequiredView( view, R.id.et_nickname, "field 'et_nickname'" ), R.id.et_nickname, "field 'et_nickname'", EditText.class );
    target.imgDelete = Utils.castView( Utils.findRequiredView( view, R.id.img_delete, "field 'imgDelete'" ), R.id.img_delete, "field 'imgDelete'", AppCompatImageView.class );
  }

  @Override
  public final void unbind()
  {
    NicknameEditActivity target = this.target;
    if( target == null )
      throw new IllegalStateException( "Bindings already cleared." );

    // Clearing target first makes a repeat unbind fail at the guard instead of touching nulled
    // state.
    this.target        = null;
    target.tv_cancel   = null;
    target.tv_sure     = null;
    target.et_nickname = null;
    target.imgDelete = null;
  }
}
