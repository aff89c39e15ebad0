/*
 * Binds each annotated view of AccountManagerActivity by looking it up by id in the given root
 * view and assigning it to the matching field; unbind later clears those fields.
 * Utils.findRequiredView and Utils.castView take a field description that appears in the error
 * raised when an id is missing or has the wrong type. The binder holds the activity in target from
 * construction until unbind, which can succeed only once.
 */
package com.zensatix.headset.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensatix.headset.R;
import com.zensatix.headset.ui.view.LoadingButton;
import com.zensatix.headset.ui.view.SettingItemView;

public class AccountManagerActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind; null afterwards marks the bindings as
   * cleared.
   */
  public AccountManagerActivity target;

  public AccountManagerActivity_ViewBinding(AccountManagerActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.castView(Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack'"), R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.sivThirdAccountBind = Utils.castView(Utils.findRequiredView(source, R.id.siv_third_account_bind, "field 'sivThirdAccountBind'"), R.id.siv_third_account_bind, "field 'sivThirdAccountBind'", SettingItemView.class);
    target.sivAccountChangeBind = Utils.castView(Utils.findRequiredView(source, R.id.siv_account_change_bind, "field 'sivAccountChangeBind'"), R.id.siv_account_change_bind, "field 'sivAccountChangeBind'", SettingItemView.class);
    target.sivSetRepairPassword = Utils.castView(Utils.findRequiredView(source, R.id.siv_set_repair_password, "field 'sivSetRepairPassword'"), R.id.siv_set_repair_password, "field 'sivSetRepairPassword'", SettingItemView.class);
    target.sivAccountLogout = Utils.castView(Utils.findRequiredView(source, R.id.siv_account_logout, "field 'sivAccountLogout'"), R.id.siv_account_logout, "field 'sivAccountLogout'", SettingItemView.class);
    target.sivAccountBind = Utils.castView(Utils.findRequiredView(source, R.id.siv_account_bind, "field 'sivAccountBind'"), R.id.siv_account_bind, "field 'sivAccountBind'", SettingItemView.class);
    target.btnLoginOut = Utils.castView(Utils.findRequiredView(source, R.id.btn_login_out, "field 'btnLoginOut'"), R.id.btn_login_out, "field 'btnLoginOut'", LoadingButton.class);
    target.llGroup = Utils.castView(Utils.findRequiredView(source, R.id.ll_group, "field 'llGroup'"), R.id.ll_group, "field 'llGroup'", LinearLayout.class);
    target.tvTitle = Utils.castView(Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llThirdAccountGroup = Utils.castView(Utils.findRequiredView(source, R.id.ll_third_account_group, "field 'llThirdAccountGroup'"), R.id.ll_third_account_group, "field 'llThirdAccountGroup'", LinearLayout.class);
    target.sivThirdAccountLogout = Utils.castView(Utils.findRequiredView(source, R.id.siv_third_account_logout, "field 'sivThirdAccountLogout'"), R.id.siv_third_account_logout, "field 'sivThirdAccountLogout'", SettingItemView.class);
    target.cl_head_picture = Utils.castView(Utils.findRequiredView(source, R.id.cl_head_picture, "field 'cl_head_picture'"), R.id.cl_head_picture, "field 'cl_head_picture'", ConstraintLayout.class);
    target.iv_head_picture = Utils.castView(Utils.findRequiredView(source, R.id.iv_head_picture, "field 'iv_head_picture'"), R.id.iv_head_picture, "field 'iv_head_picture'", ImageView.class);
    target.cl_nickname = Utils.castView(Utils.findRequiredView(source, R.id.cl_nickname, "field 'cl_nickname'"), R.id.cl_nickname, "field 'cl_nickname'", ConstraintLayout.class);
    target.tv_nickname = Utils.castView(Utils.findRequiredView(source, R.id.tv_nickname, "field 'tv_nickname'"), R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    // divide_line is declared as a plain View, so it needs no castView step.
    target.divide_line = Utils.findRequiredView(source, R.id.divide_line, "field 'divide_line'");
  }

  @Override
  public final void unbind() {
    AccountManagerActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields so that the binder drops its reference to the activity even as the
    // nulling proceeds.
    this.target = null;

    target.ivBack = null;
    target.sivThirdAccountBind = null;
    target.sivAccountChangeBind = null;
    target.sivSetRepairPassword = null;
    target.sivAccountLogout = null;
    target.sivAccountBind = null;
    target.btnLoginOut = null;
    target.llGroup = null;
    target.tvTitle = null;
    target.llThirdAccountGroup = null;
    target.sivThirdAccountLogout = null;
    target.cl_head_picture = null;
    target.iv_head_picture = null;
    target.cl_nickname = null;
    target.tv_nickname = null;
    target.divide_line = null;
  }
}
