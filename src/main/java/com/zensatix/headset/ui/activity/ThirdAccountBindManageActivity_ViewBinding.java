package com.zensatix.headset.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zensatix.headset.R;
import com.zensatix.headset.ui.view.SettingItemView;

/**
 * Fills the activity's eight view fields by id from the given root view. unbind() clears them
 * again.
 */
public class ThirdAccountBindManageActivity_ViewBinding implements Unbinder {
    public ThirdAccountBindManageActivity target;

    public ThirdAccountBindManageActivity_ViewBinding(ThirdAccountBindManageActivity target, View source) {
        this.target = target;

        // Each lookup passes the view id, the root view and the field label. All ids must exist in
        // the layout with the listed view types.
        target.wechatButton = j1.c_2.a(j1.c_2.b(R.id.wechat, source, "field 'wechatButton'"), R.id.wechat, "field 'wechatButton'", SettingItemView.class);
        target.weiboButton = j1.c_2.a(j1.c_2.b(R.id.weibo, source, "field 'weiboButton'"), R.id.weibo, "field 'weiboButton'", SettingItemView.class);
        target.taobaoButton = j1.c_2.a(j1.c_2.b(R.id.taobao, source, "field 'taobaoButton'"), R.id.taobao, "field 'taobaoButton'", SettingItemView.class);
        target.googleButton = j1.c_2.a(j1.c_2.b(R.id.google, source, "field 'googleButton'"), R.id.google, "field 'googleButton'", SettingItemView.class);
        target.facebookButton = j1.c_2.a(j1.c_2.b(R.id.facebook, source, "field 'facebookButton'"), R.id.facebook, "field 'facebookButton'", SettingItemView.class);
        target.tvTitle = j1.c_2.a(j1.c_2.b(R.id.tv_title, source, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.llGroupChina = j1.c_2.a(j1.c_2.b(R.id.ll_group_china, source, "field 'llGroupChina'"), R.id.ll_group_china, "field 'llGroupChina'", LinearLayout.class);
        target.llGroupOverseas = j1.c_2.a(j1.c_2.b(R.id.ll_group_overseas, source, "field 'llGroupOverseas'"), R.id.ll_group_overseas, "field 'llGroupOverseas'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ThirdAccountBindManageActivity target = this.target;
        // Unbinding is allowed once; a second call throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is cleared before the fields, so a repeated call fails at the check above.
        this.target = null;

        target.wechatButton = null;
        target.weiboButton = null;
        target.taobaoButton = null;
        target.googleButton = null;
        target.facebookButton = null;
        target.tvTitle = null;
        target.llGroupChina = null;
        target.llGroupOverseas = null;

    }
}
