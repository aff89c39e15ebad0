/*
 * Shows voice-pack tabs in a pager, one VoicePackFragment per entry of the voice_pack_tab_list
 * string array. The "title_name" intent extra sets the title and is passed to every fragment. When
 * it is "+1" or "-1", the matching stored pack is looked up in the store's two lists by id, and
 * the pager opens on that group's tab. A connection listener is registered in init() and
 * unregistered in onDestroy(). It closes the screen when the device disconnects.
 */
package com.zensatix.headset.ui.activity.magic10;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zensatix.headset.R;
import com.zensatix.headset.base.BaseActivity2;

import java.util.ArrayList;
import java.util.List;

import app.util4.ClickUtil;

import device.connection.ConnectionError;
import device.connection.ConnectionState;
import db.Device;
import databinding.ActivityMagic10SelectVoicePackBinding;

import fragment.VoicePackFragment;

import listener.ConnectionListener;

import logging.Logger;

import device.DeviceManager;
import model.VoicePack;

import store.VoicePackStore;

import app.firmware.ToastUtils;

public class Magic10SelectVoicePackActivity extends BaseActivity2<ActivityMagic10SelectVoicePackBinding> implements View.OnClickListener {

  /**
   * Null when the intent has no "title_name" extra; the title text then keeps its layout value.
   */
  public String titleName;
  public String[] tabTitles;

  /**
   * Indexed like tabTitles: the fragment at index i belongs to the tab titled tabTitles[i].
   */
  public ArrayList fragments;

  @Override
  public void initView() {
    binding.setLifecycleOwner(this);
    // Sets this activity as the binding's click handler, so layout clicks such as the back icon
    // reach onClick.
    binding.setOnClick(this);
  }

  @Override
  public void initData() {
    titleName = getIntent().getStringExtra("title_name");
    if (titleName!= null) {
      binding.tvTitle.setText(titleName);
    }

    tabTitles = getResources().getStringArray(R.array.voice_pack_tab_list);
    fragments = new ArrayList<>();
    // The adapter can be created before the list is filled, because it reads tabTitles and
    // fragments only when the pager asks for them.
    VoicePackPagerAdapter voicePackPagerAdapter =
        new VoicePackPagerAdapter(getSupportFragmentManager());
    // One label type per tab: 1 = voice packs, 2 = custom packs.
    int[] voicesLabelType = {1, 2};
    for (int i = 0; i < tabTitles.length; i++) {
      fragments.add(new VoicePackFragment(voicesLabelType[i], titleName));
    }
    binding.viewPager.setAdapter(voicePackPagerAdapter);
    binding.tabLayout.setViewPager(binding.viewPager);
    // The offscreen limit equals the page count, so every tab's fragment is kept alive while
    // paging.
    binding.viewPager.setOffscreenPageLimit(fragments.size());

    VoicePack voicePack = null;
    if ("+1".equals(titleName)) {
      voicePack = VoicePackStore.plusVoicePack;
    } else if ("-1".equals(titleName)) {
      voicePack = VoicePackStore.minusVoicePack;
    }

    int position = 0;
    if (voicePack == null) {
      voicePack = VoicePackStore.plusVoicePack;
      position = 0;
    } else {
      // 判断该音色包在哪个分组
      List<VoicePack> layoutDatas =  VoicePackStore.voicePacks;
      List<VoicePack> effectDatas =  VoicePackStore.customPacks;
      VoicePack endVoiceDatasShow = null;
      VoicePack startVoiceDatasShow = null;
      VoicePack endCustomDatasShow = null;
      VoicePack startCustomDatasShow = null;
      if (!layoutDatas.isEmpty()) {
        startVoiceDatasShow = layoutDatas.get(0);
        endVoiceDatasShow = layoutDatas.get(layoutDatas.size() - 1);
      }
      if (!effectDatas.isEmpty()) {
        startCustomDatasShow = effectDatas.get(0);
        endCustomDatasShow = effectDatas.get(effectDatas.size() - 1);
      }
      // A group is only chosen when both store lists are non-empty. The first and last ids of each
      // list serve as inclusive bounds. Example: voice ids 10 to 20, custom ids 30 to 40 and a
      // pack id of 35 give position 2.
      if(startVoiceDatasShow !=null && endVoiceDatasShow !=null
          && startCustomDatasShow !=null && endCustomDatasShow !=null) {
        int packId = voicePack.id;
        if ((packId >= startVoiceDatasShow.id && packId <= endVoiceDatasShow.id)) {
          position = 1;
        }else if ((packId >= startCustomDatasShow.id && packId <= endCustomDatasShow.id)) {
          position = 2;
        }
      }
    }

    // Position 0 leaves the pager on its first page. Otherwise position 1 or 2 names the group,
    // whose page index is one less, and the pager scrolls there.
    if (position != 0) {
      binding.viewPager.setCurrentItem(position - 1, true);
    }
  }

  @Override
  public boolean isImmersive() {
    return true;
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_magic10_select_voice_pack;
  }

  @Override
  public void init() {
    // 注册设备连接状态监听
    DeviceManager.getListenerManager().register(connectionListener);
  }


  /** 管理蓝牙连接状态 **/
  public final ConnectionListener connectionListener = new ConnectionListener() {
    @Override
    public void onConnectionStateChanged(Device device, ConnectionState state) {
      if(state == ConnectionState.DISCONNECTED) {
        Logger.debug(getClass().getName(),"DISCONNECTED");
        finish();
        //连接断开
        ToastUtils.showToastRes(R.string.device_not_connect);
      }
    }

    @Override
    public void onConnectionError(Device device, ConnectionError error) {
    }
  };

  @Override
  public void onClick(View v) {
    // When ClickUtil.isFastClick returns true (a tap within 400 ms of the previous one), the click is dropped.
    if (ClickUtil.isFastClick()) {
      return;
    }
    switch (v.getId()) {
    case R.id.iv_back:
      Logger.info(getClass().getName(), "iv_back");
      finish();
      break;
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // 注销设备连接状态监听
    DeviceManager.getListenerManager().unregister(connectionListener);
  }

  /**
   * Page count comes from tabTitles and pages from fragments; initData adds one fragment per
   * title, so both sizes match.
   */
  public final class VoicePackPagerAdapter extends FragmentPagerAdapter {

    public VoicePackPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public int getCount() {
      return tabTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int i) {
      return tabTitles[i];
    }

    @Override
    public Fragment getItem(int i) {
      return ((Fragment) fragments.get(i));
    }
  }

}
