/*
 * Lets the user pick the headset's auto power-off delay from four fixed choices and reports the
 * pick back to the caller. The list is built with the caller's current choice marked. A tap sends
 * either the disable command or an enable command carrying the delay times 60. It then returns the
 * chosen name under "dormant" with result code 103 and closes.
 */
package com.zensatix.headset.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zensatix.headset.R;
import com.zensatix.headset.base.BaseActivity;
import com.zensatix.headset.bean.DormantBean;
import com.zensatix.headset.ui.adapter.DormantAdapter;

import java.util.ArrayList;
import java.util.Objects;

import command.CommandSender2;
import app.firmware.ToastUtils;
import gaia.client.GaiaClientService;

public class DormantActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_items)
    RecyclerView rvItems;

    public DormantAdapter dormantAdapter;
    /**
     * Raw list of DormantBean items in display order; reads cast back to DormantBean.
     */
    public ArrayList dormantItems;
    public String selectedDormant;
    public CommandSender2 deviceControl;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_dormant;
    }

    @Override
    public final boolean shouldFitSystemWindows() {
        return true;
    }

    @Override
    public final void init() {
        deviceControl = GaiaClientService.getQtilRouter().getCommandSender();
    }

    @Override
    public final void onLayoutLoaded() {
        selectedDormant = getIntent().getStringExtra("dormant");
        dormantItems = new ArrayList();
        // Each timed option is marked only when the "dormant" extra equals its after_minutes
        // phrase, while Never is compared bare. A missing extra leaves every option unmarked.
        DormantBean fifteenMinutes = new DormantBean(getString(R.string.fifteen_minutes),
                getString(R.string.after_minutes, getString(R.string.fifteen_minutes)).equals(selectedDormant));
        DormantBean thirtyMinutes = new DormantBean(getString(R.string.thirty_minutes),
                getString(R.string.after_minutes, getString(R.string.thirty_minutes)).equals(selectedDormant));
        DormantBean sixtyMinutes = new DormantBean(getString(R.string.sixty_minutes),
                getString(R.string.after_minutes, getString(R.string.sixty_minutes)).equals(selectedDormant));
        DormantBean never = new DormantBean(getString(R.string.never), getString(R.string.never)
                .equals(selectedDormant));
        dormantItems.add(fifteenMinutes);
        dormantItems.add(thirtyMinutes);
        dormantItems.add(sixtyMinutes);
        dormantItems.add(never);
        dormantAdapter = new DormantAdapter(dormantItems);
        rvItems.setLayoutManager(new LinearLayoutManager(baseActivity));
        rvItems.setAdapter(dormantAdapter);
    }

    @Override
    public final void onDataReady() {
        dormantAdapter.setOnItemClickListener((adapter, view, position) -> {
            String selectedItem = ((DormantBean) dormantItems.get(position)).name;
            if (Objects.equals(selectedItem, getString(R.string.never))) {
                deviceControl.cmdStatic(CommandSender2.DISABLE_AUTO_POWER_OFF);
                ToastUtils.showToastRes(R.string.automatic_shutdown_shutdown);
            } else {
                String unit = getString(R.string.minutes);
                // The name must be a number, a space and the minutes string. For example, "30
                // minutes" with unit "minutes" leaves "30", which becomes 30 * 60 = 1800 in the
                // command.
                String value = selectedItem.replace(" " + unit, "");
                int number = Integer.parseInt(value) * 60;
                deviceControl.cmdWriteEnableAutoPowerOff(number);
                ToastUtils.showToastRes(R.string.automatic_shutdown_open);
            }
            Bundle bundle = new Bundle();
            bundle.putString("dormant", ((DormantBean) dormantItems.get(position)).name);
            // putExtras merges into the starting intent, so the caller's original extras come back
            // along with the new "dormant" value.
            setResult(103, getIntent().putExtras(bundle));
            finish();
        });
    }

    @Override
    public final void initData() {
        tvTitle.setText(getString(R.string.custom_power_off));
    }
}
