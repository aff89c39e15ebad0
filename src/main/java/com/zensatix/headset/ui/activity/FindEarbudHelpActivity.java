/*
 * Shows the find-earbuds help picture along with a cancel and a confirm button. The picture is
 * chosen from the saved locale or, when none is saved, from the language_tag string. When the
 * screen is opened without the is_know_find_earbud extra, confirming stores that flag in
 * preferences and opens FindEarbudActivity. When FindEarbudActivity opened it, confirming just
 * closes the screen.
 */
package com.zensatix.headset.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zensatix.headset.R;
import com.zensatix.headset.base.BaseActivity;

import app.firmware.SpUtils;

public class FindEarbudHelpActivity extends BaseActivity {
    @BindView(R.id.iv_content)
    ImageView ivContent;
    public boolean isKnown;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_find_earbud_help;
    }

    @Override
    public final void onLayoutLoaded() {
        isKnown = getIntent().getBooleanExtra("is_know_find_earbud", false);
    }

    @Override
    public final void initData() {
        // Both keys default to an empty string, so an unset locale falls through to the
        // language_tag branch.
        String language = (String) SpUtils.get(baseActivity, "locale_language", "");
        String country = (String) SpUtils.get(baseActivity, "locale_country", "");
        if (TextUtils.isEmpty(language) && TextUtils.isEmpty(country)) {
            String languageTag = getString(R.string.language_tag);
            if ("zh".equals(languageTag)) {
                ivContent.setImageResource(R.mipmap.pic_find_help_zh);
            } else if ("en".equals(languageTag)) {
                ivContent.setImageResource(R.mipmap.pic_find_help_en);
            }
        } else {
            // Only the exact pairs zh with CN and en with US pick an image; any other saved locale
            // leaves the image unchanged.
            if ("zh".equals(language) && "CN".equals(country)) {
                ivContent.setImageResource(R.mipmap.pic_find_help_zh);
            } else if ("en".equals(language) && "US".equals(country)) {
                ivContent.setImageResource(R.mipmap.pic_find_help_en);
            }
        }
    }

    @OnClick({R.id.iv_cancel, R.id.bt_know})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_cancel:
                finish();
                break;
            case R.id.bt_know:
                if (!isKnown) {
                    // Stores the flag before launching the find screen; in both cases the help
                    // screen then finishes.
                    SpUtils.put(baseActivity, "is_know_find_earbud", true);
                    startActivity(new Intent(baseActivity, FindEarbudActivity.class));
                }
                finish();
                break;
        }
    }
}
