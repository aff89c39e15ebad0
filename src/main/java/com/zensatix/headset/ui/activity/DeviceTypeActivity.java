/*
 * Lets the user pick a device type across two pages, a headset fragment and a sound fragment, held
 * in a pager next to a radio group whose listener is a DeviceTypeCheckListener. A store button is
 * shown only for the China server, and the hint opens FindNoDeviceActivity. A receiver for the
 * app's connected-success action closes the screen once a device connects; it is registered in
 * initData and unregistered in onDestroy.
 */
package com.zensatix.headset.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.zensatix.headset.R;
import com.zensatix.headset.base.BaseActivity;
import com.zensatix.headset.ui.fragment.HeadsetTypeFragment;
import com.zensatix.headset.ui.fragment.SoundTypeFragment;
import com.zensatix.headset.ui.view.NoScrollViewPager;

import java.util.ArrayList;

import feedback.ui.TabPagerAdapter;
import session.SessionManager;

public class DeviceTypeActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_taobao)
    ImageView ivTaobao;
    @BindView(R.id.rg_category)
    RadioGroup rgCategory;
    @BindView(R.id.vp_content)
    NoScrollViewPager vpContent;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    /**
     * Page order follows insertion: index 0 is the headset fragment and index 1 the sound
     * fragment.
     */
    public final ArrayList fragments = new ArrayList();
    public ConnectedReceiver connectedReceiver;
    public static final int DEFAULT_FLAG = 0;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_device_type;
    }

    @Override
    public final void initData() {
        // The store button is visible only when SessionManager reports the China server; otherwise
        // it is removed from the layout.
        if (SessionManager.isChinaServer()) {
            ivTaobao.setVisibility(View.VISIBLE);
        } else {
            ivTaobao.setVisibility(View.GONE);
        }
        connectedReceiver = new ConnectedReceiver();
        // Listens only for the app's own action string; on API 33 and later the flag argument is
        // passed, while older versions use the plain overload.
        IntentFilter intentFilter = new IntentFilter("device_type_connected_success");
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(connectedReceiver, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(connectedReceiver, intentFilter);
        }
    }

    @Override
    public final void onLayoutLoaded() {
        HeadsetTypeFragment headsetTypeFragment = new HeadsetTypeFragment();
        SoundTypeFragment soundTypeFragment = new SoundTypeFragment();
        fragments.add(headsetTypeFragment);
        fragments.add(soundTypeFragment);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The adapter gets the list after both fragments are added, so it starts with two pages.
        vpContent.setAdapter(new TabPagerAdapter(fragmentManager, fragments));
    }

    @Override
    public final void onDataReady() {
        rgCategory.setOnCheckedChangeListener(new DeviceTypeCheckListener(this));
        tvHint.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        ivTaobao.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_hint: {
                Intent intent = new Intent(baseActivity, FindNoDeviceActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.iv_taobao: {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                // ACTION_VIEW with a web URI lets the system pick an app to open it; if none can,
                // startActivity throws ActivityNotFoundException.
                Uri content_url = Uri.parse("https://brandstore.example");
                intent.setData(content_url);
                startActivity(intent);
                break;
            }
            case R.id.iv_back: {
                finish();
                break;
            }
        }
    }

    @Override
    public final void onDestroy() {
        // Pairs with the registration in initData.
        unregisterReceiver(connectedReceiver);
        super.onDestroy();
    }

    public final class ConnectedReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // TextUtils.equals accepts a null action, so an intent without one is ignored rather
            // than throwing.
            boolean isDeviceConnected = TextUtils.equals(action, "device_type_connected_success");
            if (isDeviceConnected) {
                DeviceTypeActivity.this.finish();
            }
        }
    }
}
