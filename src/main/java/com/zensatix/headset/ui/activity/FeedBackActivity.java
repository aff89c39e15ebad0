/*
 * Feedback entry screen that shows a title and routes clicks on three views by their id. Back
 * closes the screen, the help entry opens a web page picked from the session's device type, and
 * the category entry opens the feedback form. Clicks reach onViewClicked through the binding's
 * debounced listeners and are filtered again by ClickUtil.
 */
package com.zensatix.headset.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.util4.ClickUtil;
import com.zensatix.headset.R;
import com.zensatix.headset.base.BaseActivity;
import session.SessionManager;

public class FeedBackActivity extends BaseActivity {
    
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    public final boolean shouldFitSystemWindows() {
        return true;
    }

    @Override
    public final void initData() {
        tvTitle.setText(getString(R.string.problem_feedback));
    }
    
    @OnClick({R.id.iv_back, R.id.cl_common_problem, R.id.cl_category})
    public void onViewClicked(View view) {
        if (ClickUtil.isDoubleClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.cl_common_problem) {
            Intent intent = new Intent(baseActivity, WebviewActivity.class);
            
            // Device type 0 sends question_help_t1_url plus the t1_firefly series name, 2 sends
            // the pro URL with f20_pro, and 1 sends only the s10 URL; any other value leaves
            // url_res_id at 0 with no series extra.
            int type = SessionManager.deviceType;
            int url = 0;
            switch (type) {
                case 1:
                    url = R.string.question_help_s10_url;
                    break;
                case 0:
                    url = R.string.question_help_t1_url;
                    intent.putExtra("series", getString(R.string.t1_firefly));
                    break;
                case 2:
                    url = R.string.question_help_pro_url;
                    intent.putExtra("series", getString(R.string.f20_pro));
                    break;
            }
            intent.putExtra("url_res_id", url);
            intent.putExtra("h5_jump_type", 2);
            startActivity(intent);
        } else if (id == R.id.cl_category) {
            Intent intent = new Intent(baseActivity, FeedBackCommitActivity.class);
            startActivity(intent);
        }
    }
}
