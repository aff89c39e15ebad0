/*
 * Binds LogcatActivity's views from its layout and attaches debounced click listeners to the
 * capture, upload and save buttons, all of which end in onViewClicked. The constructor fills the
 * activity's fields and keeps the three clickable views; unbind then nulls those fields and
 * detaches the listeners, and it can run only once.
 */
package com.zensatix.headset.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zensatix.headset.R;

import butterknife.internal.Utils;

public class LogcatActivity_ViewBinding implements Unbinder
{
  public LogcatActivity target;

  public View captureView, saveView, uploadView;

  public LogcatActivity_ViewBinding( LogcatActivity target, View view )
  {
    this.target = target;
    // findRequiredView throws when an ID is absent and castView throws when the view has another
    // type; the quoted descriptions appear in those error messages.
    target.cbToggle = Utils.castView( Utils.findRequiredView( view, R.id.cb_toggle, "field 'cbToggle'" ), R.id.cb_toggle, "field 'cbToggle'", CheckBox.class );
    target.svLogcat = Utils.castView( Utils.findRequiredView( view, R.id.sv_logcat, "field 'svLogcat'" ), R.id.sv_logcat, "field 'svLogcat'", ScrollView.class );
    target.tvLogcat = Utils.castView( Utils.findRequiredView( view, R.id.tv_logcat, "field 'tvLogcat'" ), R.id.tv_logcat, "field 'tvLogcat'", TextView.class );
    View viewBtCapture  = Utils.findRequiredView( view, R.id.bt_capture, "field 'btCapture' and method 'onViewClicked'" );
    target.btCapture    = Utils.castView( viewBtCapture, R.id.bt_capture, "field 'btCapture'", Button.class );
    captureView = viewBtCapture;
    viewBtCapture.setOnClickListener( new CaptureClickListener( target ) );
    View viewBtUpload  = Utils.findRequiredView( view, R.id.bt_upload, "field 'btUpload' and method 'onViewClicked'" );
    target.btUpload = Utils.castView( viewBtUpload, R.id.bt_upload, "field 'btUpload'", Button.class );
    uploadView = viewBtUpload;
    viewBtUpload.setOnClickListener( new UploadClickListener( target ) );
    // The save button gets a click handler but no activity field, so only this binding holds its
    // view.
    saveView  = Utils.findRequiredView( view, R.id.bt_save, "method 'onViewClicked'" );
    saveView.setOnClickListener( new SaveClickListener( target ) );
  }

  @Override
  public final void unbind()
  {
    // A second unbind finds target already null and throws instead of clearing twice.
    LogcatActivity target = this.target;
    if( target == null )
      throw new IllegalStateException( "Bindings already cleared." );

    this.target     = null;
    target.cbToggle = null;
    target.svLogcat = null;
    target.tvLogcat = null;
    target.btCapture = null;
    target.btUpload  = null;

    captureView.setOnClickListener( null );
    captureView = null;
    uploadView.setOnClickListener( null );
    uploadView = null;
    saveView.setOnClickListener( null );
    saveView = null;
  }
}
