/*
 * Account settings screen that shows the avatar and nickname held by SessionManager and sends each
 * settings row to its own screen or to a confirmation dialog. initData fills the views,
 * onDataReady wires the clicks, onLayoutLoaded prepares the temporary avatar file and its Uri, and
 * initView attaches the presenter to this view and model. Changing the avatar chains three
 * activity results: the picker (request 4000) hands an image path to the crop screen (request 69),
 * and the crop result starts a multipart upload through the presenter. onAvatarUpdated then
 * refreshes the image and the stored URL. onLayoutLoaded has to run before a picker result
 * arrives, because cropping writes to outputUri and the upload reads tempAvatarFile.
 */
package com.zensatix.headset.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.example.clipimage.activity.CropActivity;
import com.zensatix.headset.AppApplication;
import com.zensatix.headset.R;
import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.RequestConfig;
import com.zensatix.headset.bean.UpdateAvatarRequest;
import com.zensatix.headset.bean.UpdatePersonInfoBean;
import com.zensatix.headset.mvp.contract.AccountManagerContract$Model;
import com.zensatix.headset.mvp.model.AccountManagerModel;
import com.zensatix.headset.mvp.presenter.AccountManagerPresenter;
import com.zensatix.headset.ui.view.LoadingButton;
import com.zensatix.headset.ui.view.SettingItemView;

import java.io.File;
import java.util.ArrayList;

import app.util4.ClickUtil;
import app.ui.LoadingDialog;
import app.ui.PickerDialog;
import app.ui.listener.AvatarCameraCallback;
import app.callbacks.ActionDispatcher;
import app.callbacks.BaseMvpActivity;
import app.callbacks.BasePresenter;
import app.callbacks.CheckedChangeListener;
import app.callbacks.DispatchListener;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import session.SessionManager;
import app.util.RxUtils;
import app.firmware.AccountHelper;
import app.firmware.ImageLoader;
import app.firmware.PermissionUtils;
import app.firmware.SpUtils;
import app.firmware.ToastUtils;
import com.zensatix.headset.mvp.contract.AccountManagerView;

