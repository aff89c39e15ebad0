/*
 * Lets the user pick one of three noise-control modes and keeps the list in step with the headset.
 * The starting mode comes from the anc_mode extra. A row tap sends the chosen mode and then a mode
 * query. Mode numbers posted on EventBus for this class move the selection until onDestroy
 * unregisters.
 */
package com.zensatix.headset.ui.activity;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zensatix.headset.R;
import com.zensatix.headset.base.BaseActivity;
import com.zensatix.headset.bean.AncModeBean;

import app.scheduler.main.Schedulers;
import command.CommandSender2;
import event.EventBus;
import feedback.ui.AncModeAdapter;
import gaia.client.GaiaClientService;

import java.util.ArrayList;

public class AncSetActivity extends BaseActivity {

    /**
     * Used when the intent has no anc_mode extra. Rows carry modes 1 to 3, so 0 leaves no row
     * selected.
     */
    public static final int DEFAULT_MODE = 0x00;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_items)
    RecyclerView rvItems;

    public int ancMode;
    public AncModeAdapter modeAdapter;
    public ArrayList modeList;
    public long lastClickTime;
    public CommandSender2 ancRepository;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_anc_set;
    }

    @Override
    public final boolean shouldFitSystemWindows() {
        return true;
    }

    @Override
    public final void init() {
        ancRepository = GaiaClientService.getQtilRouter().getCommandSender();
    }


    @Override
    public final void initData() {
        tvTitle.setText(getString(R.string.anc_set));
    }

    @Override
    public final void onLayoutLoaded() {
        ancMode = getIntent().getIntExtra("anc_mode", DEFAULT_MODE);
        modeList = new ArrayList();
        // Each row stores its mode number, and row index i holds mode i + 1, which onDataReady
        // relies on.
        modeList.add(new AncModeBean(getString(R.string.anc_mode), ancMode == 1, 1));
        modeList.add(new AncModeBean(getString(R.string.normal_mode), ancMode == 2, 2));
        modeList.add(new AncModeBean(getString(R.string.fully_mode), ancMode == 3, 3));
        modeAdapter = new AncModeAdapter(baseActivity, modeList);
        rvItems.setLayoutManager(new LinearLayoutManager(baseActivity));
        rvItems.setAdapter(modeAdapter);

        EventBus.getDefault().register(AncSetActivity.class)
                .observeOn(Schedulers.getMainScheduler())
                .subscribe((event) -> {
                    // The event is the mode number StatusListener posts for this class.
                    if (ancMode != (Integer) event){
                        // Storing the new mode lets the check above skip later repeats of the same
                        // value.
                        ancMode = (Integer) event;
                        modeAdapter.update(ancMode);
                    }
                });
    }

    @Override
    public final void onDataReady() {
        modeAdapter.setOnItemClickListener((view, i) -> {
            // A tap on the second row gives i = 1, so mode 2 is stored and sent with Anc_P1.
            // ancgetmode_p is then sent to query the mode.
            ancMode = i + 1;
            ancRepository.Anc_P1(i + 1);
            ancRepository.ancgetmode_p();
            modeAdapter.setPosition(i);
        });
    }

    @Override
    public final void onDestroy() {
        EventBus.getDefault().unregister(AncSetActivity.class);
        super.onDestroy();
    }

}
