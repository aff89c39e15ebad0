/*
 * Shows a list of four sound presets and marks the one named by the launching intent.
 * onLayoutLoaded builds the list and adapter and subscribes to the event bus. onDataReady attaches
 * the click handler to that adapter, so it relies on onLayoutLoaded having run first. onDestroy
 * drops the bus registration.
 */
package com.zensatix.headset.ui.activity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zensatix.headset.R;
import com.zensatix.headset.base.BaseActivity;
import com.zensatix.headset.bean.SoundBean;
import com.zensatix.headset.ui.adapter.SoundSetAdapter;

import java.util.ArrayList;

import event.EventBus;
import command.CommandSender2;
import gaia.client.GaiaClientService;
import app.activity.compat.CallbackDispatcher;
import app.callbacks.UiDispatcher;
import app.firmware.SpUtils;

public class HeadsetSoundEffectSetActivity extends BaseActivity {

  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.rv_items)
  RecyclerView rvItems;
  public CommandSender2 deviceController;

  public ArrayList soundList;
  public SoundSetAdapter adapter;
  public int deviceType;  //耳机型号
  public String soundType;

  @Override
  public final int getLayoutId() {
    return R.layout.activity_sound_set_acitivity;
  }

  @Override
  public final void init() {


    // Fetched once from the shared client router and kept for the life of the activity.
    deviceController = GaiaClientService.getQtilRouter().getCommandSender();
  }

  @Override
  public final void onDestroy() {
    // Unregisters under the same class key used in onLayoutLoaded, before super tears the activity
    // down.
    EventBus.getInstance().unregister(HeadsetSoundEffectSetActivity.class);
    super.onDestroy();
  }

  @Override
  public final void onLayoutLoaded() {
    soundType = getIntent().getStringExtra("sound");
    // Defaults to 0 when nothing is stored. The stored value must be an Integer, or the cast
    // fails.
    deviceType = (int) SpUtils.get(baseActivity, "device_type", 0);

    soundList = new ArrayList();
    // A preset is marked only when its localized label equals the "sound" extra exactly. A null or
    // unmatched extra leaves all four unmarked.
    SoundBean normalSound = new SoundBean(getString(R.string.normal_mode), getString(R.string.normal_mode).equals(soundType));
    SoundBean heavySound = new SoundBean(getString(R.string.heavy_bass), getString(R.string.heavy_bass).equals(soundType));
    SoundBean vocalSound = new SoundBean(getString(R.string.vocal_enhance), getString(R.string.vocal_enhance).equals(soundType));
    SoundBean highSound = new SoundBean(getString(R.string.high_mode), getString(R.string.high_mode).equals(soundType));

    soundList.add(normalSound);
    soundList.add(heavySound);
    soundList.add(vocalSound);
    soundList.add(highSound);

    adapter = new SoundSetAdapter(soundList);
    rvItems.setLayoutManager(new LinearLayoutManager(baseActivity));
    rvItems.setAdapter(adapter);

    // Bus events for this class are delivered on the main thread to a CallbackDispatcher built
    // with 5 and this activity.
    EventBus.getInstance().register(HeadsetSoundEffectSetActivity.class)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new CallbackDispatcher(5, this));
  }

  @Override
  public final void initData() {
    tvTitle.setText(getString(R.string.sound_effect));
  }

  @Override
  public final void onDataReady() {
    adapter.setOnItemClickListener(new UiDispatcher(3, this));
  }

  @Override
  public final boolean shouldFitSystemWindows() {
    return true;
  }
}
