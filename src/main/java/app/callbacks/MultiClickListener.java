package app.callbacks;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.zensatix.headset.R;
import com.zensatix.headset.bean.AdvertiseInfo;
import com.zensatix.headset.ui.activity.AccountBindActivity;
import com.zensatix.headset.ui.activity.AdSplashActivity;
import com.zensatix.headset.ui.activity.MainActivity;
import com.zensatix.headset.ui.activity.ResetPasswordActivity;
import com.zensatix.headset.ui.activity.SearchArticleActivity;
import com.zensatix.headset.ui.activity.WebviewActivity;
import com.zensatix.headset.ui.activity.SearchHistoryCallbacks;
import com.zensatix.headset.ui.fragment.CollectMusicFragment;
import com.zensatix.headset.ui.fragment.MusicListFragment;

import app.util4.ClickUtil;
import app.ui.MusicPlayTimeSheet;
import app.ui.PickerDialog;
import app.ui.ShareArticleDialog;
import session.SessionManager;
import app.firmware.ToastUtils;

public final class MultiClickListener implements View.OnClickListener {
    public final int clickId;

    public final Object target;

    public MultiClickListener(int clickId, Object target) {
        this.clickId = clickId;
        this.target = target;
    }

    // clickId selects the action; the type of target depends on it.
    @Override
    public final void onClick(View v) {
        switch (clickId) {
            // Back is ignored when ClickUtil.isFastClick reports a rapid repeat.
            case 0: BaseActivity backActivity = (BaseActivity)target; if (!ClickUtil.isFastClick()) backActivity.onBackPressed(); break;
            case 1: AccountBindActivity.submitBind((AccountBindActivity)target); break;
            case 2: AdSplashActivity splashActivity = (AdSplashActivity)target;
                AdvertiseInfo advertise  = splashActivity.advertise;
                // With no advertisement loaded, a click just continues to home, and return ends
                // onClick here.
                if (advertise == null) {
                    splashActivity.navigateHomeIfPermitted();
                    return;
                }
                // Types 3 and 2 open a shop and types 5 and 4 open a single item, using
                // shopIdOrGoodsId. Type 6 opens an in-app page. Any other type does nothing.
                switch (advertise.jumpType) {
                    case 3:
                    case 5:
                        // The first matching installed package wins. When neither is installed,
                        // the ad's own web link is the fallback.
                        if (splashActivity.isAppInstalled("com.tmall.wireless")) {
                            // adClicked and the skip report are set before the deep link opens;
                            // type 3 builds a shop link and type 5 an item link from the same id.
                            splashActivity.adClicked = true; splashActivity.reportAdSkip(); if (advertise.jumpType == 3)splashActivity.openUrl("tmall://page.tm/shop?shopId=" + advertise.shopIdOrGoodsId);else if (advertise.jumpType == 5)splashActivity.openUrl("tmall://tmallclient/?action:item:id=" + advertise.shopIdOrGoodsId);
                        } else if (splashActivity.isAppInstalled("com.taobao.taobao")) {
                            splashActivity.adClicked = true; splashActivity.reportAdSkip(); if (advertise.jumpType == 3)splashActivity.openUrl("taobao://shop.m.taobao.com/shop/shop_index.htm?shop_id=" + advertise.shopIdOrGoodsId);else if (advertise.jumpType == 5)splashActivity.openUrl("taobao://item.taobao.com/item.htm?id=" + advertise.shopIdOrGoodsId);
                        } else if (advertise.jumpLink == null || advertise.jumpLink.isEmpty() || (TextUtils.isEmpty(advertise.jumpLink) || !advertise.jumpLink.startsWith("http://") && !advertise.jumpLink.startsWith("https://"))) {
                            ToastUtils.showToastText(splashActivity.getString(R.string.please_download_and_install_tianmao_first));
                        } else {
                            // A valid http(s) link is handed to any app that handles ACTION_VIEW
                            // for it.
                            splashActivity.reportAdSkip(); splashActivity.adClicked = true; Intent linkIntent = new Intent(); linkIntent.setAction(Intent.ACTION_VIEW); linkIntent.setData(Uri.parse(advertise.jumpLink)); splashActivity.startActivity(linkIntent);
                        }
                        break;
                    case 4:
                    case 2:
                        if (splashActivity.isAppInstalled("com.jingdong.app.mall")) {
                            splashActivity.adClicked = true;
                            splashActivity.reportAdSkip();
                            // Type 2 sends a plain JSON shop request; type 4 sends the product
                            // request as URL-encoded JSON, with the id spliced in both times.
                            if (advertise.jumpType == 2)splashActivity.openUrl("openApp.jdMobile://virtual?params={\"category\":\"jump\",\"des\":\"jshopMain\",\"shopId\":\"" + advertise.shopIdOrGoodsId + "\",\"sourceType\":\"M_sourceFrom\",\"sourceValue\":\"dp\"}");else if (advertise.jumpType == 4)splashActivity.openUrl("openapp.jdmobile://virtual?params=%7B%22sourceValue%22:%220_productDetail_97%22,%22des%22:%22productDetail%22,%22skuId%22:%22" + advertise.shopIdOrGoodsId + "%22,%22category%22:%22jump%22,%22sourceType%22:%22PCUBE_CHANNEL%22%7D");
                        } else if (advertise.jumpLink == null || advertise.jumpLink.isEmpty() || (TextUtils.isEmpty(advertise.jumpLink) || !advertise.jumpLink.startsWith("http://") &&
                                !advertise.jumpLink.startsWith("https://"))) {
                            ToastUtils.showToastText(splashActivity.getString(R.string.please_download_and_install_jingdong_first));
                        } else {
                            splashActivity.reportAdSkip(); splashActivity.adClicked = true; Intent linkIntent = new Intent(); linkIntent.setAction(Intent.ACTION_VIEW); linkIntent.setData(Uri.parse(advertise.jumpLink)); splashActivity.startActivity(linkIntent);
                        }
                        break;
                    case 6:
                        // The skip is reported whether or not the user is logged in; only a
                        // logged-in user is taken on.
                        splashActivity.reportAdSkip();
                        if (SessionManager.isLoggedIn()) {
                            splashActivity.jumped = true;
                            splashActivity.uploadLocation();
                            // The advertisement travels to MainActivity as the "parcelable_data"
                            // extra.
                            splashActivity.startActivity(new Intent(splashActivity, MainActivity.class).putExtra("parcelable_data", splashActivity.advertise));
                        } else {
                            ToastUtils.showToastRes(R.string.please_log_in_first_and_then_view);
                        }
                        break;
                }
                break;
            case 3: ResetPasswordActivity resetActivity = (ResetPasswordActivity)target; resetActivity.finish(); break;
            case 4: SearchArticleActivity searchActivity = (SearchArticleActivity) target;
                if (!ClickUtil.isFastClick()) {
                    // The confirmation dialog uses a fixed layout and a 50 side margin, and cannot
                    // be dismissed except through its buttons; SearchHistoryCallbacks receives the
                    // result for the search activity.
                    PickerDialog deleteDialog = new PickerDialog();
                    deleteDialog.layoutId = R.layout.dialog_delete_search_cancel_comfrim;
                    deleteDialog.callback = new SearchHistoryCallbacks(searchActivity);
                    deleteDialog.sideMargin = 50;
                    deleteDialog.cancelable = false;
                    deleteDialog.show(searchActivity.getSupportFragmentManager());
                }
                break;
            // The share dialog takes the article info from the web activity that owns the handler.
            case 5: WebviewActivity.WebChromeHandler handler = (WebviewActivity.WebChromeHandler)target; int handlerState = WebviewActivity.WebChromeHandler.DEFAULT_VALUE; if (!ClickUtil.isFastClick()) new ShareArticleDialog(handler.outer.articleInfo).show(handler.outer.getSupportFragmentManager(), "ShareArticleDialog"); break;
            case 6: MusicPlayTimeSheet sheet = (MusicPlayTimeSheet)target; int sheetState = MusicPlayTimeSheet.DEFAULT_FLAG; sheet.dismiss(); break;
            case 7: CollectMusicFragment collectFragment = (CollectMusicFragment) target;
                int collectFlag = CollectMusicFragment.INITIAL_FLAG;
                Intent collectIntent = new Intent(collectFragment.hostActivity, WebviewActivity.class);
                collectIntent.putExtra("url_res_id", R.string.copyright_declare_url);
                collectFragment.startActivity(collectIntent);
                break;
            default:
                MusicListFragment listFragment = (MusicListFragment) target;
                int listState = MusicListFragment.DEFAULT_STATE;
                Intent listIntent = new Intent(listFragment.hostActivity, WebviewActivity.class);
                listIntent.putExtra("url_res_id", R.string.copyright_declare_url);
                listFragment.startActivity(listIntent);
                break;
        }

    }
}
