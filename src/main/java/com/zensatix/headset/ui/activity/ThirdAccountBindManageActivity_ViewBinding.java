/*
 * Connects ThirdAccountBindManageActivity's view fields to the views in its layout. The
 * constructor looks up each id in source and casts the view to the field's type. unbind sets those
 * fields back to null.
 */
package com.zensatix.headset.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensatix.headset.R;
import com.zensatix.headset.ui.view.SettingItemView;

public class ThirdAccountBindManageActivity_ViewBinding implements Unbinder {
    public ThirdAccountBindManageActivity target;

    public ThirdAccountBindManageActivity_ViewBinding(ThirdAccountBindManageActivity target, View source) {
        this.target = target;

        // findRequiredView throws if the layout has no view with this id, and castView throws if
        // the view has the wrong type. Each exception message names the field.
        target.wechatButton = Utils.castView(Utils.findRequiredView(source, R.id.wechat, "field 'wechatButton'"), R.id.wechat, "field 'wechatButton'", SettingItemView.class);
        target.weiboButton = Utils.castView(Utils.findRequiredView(source, R.id.weibo, "field 'weiboButton'"), R.id.weibo, "field 'weiboButton'", SettingItemView.class);
        target.taobaoButton = Utils.castView(Utils.findRequiredView(source, R.id.taobao, "field 'taobaoButton'"), R.id.taobao, "field 'taobaoButton'", SettingItemView.class);
        target.googleButton = Utils.castView(Utils.findRequiredView(source, R.id.google, "field 'googleButton'"), R.id.google, "field 'googleButton'", SettingItemView.class);
        target.facebookButton = Utils.castView(Utils.findRequiredView(source, R.id.facebook, "field 'facebookButton'"), R.id.facebook, "field 'facebookButton'", SettingItemView.class);
        target.tvTitle = Utils.castView(Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.llGroupChina = Utils.castView(Utils.findRequiredView(source, R.id.ll_group_china, "field 'llGroupChina'"), R.id.ll_group_china, "field 'llGroupChina'", LinearLayout.class);
        target.llGroupOverseas = Utils.castView(Utils.findRequiredView(source, R.id.ll_group_overseas, "field 'llGroupOverseas'"), R.id.ll_group_overseas, "field 'llGroupOverseas'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ThirdAccountBindManageActivity target = this.target;
        // target is cleared before the fields, so a binding can be released only once and a second
        // unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting the fields to null drops the activity's references to the views; after this they
        // must not be used.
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
