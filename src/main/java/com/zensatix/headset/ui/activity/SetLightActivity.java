/*
 * Builds one row per entry of COLORS. While the transport is connected, a tap ticks only that row
 * and sends its RGB through the command sender fetched in init.
 */
package com.zensatix.headset.ui.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zensatix.headset.R;
import com.zensatix.headset.base.BaseActivity;
import com.zensatix.headset.bean.FunctionTypeBean;
import com.zensatix.headset.ui.adapter.SetKeyAdapter;

import java.util.ArrayList;

import app.firmware.ToastUtils;
import command.CommandSender2;
import gaia.client.GaiaClientService;

/**
 * Developer screen: sets the earbud light to one of a few fixed colours. A tap sends the colour the
 * way HeadsetSetActivity's colour picker does (command 7, sub-command 1, then red, green and blue).
 */
public class SetLightActivity extends BaseActivity {
    /** The colours offered; black switches the light dark. */
    public static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE, Color.WHITE, Color.YELLOW, Color.BLACK};

    public final ArrayList<FunctionTypeBean> colorList = new ArrayList<>();
    public SetKeyAdapter adapter;
    /**
     * Set in init from GaiaClientService's router; setLight sends every colour through it.
     */
    public CommandSender2 deviceController;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_set_custom_key;
    }

    @Override
    public final boolean shouldFitSystemWindows() {
        return true;
    }

    @Override
    public final void init() {
        deviceController = GaiaClientService.getQtilRouter().getCommandSender();
    }

    @Override
    public final void initData() {
        ((TextView) findViewById(R.id.tv_title)).setText("Light");
        findViewById(R.id.tv_opreate).setVisibility(View.GONE);
        // Each row is named by its colour code, for example #FF0000.
        for (int i = 0; i < COLORS.length; i++) {
            // Masking drops the alpha byte, so Color.RED (0xFFFF0000) formats as #FF0000; index i
            // ties the row back to its COLORS entry.
            colorList.add(new FunctionTypeBean(String.format("#%06X", COLORS[i] & 0xFFFFFF), false, i, 0));
        }
        adapter = new SetKeyAdapter(colorList);
        RecyclerView rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(adapter);
    }

    @Override
    public final void onDataReady() {
        // Position indexes colorList directly, since the adapter was built from that same list in
        // order.
        adapter.setOnItemClickListener((quickAdapter, view, position) -> setLight(colorList.get(position)));
    }

    public final void setLight(FunctionTypeBean bean) {
        // When disconnected nothing is ticked, so the ticked row keeps matching the last colour
        // actually sent.
        if (!GaiaClientService.getTransportManager().isConnected()) {
            ToastUtils.showToastRes(R.string.device_not_connect);
            return;
        }
        // Clearing every row first leaves exactly one tick.
        for (FunctionTypeBean item : colorList) {
            item.setSelect(false);
        }
        bean.setSelect(true);
        adapter.notifyDataSetChanged();
        // getIndex holds the loop index from initData, so it picks the matching COLORS entry.
        int color = COLORS[bean.getIndex()];
        // Payload is sub-command 1 then red, green and blue; each channel from 0 to 255 is cast to
        // a byte, so 255 becomes -1 in Java but goes out as 0xFF. For example, YELLOW (0xFFFFFF00)
        // gives {1, -1, -1, 0}.
        deviceController.sendCommand(new byte[]{1, (byte) Color.red(color), (byte) Color.green(color), (byte) Color.blue(color)}, 7);
    }
}