public class AccountManagerActivity
    extends BaseMvpActivity<AccountManagerPresenter, AccountManagerModel>
    implements View.OnClickListener, AccountManagerView
{

    @BindView(R.id.divide_line)
    View divide_line;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.cl_nickname)
    ConstraintLayout cl_nickname;
    @BindView(R.id.iv_head_picture)
    ImageView iv_head_picture;
    @BindView(R.id.cl_head_picture)
    ConstraintLayout cl_head_picture;


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.siv_third_account_bind)
    SettingItemView sivThirdAccountBind;
    @BindView(R.id.siv_account_change_bind)
    SettingItemView sivAccountChangeBind;
    @BindView(R.id.siv_set_repair_password)
    SettingItemView sivSetRepairPassword;
    @BindView(R.id.siv_account_logout)
    SettingItemView sivAccountLogout;
    @BindView(R.id.siv_account_bind)
    SettingItemView sivAccountBind;
    @BindView(R.id.btn_login_out)
    LoadingButton btnLoginOut;
    @BindView(R.id.ll_group)
    LinearLayout llGroup;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_third_account_group)
    LinearLayout llThirdAccountGroup;
    @BindView(R.id.siv_third_account_logout)
    SettingItemView sivThirdAccountLogout;
    /**
     * Created in initData. onLogoutSuccess dismisses it directly, while onPageShown dismisses it
     * only when it is showing.
     */
    public LoadingDialog loadingDialog;
    /**
     * File Uri of tempAvatarFile, set in onLayoutLoaded and handed to the crop screen as its
     * output target. It stays null until onLayoutLoaded runs.
     */
    public Uri outputUri;
    /**
     * The file that is uploaded after cropping. When external storage is mounted its name is
     * "<millis>_headIMG.jpg", so each onLayoutLoaded call picks a fresh name. Otherwise it is the
     * fixed internal file headIMG.jpg.
     */
    public File tempAvatarFile;
    public final String avatarFileName  = "headIMG.jpg";//头像文件名称
    /**
     * Set only in the mounted-storage branch of onLayoutLoaded, from the disk cache directory and
     * the account id; otherwise it stays null.
     */
    public String avatarDir;  //头像文件夹路径

    @Override
    public final int getLayoutId()
    {
        return R.layout.activity_account_manager;
    }

    /**
     * Fills the avatar, nickname and title from SessionManager. The password row and its divider
     * are hidden when isSocialLoginOnly returns true, a check that onResume repeats on every
     * return to the screen.
     */
    @Override
    public final void initData()
    {
        loadingDialog = new LoadingDialog(this);
        if (SessionManager.isSocialLoginOnly())
        {
            sivSetRepairPassword.setVisibility(View.GONE);
            divide_line.setVisibility(View.GONE);
        }
        ImageLoader.loadImageNoPlaceholder(SessionManager.getAvatarUrl(),iv_head_picture);
        tv_nickname.setText(SessionManager.getNickname());
        tvTitle.setText(getString(R.string.account_manager));
    }

    @Override
    public final boolean shouldFitSystemWindows()
    {
        return true;
    }

    /**
     * Only the views registered here reach onClick: back, every settings row, the logout button,
     * and the avatar and nickname rows. llGroup, llThirdAccountGroup and tvTitle get no listener.
     */
    @Override
    public final void onDataReady()
    {
        ivBack.setOnClickListener(this);
        sivThirdAccountBind.setOnClickListener(this);
        sivAccountBind.setOnClickListener(this);
        sivAccountChangeBind.setOnClickListener(this);
        sivSetRepairPassword.setOnClickListener(this);
        sivAccountLogout.setOnClickListener(this);
        btnLoginOut.setOnClickListener(this);
        sivThirdAccountLogout.setOnClickListener(this);
        cl_head_picture.setOnClickListener(this);
        cl_nickname.setOnClickListener(this);
    }

    /**
     * Chooses where the cropped avatar will be written and derives outputUri from that choice.
     */
    @Override
    public final void onLayoutLoaded() {
        String id = SessionManager.getAccountId();
        // Environment.getExternalStorageState returns "mounted" when external storage can be read
        // and written. In any other state the fixed internal file is used, so each crop overwrites
        // the previous one.
        if ("mounted".equals(Environment.getExternalStorageState())) {
            //外部存储可用
            if(TextUtils.isEmpty(id)){
                // An empty account id falls back to "1", so the path still ends in an id segment.
                id = "1";
            }


            File externalCacheFiles = new File(RxUtils.getDiskCacheDir(baseActivity)+File.separator+ "avatar");
            if (!externalCacheFiles.exists()) {
                // mkdir creates only this last directory level, and its boolean result is ignored.
                externalCacheFiles.mkdir();
            }
            // The account id is the final segment of the path, giving each account its own avatar
            // folder.
            avatarDir =externalCacheFiles.getAbsolutePath()+"headIcon/"+id;

            File avatarFile = new File(avatarDir);
            if(!avatarFile.exists()){
                // mkdirs also creates any missing parent directories.
                avatarFile.mkdirs();
            }
            tempAvatarFile = new File(avatarDir,System.currentTimeMillis() + "_" + avatarFileName);
        } else {
            //外部存储不可用
            tempAvatarFile = new File(getFilesDir(), avatarFileName);
        }
        outputUri = Uri.fromFile(tempAvatarFile);
    }

    /**
     * Sets the view and model fields of BasePresenter directly. This links the presenter to this
     * activity and to the model injected by the base class.
     */
    @Override
    public final void initView()
    {
        // 将当前界面和数据模型关联到 presenter
        BasePresenter presenter = this.presenter;
        AccountManagerContract$Model model = this.model;
        presenter.view = this;
        presenter.model = model;
    }

    /**
     * A click for which ClickUtil.isFastClick returns true is dropped before the id switch. The
     * branches either start a screen or show a non-cancelable PickerDialog.
     */
    @Override
    public void onClick(View v)
    {
        //防止频繁点击
        if (ClickUtil.isFastClick()) return;
        switch (v.getId())
        {
            case R.id.iv_back:
                finish();
                break;
            case R.id.siv_third_account_bind:
                startActivity(new Intent(baseActivity, ThirdAccountBindManageActivity.class));
                break;
            case R.id.siv_account_bind:
                startActivity(new Intent(baseActivity, AccountBindActivity.class));
                break;
            case R.id.siv_account_change_bind:
                startActivity(new Intent(baseActivity, AccountChangeBindActivity.class));
                break;
            case R.id.siv_set_repair_password:
                startActivity(new Intent(baseActivity, ResetPasswordActivity.class));
                break;
            case R.id.siv_account_logout:
                //判断账号名称是否为空
                if (TextUtils.isEmpty(SessionManager.getAccountName()))
                {
                    PickerDialog pickerDialog = new PickerDialog();
                    pickerDialog.layoutId = R.layout.dialog_cancel_comfrim;
                    // Each callback receives the value 1 and this activity. The three dialogs in
                    // this switch differ only in the callback class; all share the layout, a side
                    // margin of 50 and cancelable false.
                    pickerDialog.callback = new CheckedChangeListener(1, this);

                    pickerDialog.sideMargin = 50;
                    pickerDialog.cancelable = false;
                    pickerDialog.show(getSupportFragmentManager());
                } else
                {
                    startActivity(new Intent(baseActivity, AccountLogoutActivity.class));
                }
                break;
            case R.id.siv_third_account_logout:
                PickerDialog pickerDialog = new PickerDialog();
                pickerDialog.layoutId = R.layout.dialog_cancel_comfrim;
                pickerDialog.callback = new DispatchListener(1, this);

                pickerDialog.sideMargin = 50;
                pickerDialog.cancelable = false;
                pickerDialog.show(getSupportFragmentManager());
                break;
            case R.id.btn_login_out:
                PickerDialog loginOutDialog = new PickerDialog();
                loginOutDialog.layoutId = R.layout.dialog_cancel_comfrim;
                loginOutDialog.callback = new ActionDispatcher(1, this);

                loginOutDialog.sideMargin = 50;
                loginOutDialog.cancelable = false;
                loginOutDialog.show(getSupportFragmentManager());
                break;

            case R.id.cl_head_picture: // 修改头像
                String permission;
                // API level 33 and later read gallery images through READ_MEDIA_IMAGES; earlier
                // levels need READ_EXTERNAL_STORAGE.
                if (Build.VERSION.SDK_INT >= 33) {
                    permission = "android.permission.READ_MEDIA_IMAGES";
                } else {
                    permission = "android.permission.READ_EXTERNAL_STORAGE";
                }
                // If the permission is already granted, the picker opens immediately. Otherwise
                // PermissionUtils requests it with an explanation text, passing an
                // AvatarCameraCallback that holds this activity.
                if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
                    // 权限已授予,启动图片选择器
                    RequestConfig requestConfig = new RequestConfig();
                    requestConfig.useCamera = true;
                    requestConfig.isSingle = true;
                    requestConfig.canPreview = true;
                    requestConfig.maxSelectCount = 1;
                    requestConfig.isShowVideo = false;
                    requestConfig.fileType = 0;
                    requestConfig.requestCode = 4000;
                    if (requestConfig.onlyTakePhoto) {
                        requestConfig.useCamera = true;
                    }
                    Intent intent = new Intent(AccountManagerActivity.this, ImageSelectorActivity.class);
                    // The picker reads its settings from the "key_config" extra.
                    intent.putExtra("key_config", requestConfig);
                    AccountManagerActivity.this.startActivityForResult(intent, 4000);
                } else {
                    // 申请权限
                    PermissionUtils.requestPermissions(this,getString(R.string.photo_album_tip),getString(R.string.photo_album_permissions),new AvatarCameraCallback(this), permission);
                }
                break;
            case R.id.cl_nickname:
                // Request 4001 returns through onActivityResult, which re-reads the nickname from
                // SessionManager.
                startActivityForResult(new Intent(baseActivity, NicknameEditActivity.class),4001);
                break;

        }
    }


    /**
     * Stops the button spinner, clears the stored login data and the AccountHelper state, then
     * opens AuthCodeLoginActivity. Unlike onLogoutSuccess it shows no toast and leaves
     * loadingDialog alone. Neither method finishes this activity.
     */
    @Override
    public final void onLogoutComplete()
    {
        btnLoginOut.stopLoading();
        //清除已登录的账号信息
        SessionManager.clearLoginData();
        AccountHelper.getInstance().logout();
        //跳转至登录界面
        startActivity(new Intent(baseActivity, AuthCodeLoginActivity.class));
    }

    /**
     * Dismisses loadingDialog without checking whether it is showing, shows the success toast,
     * then clears the session in the same order as onLogoutComplete before opening the login
     * screen.
     */
    @Override
    public final void onLogoutSuccess() {
        loadingDialog.dismiss();
        ToastUtils.showToastRes(R.string.account_logout_success);
        //清除已登录的账号信息
        SessionManager.clearLoginData();
        AccountHelper.getInstance().logout();
        //跳转至登录界面
        startActivity(new Intent(baseActivity, AuthCodeLoginActivity.class));
    }

    /**
     * Repeats the social-login check from initData each time the screen comes back to the
     * foreground. It can only hide the row, never show it again.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (SessionManager.isSocialLoginOnly())
        {
            sivSetRepairPassword.setVisibility(View.GONE);
            divide_line.setVisibility(View.GONE);
        }

    }

    /**
     * Resets both progress indicators. Each one is checked first, so on an idle screen nothing is
     * called.
     */
    @Override
    public final void onPageShown()
    {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (btnLoginOut.loading) {
            btnLoginOut.stopLoading();
        }
    }

    /**
     * Dispatches by request code: 4001 refreshes the nickname, 4000 starts cropping, 69 uploads
     * the avatar and 96 shows the crop error.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // The crop screen reports a failure as result code 96 on request 69; it is handled by the
        // case 96 branch below.
        if (requestCode == 69 && resultCode == 96) requestCode = 96;
        switch (requestCode){
            case 4001:
                // Runs for any result code, including cancel, so the label always matches
                // SessionManager.
                tv_nickname.setText(SessionManager.getNickname());
                break;
            case 4000: // 选择头像
                if (data != null) {
                    // Only the first path in "select_result" is used. A null intent or a null or
                    // empty list does nothing.
                    ArrayList<String> select = data.getStringArrayListExtra("select_result");
                    if (select != null && !select.isEmpty()) {
                        String url = select.get(0);

                        Uri inputUri = Uri.fromFile(new File(url));//原图
                        Uri outputUri = this.outputUri;//裁剪后输出图片
                        Intent cropIntent = new Intent();
                        Bundle bundle = new Bundle();
                        // The crop screen reads these keys. A 1:1 ratio with a 512 by 512 maximum
                        // means, for example, that a 2000x1500 photo becomes a square capped at
                        // 512x512.
                        bundle.putParcelable("com.zensatix.headset.InputUri", inputUri);
                        bundle.putParcelable("com.zensatix.headset.OutputUri", outputUri);
                        bundle.putBoolean("com.zensatix.headset.AspectRatioSet", true);
                        bundle.putFloat("com.zensatix.headset.AspectRatioX", 1f);
                        bundle.putFloat("com.zensatix.headset.AspectRatioY", 1f);
                        bundle.putBoolean("com.zensatix.headset.MaxSizeSet", true);
                        bundle.putInt("com.zensatix.headset.MaxSizeX", 512);
                        bundle.putInt("com.zensatix.headset.MaxSizeY", 512);
                        cropIntent.setClass(this, CropActivity.class);
                        cropIntent.putExtras(bundle);
                        this.startActivityForResult(cropIntent, 69);
                    }
                }
                break;
            case 69: // 裁剪完成后上传头像
                // RESULT_CANCELED (0) skips both the upload and the failure toast.
                if (resultCode != RESULT_CANCELED) {
                    final Uri resultUri = data.getParcelableExtra("com.zensatix.headset.OutputUri");
                    if (resultUri != null) {
                        // Sends tempAvatarFile as form field "file", named image.png with type
                        // image/png. resultUri only decides between uploading and showing the
                        // failure toast.
                        MultipartBody.Part form = MultipartBody.Part.createFormData("file", "image.png", RequestBody.create(MediaType.parse("image/png"), tempAvatarFile));
                        UpdateAvatarRequest request = new UpdateAvatarRequest(form);
                        presenter.updateAvatar(request);
                    } else {
                        Toast.makeText(this, getString(R.string.fail), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 96: // 裁剪出错
                if (resultCode != RESULT_CANCELED) {
                    // The error extra is cast to Throwable and its message is shown. If the extra
                    // is missing, the generic failure toast is shown instead.
                    final Throwable cropError = (Throwable) data.getSerializableExtra("com.zensatix.headset.Error");
                    if (cropError != null) {
                        Toast.makeText(this, cropError.getMessage(), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(this, getString(R.string.fail), Toast.LENGTH_SHORT).show();
                    }
                }
                break;

        }

    }


    /**
     * Does nothing when the response data or its avatar is null. Otherwise it shows the new image,
     * then stores the URL in SessionManager.avatarUrl and through SpUtils.
     */
    @Override
    public final void onAvatarUpdated(BaseResponse<UpdatePersonInfoBean> baseResponse) {
        UpdatePersonInfoBean base = baseResponse.getData();
        if(base!=null){
            if(base.getAvatar() != null){
                String url = base.getAvatar();
                ImageLoader.loadImageNoPlaceholder(url,iv_head_picture);
                SessionManager.avatarUrl = url;
                SpUtils.put(AppApplication.instance," userAvatarUrl",url);
            }
        }
    }

}
