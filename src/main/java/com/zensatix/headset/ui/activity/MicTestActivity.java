/*
 * Shows the left and right microphone states of the connected device as two checkboxes.
 * onLayoutLoaded fetches the Gaia controller and sends command 5 to query them. onDataReady
 * installs the checkbox listeners and a response listener, and handleMicStatus applies a command-5
 * reply to the boxes. onDestroy detaches the response listener.
 */
package com.zensatix.headset.ui.activity;

import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;

import com.zensatix.headset.R;
import com.zensatix.headset.base.BaseActivity;

import device.DeviceController;
import gaia.client.GaiaClientService;
import app.ui.listener.LogcatOrMicTestSwitchListener;
import app.ui.listener.MultiSwitchCheckListener;
import app.callbacks.DispatchListener;
import app.protocol.packet.NotificationPacket;

public class MicTestActivity extends BaseActivity
{
  /**
   * Payload byte value that makes a checkbox checked.
   */
  public static final int DEFAULT_STATE = 0;

  public DeviceController controller;

  @BindView(R.id.cb_left)
  CheckBox  cbLeft;
  @BindView(R.id.cb_right)
  CheckBox  cbRight;
  @BindView(R.id.tv_title)
  TextView  tvTitle;

  public static void handleMicStatus( MicTestActivity activity, NotificationPacket packet )
  {
    byte[] payload = packet.payload;
    if( payload == null || payload.length == 0 )
      return;
    // Only replies to command 5 change the boxes: byte 0 drives the left box and byte 1 the right,
    // each checked when its byte equals 0. Example: payload {0, 1} checks left and unchecks right.
    if( packet.header.command == 5 )
    {
      boolean leftOn = payload[ 0 ] == DEFAULT_STATE;
      activity.cbLeft.setChecked( leftOn );
      boolean rightOn = payload[ 1 ] == DEFAULT_STATE;
      activity.cbRight.setChecked( rightOn );
    }
  }

  @Override
  public final int getLayoutId()
  {
    return R.layout.activity_mic_test;
  }

  @Override
  public final boolean shouldFitSystemWindows()
  {
    return true;
  }

  @Override
  public final void initData()
  {
  }

  @Override
  public final void onLayoutLoaded()
  {
    tvTitle.setText( getString( R.string.mic_test ) );
    controller = GaiaClientService.getQtilRouter().getController();
    controller.sendCommand( 5 );
  }

  @Override
  public final void onDataReady()
  {
    cbLeft.setOnCheckedChangeListener( new MultiSwitchCheckListener( this, 1 ) );
    cbRight.setOnCheckedChangeListener( new LogcatOrMicTestSwitchListener( this, 1 ) );
    controller.setOnReceiveResponseListener( new DispatchListener( 7, this ) );
  }

  @Override
  public void onDestroy()
  {
    // The null check covers a destroy that happens before onLayoutLoaded assigned the controller.
    if( controller != null )
    {
      controller.setOnReceiveResponseListener( null );
    }
    super.onDestroy();
  }
}
