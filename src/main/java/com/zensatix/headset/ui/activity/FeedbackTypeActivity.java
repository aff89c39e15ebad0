/*
 * Shows the feedback category screen, where most rows open the feedback form tagged with a product
 * series, the S10 row opens a help web page, and the back-placeholder icon opens the feedback
 * record list. A "new" marker is shown when the launching intent's isRead extra is true and hidden
 * when a getFeedbackRecords broadcast arrives. The receiver is registered in initData and
 * unregistered in onDestroy, both on baseActivity, so the two calls must stay paired on the same
 * context.
 */
package com.zensatix.headset.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;

import com.zensatix.headset.R;
import com.zensatix.headset.base.BaseActivity;
import com.zensatix.headset.ui.activity.feedback_record.FeedbackRecordActivity;

public class FeedbackTypeActivity extends BaseActivity implements View.OnClickListener {
    public static final int DEFAULT_CODE = 0;
    @BindView(R.id.ll_s10)
    LinearLayout llS10;
    @BindView(R.id.ll_f20_pro)
    LinearLayout llF20Pro;
    @BindView(R.id.ll_t1)
    LinearLayout llT1;
    @BindView(R.id.ll_app)
    LinearLayout llApp;
    @BindView(R.id.ll_holo_10)
    LinearLayout llHolo10;
    @BindView(R.id.ll_holo_20)
    LinearLayout llHolo20;
    @BindView(R.id.ll_pl10)
    LinearLayout llPl10;
    @BindView(R.id.ll_aqua10)
    LinearLayout llAqua10;
    @BindView(R.id.ll_oe_10)
    LinearLayout llOE10;
    @BindView(R.id.ll_pl_20)
    LinearLayout llPL20;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.v_feedback_new)
    View vFeedbackNew;
    @BindView(R.id.iv_back_placeholder)
    AppCompatImageView iv_back_placeholder;
    /**
     * Kept as a field so onDestroy can unregister the exact instance that initData registered.
     */
    public FeedbackReceiver receiver;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_feedback_type;
    }

    @Override
    public final boolean shouldFitSystemWindows() {
        return true;
    }

    @Override
    public final void initData() {
        tvTitle.setText(getString(R.string.problem_feedback));

        // A missing extra counts as false, so the marker starts hidden unless the caller sets
        // isRead to true.
        if (getIntent().getBooleanExtra("isRead", false)) {
            vFeedbackNew.setVisibility(View.VISIBLE);
        } else {
            vFeedbackNew.setVisibility(View.GONE);
        }

        // The filter admits only the getFeedbackRecords action, and onReceive checks the action
        // again before hiding the marker.
        receiver = new FeedbackReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("getFeedbackRecords");
        // From API 33, the app-internal broadcast is registered as not exported; older versions use the plain call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) baseActivity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        else baseActivity.registerReceiver(receiver, filter);
    }

    @Override
    public final void onDestroy() {
        // Pairs with the registration in initData; a receiver left registered would keep a
        // reference to this destroyed activity.
        baseActivity.unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public final void onLayoutLoaded() {
        llS10.setOnClickListener(this);
        llF20Pro.setOnClickListener(this);
        llT1.setOnClickListener(this);
        llApp.setOnClickListener(this);
        llHolo10.setOnClickListener(this);
        llHolo20.setOnClickListener(this);
        llPl10.setOnClickListener(this);
        llAqua10.setOnClickListener(this);
        llOE10.setOnClickListener(this);
        llPL20.setOnClickListener(this);

        // The back-placeholder icon is shown here, and onClick sends it to the feedback record
        // list instead of closing the screen.
        iv_back_placeholder.setVisibility(View.VISIBLE);
        iv_back_placeholder.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Built before the branches for the feedback form; the back-placeholder and S10 branches
        // return without using it, while every other id, including ll_app and any id not listed,
        // ends in startActivity with whatever series extra was set.
        Intent intent = new Intent(baseActivity, FeedBackCommitActivity.class);
        if (v.getId() == R.id.iv_back_placeholder) {
            Intent toFeedbackRecordIntent = new Intent(this, FeedbackRecordActivity.class);
            startActivity(toFeedbackRecordIntent);
            return;
        } else if (v.getId() == R.id.ll_s10) {
            Intent intent1 = new Intent(baseActivity, WebviewActivity.class);
            // Passes the string resource id rather than its text, so the receiving screen has to
            // look the URL up from the id; h5_jump_type 2 is passed along as given.
            intent1.putExtra("url_res_id", R.string.question_help_s10_url);
            intent1.putExtra("h5_jump_type", 2);
            startActivity(intent1);
            return;
        } else if (v.getId() == R.id.ll_f20_pro) {
            // The series extra carries the product name as read from resources, so its text
            // follows the app's current locale.
            intent.putExtra("series", getString(R.string.f20_pro));
        } else if (v.getId() == R.id.ll_t1) {
            intent.putExtra("series", getString(R.string.t1_firefly));
        } else if (v.getId() == R.id.ll_app) {
            // feedback about the app itself carries no series
        } else if (v.getId() == R.id.ll_holo_10) {
            intent.putExtra("series", getString(R.string.holo_10));
        } else if (v.getId() == R.id.ll_holo_20) {
            intent.putExtra("series", getString(R.string.holo_20));
        } else if (v.getId() == R.id.ll_pl10) {
            intent.putExtra("series", getString(R.string.pl_10));
        } else if (v.getId() == R.id.ll_aqua10) {
            intent.putExtra("series", getString(R.string.aqua_10));
        } else if (v.getId() == R.id.ll_oe_10) {
            intent.putExtra("series", getString(R.string.oe_10));
        } else if (v.getId() == R.id.ll_pl_20) {
            intent.putExtra("series", getString(R.string.pl_20));
        }
        startActivity(intent);
    }

    /**
     * An inner, non-static class so it can reach the enclosing activity's vFeedbackNew;
     * TextUtils.equals also copes with a null action.
     */
    public final class FeedbackReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (TextUtils.equals("getFeedbackRecords", intent.getAction())) {
                vFeedbackNew.setVisibility(View.GONE);
            }
        }
    }
}
