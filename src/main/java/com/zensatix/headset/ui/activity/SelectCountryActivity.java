/*
 * Shows a two-entry region list, China and America. The entry matching
 * SessionManager.isChinaServer() is marked as current. The adapter is built in onLayoutLoaded and
 * receives its click handler in onDataReady, so the layout step must run first. A separate row
 * gets its own click handler, and initData sets the page title.
 */
package com.zensatix.headset.ui.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zensatix.headset.R;
import com.zensatix.headset.base.BaseActivity;
import com.zensatix.headset.bean.CountryBean;
import com.zensatix.headset.ui.adapter.SelectCountryAdapter;

import java.util.ArrayList;

import app.callbacks.UiDispatcher;

import session.SessionManager;

public class SelectCountryActivity extends BaseActivity {
    @BindView(R.id.rv_items)
    RecyclerView rvItems;

    public SelectCountryAdapter adapter;
    public ArrayList<CountryBean> countries;
    @BindView(R.id.ll_developr_entance)
    LinearLayout llDeveloprEntance;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    public long firstClickTime = 0L;
    public long lastClickTime = 0L;
    public final int clickIntervalMs = 800;
    public static final int DEFAULT_REQUEST_CODE = 0;

    @Override
    public final void onLayoutLoaded() {
        countries = new ArrayList<>();
        // The two flags are opposites, so exactly one entry is marked. On a China server the first
        // entry is true and the second is false.
        CountryBean chinaBean = new CountryBean(getString(R.string.china), SessionManager.isChinaServer());
        CountryBean abroadBean = new CountryBean(getString(R.string.america), !SessionManager.isChinaServer());
        countries.add(chinaBean);
        countries.add(abroadBean);
        adapter = new SelectCountryAdapter(countries);
        // baseActivity serves as the context for the layout manager.
        rvItems.setLayoutManager(new LinearLayoutManager(baseActivity));
        rvItems.setAdapter(adapter);
    }

    @Override
    public final void onDataReady() {
        // Uses adapter from onLayoutLoaded. If that had not run, this would throw a
        // NullPointerException.
        adapter.setOnItemClickListener(new UiDispatcher(4, this));

        // The row click goes to ActionClickListener with code 3. What that code does is handled
        // there.
        llDeveloprEntance.setOnClickListener(new ActionClickListener(3, this));
    }

    @Override
    public final void initData() {
        tvTitle.setText(getString(R.string.select_country));
    }

    @Override
    public final boolean shouldFitSystemWindows() {
        return true;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_select_country;
    }
}
