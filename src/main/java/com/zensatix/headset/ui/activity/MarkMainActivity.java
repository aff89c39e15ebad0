/*
 * Shows two buttons that each send a mark command: the F20 button goes through the Gaia
 * controller, and the OE10 button goes through the BleDevice singleton. init fetches the
 * controller, initData sets the title, and onDataReady routes both buttons to onClick.
 */
package com.zensatix.headset.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.zensatix.headset.AppApplication;
import com.zensatix.headset.R;
import com.zensatix.headset.base.BaseActivity;

import ble.BleDevice;
import app.util4.ClickUtil;
import device.DeviceController;
import gaia.client.GaiaClientService;

public class MarkMainActivity extends BaseActivity implements View.OnClickListener
{
  public DeviceController controller;

  @BindView(R.id.bt_f20_mark)
  Button   btF20Mark;
  @BindView(R.id.bt_oe10_mark)
  Button   btOe10Mark;
  @BindView(R.id.tv_title)
  TextView tvTitle;

  @Override
  public final int getLayoutId()
  {
    return R.layout.activity_mark_main;
  }

  @Override
  public final boolean shouldFitSystemWindows()
  {
    return true;
  }

  @Override
  public final void init()
  {
    controller = GaiaClientService.getQtilRouter().getController();
  }

  @Override
  public final void initData()
  {
    tvTitle.setText( "标记主耳" );
  }

  @Override
  public final void onDataReady()
  {
    btF20Mark.setOnClickListener( this );
    btOe10Mark.setOnClickListener( this );
  }

  @Override
  public void onClick( View view )
  {
    switch( view.getId() )
    {
      case R.id.bt_f20_mark:
        // Only the F20 path drops rapid repeat taps; the OE10 path sends on every tap.
        if( ClickUtil.isFastClick() )
          return;
        controller.sendCommand( 8 );
        break;
      case R.id.bt_oe10_mark:
        // Sends command id 9 on the BleDevice singleton, not through the Gaia controller fetched
        // in init.
        BleDevice.getInstance( AppApplication.instance ).sendCommandId( 9 );
        break;
    }
  }
}
