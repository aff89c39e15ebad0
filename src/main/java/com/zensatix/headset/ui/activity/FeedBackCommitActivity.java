/*
 * Feedback form where the user types a description and a contact, may attach photos, and submits
 * everything as one multipart request. Text watchers keep the commit button enabled only while
 * both fields hold text. Pressing the button runs the checks in onViewClicked, turns on the
 * button's loading state, builds a FeedbackRequest from text parts and photo parts, and hands it
 * to the presenter. Photo paths arrive in onActivityResult and are kept in selectedPaths, which
 * both submission and back handling read. The presenter reports back through onCommitSuccess or
 * onPageShown, and each of these clears the loading state.
 */
package com.zensatix.headset.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.util4.ClickUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zensatix.headset.R;
import com.zensatix.headset.bean.FeedbackRequest;
import com.zensatix.headset.mvp.model.FeedbackModel;
import com.zensatix.headset.mvp.presenter.FeedbackPresenter;
import com.zensatix.headset.ui.adapter.AddPhotoClickHandler;
import com.zensatix.headset.ui.view.AddPhotoView;
import com.zensatix.headset.ui.view.LoadingButton;
import com.zensatix.headset.mvp.contract.LoadingView;
import app.ui.PickerDialog;
import app.callbacks.ActionDispatcher;
import app.callbacks.BaseMvpActivity;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import app.util.RxUtils;
import session.SessionManager;
import app.firmware.ImageLoader;
import app.firmware.SpUtils;
import app.firmware.SpanTextUtils;
import app.firmware.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FeedBackCommitActivity extends BaseMvpActivity<FeedbackPresenter, FeedbackModel>
        implements AddPhotoClickHandler.FeedbackPhotoCallback, LoadingView {
    
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_add)
    AddPhotoView ivAdd;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.et_contact)
    EditText etContact;
    @BindView(R.id.bt_commit)
    LoadingButton btCommit;
    @BindView(R.id.tv_indicator)
    TextView tvIndicator;
    @BindView(R.id.tv_problem)
    TextView tvProblem;
    @BindView(R.id.tv_contact_way)
    TextView tvContactWay;
    
    /**
     * Set once in initData; true lets the contact be a phone number or an e-mail address, false
     * demands an e-mail address, and the value also picks the contact hint.
     */
    public boolean isPhoneContact;
    /**
     * Photo picker handler taken from ivAdd in onLayoutLoaded; it owns the adapter that holds the
     * thumbnail list and the add-tile marker.
     */
    public AddPhotoClickHandler photoAdapter;
    //超过3MB的图片先压缩再上传
    public final long compressThreshold = 3145728L;
    //压缩后仍超过10MB则不允许上传
    public final long maxUploadSize = 10485760L;
    
    @Override
    public final int getLayoutId() {
        return R.layout.activity_feed_back_commit;
    }

    @Override
    public final boolean shouldFitSystemWindows() {
        return true;
    }

    @Override
    public final void initData() {
        tvTitle.setText(getString(R.string.problem_feedback));
        
        String problem = getString(R.string.problem_advice);
        String contact = getString(R.string.contact_way);
        String star = getString(R.string.required_symbol);
        int color = getColor(R.color.color_ff0000);
        // Both labels get the required symbol in color_ff0000, marking the two fields that the
        // commit checks insist on.
        SpanTextUtils.setRequiredLabel(tvProblem, problem, star, color);
        SpanTextUtils.setRequiredLabel(tvContactWay, contact, star, color);

        isPhoneContact = SessionManager.isChinaServer();
        if (isPhoneContact) {
            etContact.setHint(R.string.contact_way_input_hint);
        } else {
            etContact.setHint(R.string.input_email_hint);
        }
    }

    @Override
    public final void initView() {
        // Hands the presenter this screen, which implements LoadingView, and the model before any
        // submission goes through it.
        presenter.view = this;
        presenter.model = model;
    }

    @OnClick({R.id.iv_back, R.id.bt_commit})
    public void onViewClicked(View view) {
        if (ClickUtil.isDoubleClick()) {
            return;
        }
        
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.bt_commit) {
            // Content is measured untrimmed, so "a" followed by two spaces passes the minimum of 3
            // characters; contact is trimmed before its checks.
            String content = etContent.getText().toString();
            String contact = etContact.getText().toString().trim();
            
            if (content.length() < 3) {
                ToastUtils.showToastText(getString(R.string.feedback_content_hint));
                return;
            }
            // Phone-or-e-mail on the China server and e-mail only elsewhere; each failure shows
            // its own toast and stops before the loading state begins.
            if (isPhoneContact) {
                if (!(RxUtils.isValidPhone(contact) || RxUtils.isValidEmail(contact))) {
                    ToastUtils.showToastRes(R.string.feedback_contact_way_hint);
                    return;
                }
            } else {
                if (!RxUtils.isValidEmail(contact)) {
                    ToastUtils.showToastRes(R.string.input_correct_email);
                    return;
                }
            }
            //进入开发者模式 (the address must pass the e-mail check above: a top-level domain of 2 to 6 letters)
            if ("developer@feedback.test".equalsIgnoreCase(contact)) {
                // Stores the developer flag in preferences and returns, so nothing is submitted
                // for this address.
                SpUtils.put(baseActivity, "is_developer_model", Boolean.TRUE);
                ToastUtils.showToastRes(R.string.enter_developer_model_hint);
                return;
            }
            
            //检测文件是否存在
            if (selectedPaths != null && !selectedPaths.isEmpty()) {
                // A single missing file aborts the whole submission, before the loading state is
                // shown.
                for (String path: selectedPaths) {
                    File file = new File(path);
                    if (!file.exists()) {
                        ToastUtils.showToastRes(R.string.img_not_exist);
                        return;
                    }
                }
            }
            
            // The loading state ends in onCommitSuccess or onPageShown.
            btCommit.showLoadingWithText(getString(R.string.commiting));
            
            FeedbackRequest request = new FeedbackRequest();
            RequestBody requestBody;
            
            // The fields are read again the same way as above, so the values sent match what was
            // validated.
            String feedback = etContent.getText().toString();
            String contactWay = etContact.getText().toString().trim();
            // Each text field travels as its own text/plain part of the multipart request.
            RequestBody functionMessage = RequestBody.create(MediaType.parse("text/plain"), feedback);
            RequestBody contactWayBody = RequestBody.create(MediaType.parse("text/plain"), contactWay);
            
            // The series comes from the launching intent; without it no series part is added and
            // typeId stays empty.
            String series = getIntent().getStringExtra("series");
            if (series != null) {
                requestBody = RequestBody.create(MediaType.parse("text/plain"), series);
                request.setSeries(requestBody);
            } 
            
            // Maps a known series name to its product type id; a non-empty series matching none of
            // the listed names leaves typeId empty, so no product type part is sent.
            String typeId = "";
            if (!TextUtils.isEmpty(series)) {
                if (TextUtils.equals(series, getString(R.string.t1_firefly))) {
                    typeId = "1390141292353269760";
                } else if (TextUtils.equals(series, getString(R.string.pl_10))) {
                    typeId = "1526010940087103488";
                } else if (TextUtils.equals(series, getString(R.string.oe_10))) {
                    typeId = "1560525723196747776";
                } else if (TextUtils.equals(series, getString(R.string.f20_pro))) {
                    typeId = "1390472718630080512";
                } else if (TextUtils.equals(series, getString(R.string.holo_10))) {
                    typeId = "1458011186070056960";
                } else if (TextUtils.equals(series, getString(R.string.holo_20))) {
                    typeId = "1508984569319202816";
                } else if (TextUtils.equals(series, getString(R.string.aqua_10))) {
                    typeId = "1517332204043141120";
                }
            }
            // The client type part is always the constant Android.
            requestBody = RequestBody.create(MediaType.parse("text/plain"), "Android");
            request.setClientType(requestBody);
            request.setFunctionMessage(functionMessage);
            request.setContactWay(contactWayBody);
            if (!TextUtils.isEmpty(typeId)) {
                requestBody = RequestBody.create(MediaType.parse("text/plain"), typeId);
                request.setProductTypeId(requestBody);
            }
            
            // Gets one photos part per usable image; when nothing is attached, the empty list is
            // still set on the request.
            List<MultipartBody.Part> parts = new ArrayList<>();
            
            if (selectedPaths != null) {
                for (String path: selectedPaths) {
                    File photoFile = new File(path);
                    // Candidate cached copy, built by joining cacheImageDir and the file name with
                    // plain string concatenation, with no separator added here.
                    File outFile = new File(ImageLoader.cacheImageDir + photoFile.getName());
                    
                    //缓存目录下找不到取原始文件
                    if (!outFile.exists()) {
                        // Without a cached copy, files up to 3,145,728 bytes go up as they are: a
                        // 2,000,000-byte photo is sent directly, a 5,000,000-byte one is
                        // compressed first.
                        long length = photoFile.length();
                        if (length <= compressThreshold) {
                            MultipartBody.Part photo = MultipartBody.Part.createFormData("photos",
                                    photoFile.getName(), RequestBody.create(MediaType.parse("image/jpg"), photoFile));
                            parts.add(photo);
                            continue;
                        }

                        try {
                            //压缩到输出文件
                            File file = ImageLoader.saveCompressedImage(photoFile, Bitmap.CompressFormat.JPEG, photoFile.getName());
                            long compressLength = file == null ? 0 : file.length();
                            // Anything still over 10,485,760 bytes after compression cancels the
                            // whole submission and restores the button, even when earlier photos
                            // were already accepted.
                            if (compressLength > maxUploadSize) {
                                ToastUtils.showToastText(getString(R.string.please_upload_pictures_no_larger_than_10m));
                                btCommit.stopLoadingWithText(getString(R.string.commit));
                                return;
                            }
                            if (file != null) {
                                MultipartBody.Part photo = MultipartBody.Part.createFormData("photos", file.getName(),
                                        RequestBody.create(MediaType.parse("image/jpg"), file));
                                parts.add(photo);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // A cached copy is used as is, with no size check.
                        MultipartBody.Part photo = MultipartBody.Part.createFormData("photos", outFile.getName(),
                                RequestBody.create(MediaType.parse("image/jpg"), outFile));
                        parts.add(photo);
                    }
                }
            }
            
            request.setRequestBody(parts);
            // The result comes back through onCommitSuccess or onPageShown.
            presenter.submitFeedback(request);
        }
    }

    @Override
    public final void onLayoutLoaded() {
        // onDataReady and onActivityResult both dereference the handler stored here, so it has to
        // be set before either runs.
        photoAdapter = ivAdd.getAddPhotoManage();
    }

    @Override
    public final void onDataReady() {
        // photoAdapter is set in onLayoutLoaded, which must run before this line.
        photoAdapter.callback = this;
        
        // Every content edit refreshes the character counter and the commit button state.
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String content = etContent.getText().toString();
                // Counts untrimmed characters, so spaces are included in the shown number.
                tvIndicator.setText(getString(R.string.text_number_indicator, content.length()));

                updateCommitButton(FeedBackCommitActivity.this);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Contact edits only refresh the commit button state.
        etContact.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateCommitButton(FeedBackCommitActivity.this);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Enables the button only when trimmed content and untrimmed contact are both non-empty, so
     * content of only spaces keeps it disabled while a contact of only spaces enables it and is
     * left to the trimmed checks in onViewClicked. isEnabled is checked first so setEnabled runs
     * only on a real change.
     */
    public static void updateCommitButton(FeedBackCommitActivity activity) {
        String state = activity.etContent.getText().toString().trim();
        String contact = activity.etContact.getText().toString();

        if (TextUtils.isEmpty(state) || TextUtils.isEmpty(contact)) {
            if (activity.btCommit.isEnabled()) {
                activity.btCommit.setEnabled(false);
            }
            return;
        }
        if (!activity.btCommit.isEnabled()) {
            activity.btCommit.setEnabled(true);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a picker result with request code 11, RESULT_OK and data is handled; a cancelled
        // pick keeps the previous selection.
        if (requestCode == 11
                && resultCode == RESULT_OK
                && null != data) {
            ArrayList<String> paths = data.getStringArrayListExtra("select_result");
            AddPhotoClickHandler handler = photoAdapter;
            BaseQuickAdapter adapter = handler.photoAdapter;
            if (adapter != null) {
                // The adapter list is replaced by the new selection, not merged with earlier
                // picks.
                List<String> photoData = handler.photoAdapter.getData();
                photoData.clear();
                photoData.addAll(paths);
                //未选满时末尾保留添加按钮
                if (photoData.size() < handler.imageInfo.maxCount) {
                    photoData.add("AddPhotoManager");
                }
                handler.photoAdapter.notifyDataSetChanged();
            }
            // selectedPaths keeps only the real paths, never the marker, and is updated even when
            // the adapter is null.
            selectedPaths = paths;
        }
    }

    @Override
    public final void onBackPressed() {
        String trim = etContent.getText().toString();
        String contact = etContact.getText().toString().trim();
        // Any typed text, including content of only spaces, or any picked photo makes back open a
        // confirmation dialog instead of leaving.
        if (!TextUtils.isEmpty(trim) || !TextUtils.isEmpty(contact) || (selectedPaths != null && !selectedPaths.isEmpty())) {
            PickerDialog pickerDialog = new PickerDialog();
            pickerDialog.layoutId = R.layout.dialog_comfrim_cancel;
            pickerDialog.callback = new ActionDispatcher(5, this);
            pickerDialog.sideMargin = 50;
            pickerDialog.cancelable = false;
            pickerDialog.show(getSupportFragmentManager());
            return;
        }
        super.onBackPressed();
    }
    
    /**
     * Null until the first successful pick; the submit checks, the photo loop and onBackPressed
     * each treat null as no photos.
     */
    public ArrayList<String> selectedPaths;

    @Override
    public final void onCommitSuccess() {
        ToastUtils.showToastRes(R.string.commit_success_hint);
        btCommit.stopLoadingWithText(getString(R.string.commit));
        finish();
    }

    @Override
    public final void onPageShown() {
        // Resets the button only while it is still loading, so a call that arrives with no
        // submission pending leaves it untouched.
        if (btCommit.loading) {
            btCommit.stopLoadingWithText(getString(R.string.commit));
        }
    }
}
