/*
 * Shows one feedback thread as a vertically mirrored list, fed page by page through the
 * presenter's getFeedbackDetail into onDetailLoaded. onDetailLoaded splits each entry's attachment
 * string into picture beans and adds the page to detailList, either prepended in reverse or
 * appended. Once the oldest entry is reached, it puts the original question as a card at index 0.
 * feedbackStatus comes from each response and drives the reply bar, the card's status label and
 * the value posted to EventBus on destroy. Replies collect up to three images from the camera or
 * gallery into selectedImagePaths; handleReplyFeedback checks and compresses them and sends them
 * as multipart behind a loading dialog, which showSubmitResult later rewrites. Closing runs
 * through a confirm dialog, then markFeedbackClosed and a result dialog.
 */
package com.zensatix.headset.ui.activity.feedback_record;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.FileProvider;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import feedback.ui.FeedbackDetailAdapter;

import app.callbacks.BaseMvpBindingFragment;
import app.callbacks.BasePresenter;

import app.util4.ClickUtil;

import com.zensatix.headset.R;
import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.FeedbackDetailBean;
import com.zensatix.headset.bean.FeedbackDetailWrapBean;
import com.zensatix.headset.bean.FeedbackPicBean;
import com.zensatix.headset.bean.FeedbackQuestionBean;
import com.zensatix.headset.bean.IntentBean;
import com.zensatix.headset.bean.ProblemDescriptionBean;
import com.zensatix.headset.bean.ReplyFeedbackRequest;
import com.zensatix.headset.bean.RequestConfig;
import com.zensatix.headset.mvp.contract.FeedbackDetailContract$Model;
import com.zensatix.headset.mvp.model.FeedbackDetailModel;
import com.zensatix.headset.mvp.presenter.FeedbackDetailPresenter;
import com.zensatix.headset.ui.activity.ImageSelectorActivity;

import app.activity.compat.CallbackDispatcher;

import com.zensatix.headset.mvp.contract.FeedbackDetailListener;

import databinding.ActivityFeedbackDetailBinding;

import event.EventBus;

import feedback.FeedbackDetailAction;
import feedback.FeedbackDetailCloseDialog;
import feedback.FeedbackDetailLoadingHandler;
import feedback.FeedbackDetailPermissionConsumer;
import feedback.FeedbackDetailResultConsumer;
import feedback.SwipeStateHelper;

import app.firmware.AndroidVersions;
import app.firmware.ImageLoader;
import app.firmware.NetworkUtils;
import app.firmware.ToastUtils;
import app.firmware.UriPathResolver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import app.headset.refresh.DefaultRefreshController;

import app.ui.FeedbackReplyDialog;
import app.ui.PickerDialog;
import app.ui.UploadPopupWindow;
import app.ui.ViewHolder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 反馈记录-反馈详情
 */
public class FeedbackDetailActivity extends BaseMvpBindingFragment<FeedbackDetailPresenter, FeedbackDetailModel, ActivityFeedbackDetailBinding, DefaultRefreshController>
    implements FeedbackDetailListener, View.OnClickListener {

    public static final int DEFAULT_MODE = 0;

    /**
     * Obtained in initViews and returned by createViewModel; it supplies pageIndex and pageSize
     * for paging and the empty/error visibility fields set after each load.
     */
    public DefaultRefreshController viewModel2;

    /**
     * Renders detailList and is told of each change through explicit notifyItem calls, since items
     * are inserted into detailList in place.
     */
    public FeedbackDetailAdapter detailAdapter;
    /**
     * One shared list for the question card's photos: insertFirstQuestion clears and refills it
     * each time and hands this same instance to the card.
     */
    public final ArrayList<FeedbackPicBean> questionPhotos = new ArrayList<>();
    /**
     * Index 0 holds the question card (type 1) once the start of the thread has been loaded.
     */
    public ArrayList<FeedbackDetailBean> detailList;
    /* 最后一个已加载的列表数据的创建时间 */
    public Long lastDetailCreateTime = 0L;
    /* 记录第一个问题的创建时间。可以监听是否加载到了第一个问题。如果状态也动了，那个item状态需要刷新 */
    public long firstDetailCreateTime;
    /* 状态 */
    public long feedbackStatus = -1L;
    /* 接收上级页面传递的参数-反馈问题数据 */
    public FeedbackQuestionBean feedbackQuestion;

    /**
     * Reply dialog built lazily on the first btn_replay click and kept afterwards; it is null
     * until then, so every image-list update checks it first.
     */
    public FeedbackReplyDialog photoSourceDialog;
    /**
     * Paths of the images attached to the next reply; img_delete removes by position, the gallery
     * result replaces the whole list and a camera shot is appended only while there are fewer than
     * 3.
     */
    public ArrayList<String> selectedImagePaths;
    /**
     * Set only before Android 10, when the capture file is created; kept in the saved state so
     * onActivityResult can still find the file after recreation.
     */
    public String cameraImagePath;
    /**
     * Output URI handed to the camera app: a MediaStore row on Android 10 and later, a
     * FileProvider URI before that.
     */
    public Uri cameraImageUri;
    /**
     * Either "take_a_picture" or "photo_album" as set by openPhotoSource; openImagePicker treats
     * any value other than "take_a_picture" as the gallery.
     */
    public String photoSource;
    /**
     * Loading dialog of the latest reply; showSubmitResult reaches its views through this
     * reference to show success or failure.
     */
    public PickerDialog submitDialog;

    @Override
    public final void initViews() {
        ((ActivityFeedbackDetailBinding) binding).setLifecycleOwner(this);
        // ViewModelProvider returns the same controller for this owner across configuration
        // changes, so paging state survives a rotation.
        viewModel2 = new ViewModelProvider(this).get(DefaultRefreshController.class);
        ((ActivityFeedbackDetailBinding) binding).setViewModel(viewModel2);
        ((ActivityFeedbackDetailBinding) binding).setOnRefreshLoadMoreListener(viewModel2);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        ((ActivityFeedbackDetailBinding) binding).setLayoutManager(layoutManager);
        // detailList must exist before the adapter is built from it; onDetailLoaded and
        // insertFirstQuestion then add to this same list.
        detailList = new ArrayList<>();
        detailAdapter = new FeedbackDetailAdapter(host, detailList);
        ((ActivityFeedbackDetailBinding) binding).setOnClick(this);
    }

    @Override
    public final void initData() {
        // Created here and never reassigned, so handleItemIntent, onActivityResult and
        // handleReplyFeedback can use it directly.
        selectedImagePaths = new ArrayList<>();
        ((ActivityFeedbackDetailBinding) binding).recyclerView.setAdapter(detailAdapter);
        // 刷新、加载监听
        viewModel2.setOnIntentListener(new FeedbackDetailAction(this, 1));
        detailAdapter.setOnItemChildClickListener(new FeedbackDetailPermissionConsumer(this));
        detailAdapter.setOnIntentListener(new FeedbackDetailAction(this, 2));

        // 列表倒置显示
        ((ActivityFeedbackDetailBinding) binding).recyclerView.setScaleY(-1f);
        View refreshHeader = ((ActivityFeedbackDetailBinding) binding).refreshHeader;
        refreshHeader.findViewById(R.id.srl_classics_arrow).setScaleY(-1f); // 箭头翻转
        SmartRefreshLayout refreshLayout = ((ActivityFeedbackDetailBinding) binding).refreshLayout;
        refreshLayout.setEnableRefresh(true);
        // With auto load-more off, another page is requested only by an explicit load-more
        // gesture.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setNestedScrollingEnabled(false);
        refreshLayout.setEnableScrollContentWhenLoaded(true);
        refreshLayout.getLayout().setScaleY(-1);
        SwipeStateHelper swipeStateHelper = new SwipeStateHelper();
        refreshLayout.setScrollBoundaryDecider(swipeStateHelper);

        // Both requestDetailList and handleReplyFeedback call getId on this question, so the
        // "parcelable_data" extra has to be present.
        feedbackQuestion = getIntent().getParcelableExtra("parcelable_data");
    }

    @Override
    public final void initExtra() {
        // The first page is requested once the extras are in place.
        requestDetailList();
    }

    @Override
    public final void onPageShown() {

    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_feedback_detail;
    }

    @Override
    public final void initView() {
        // The presenter is bound to this screen and to the model by assigning its fields directly.
        BasePresenter feedbackPresenter = (FeedbackDetailPresenter) this.presenter;
        FeedbackDetailContract$Model detailModel = (FeedbackDetailContract$Model) this.model;
        feedbackPresenter.view = this;
        feedbackPresenter.model = detailModel;
    }

    @Override
    public final DefaultRefreshController createViewModel() {
        // Returns the instance made in initViews, so this is null if asked for earlier.
        return viewModel2;
    }

    /**
     * Routes clicks reported by the dialog and the adapter by view id. Camera and album pick a
     * photo source, img_delete drops one selected image and refreshes the dialog preview,
     * txt_submit_message sends the reply, and img_photo opens an upload popup anchored to the
     * clicked view.
     */
    public final void handleItemIntent(IntentBean intentBean) {
        int viewId = intentBean.getId();
        if (viewId == R.id.ll_take_picture) {
            // 相机
            openPhotoSource("take_a_picture");
        } else if (viewId == R.id.ll_album) {
            // 相册
            openPhotoSource("photo_album");
        } else if (viewId == R.id.img_delete) {
            selectedImagePaths.remove(intentBean.getPosition());
            if (photoSourceDialog != null) {
                photoSourceDialog.setImages(selectedImagePaths);
            }
        } else if (viewId == R.id.txt_submit_message) {
            // 提交文本内容
            handleReplyFeedback(intentBean.getReplyContent());
        } else if (viewId == R.id.img_photo) {
            View view = intentBean.getView();
            UploadPopupWindow popupWindow = new UploadPopupWindow(host, view);
            popupWindow.setOnIntentListener(new CallbackDispatcher(9, this));
        }
    }

    @Override
    public void onClick(View view) {
        // Rapid repeated taps are ignored so that dialogs are not opened twice.
        if (ClickUtil.isFastClick()) return;
        int id = view.getId();
        if (id == R.id.btn_replay) {
            // 回复反馈
            if (photoSourceDialog == null) {
                // Kept after the first creation, so the images chosen in it stay shown between
                // openings.
                photoSourceDialog = new FeedbackReplyDialog(host);
                photoSourceDialog.setOnIntentListener(new FeedbackDetailLoadingHandler(this));
            }
            if (!photoSourceDialog.isShowing()) {
                photoSourceDialog.show();
            }
        } else if (id == R.id.txt_close) {
            // 关闭反馈弹窗
            PickerDialog closeDialog = new PickerDialog();
            closeDialog.layoutId = R.layout.dialog_feedback_detail_close;
            closeDialog.callback = new FeedbackDetailAction(this, 0);
            closeDialog.sideMargin = 53;
            closeDialog.cancelable = false;
            closeDialog.show(getSupportFragmentManager());
        }
    }

    /**
     * Stores the source for openImagePicker, then 300 ms later on the main thread passes control
     * to FeedbackDetailPermissionConsumer; the subscription is tracked through addDisposable.
     */
    public final void openPhotoSource(String source) {
        this.photoSource = source;
        addDisposable(Observable.just(1)
            .delay(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new FeedbackDetailPermissionConsumer(this)));
    }

    /**
     * Checks run in order: every selected file must still exist, then some network must be
     * connected, and only then is the request built. Any failed check shows a toast and returns
     * before a dialog appears or anything is sent.
     */
    private void handleReplyFeedback(String content) {
        if (selectedImagePaths != null && !selectedImagePaths.isEmpty()) {
            for (String path : selectedImagePaths) {
                if (!new File(path).exists()) {
                    ToastUtils.showToastRes(R.string.img_not_exist);
                    return;
                }
            }
        }
        if (!NetworkUtils.isAnyNetworkConnected(host)) {
            ToastUtils.showToastText(getString(R.string.no_net));
            return;
        }
        ReplyFeedbackRequest request = new ReplyFeedbackRequest();
        request.setDetailMessage(RequestBody.create(MediaType.get("text/plain"), content));
        // The question id goes as a plain-text part next to the message text.
        request.setQuestionId(RequestBody.create(MediaType.get("text/plain"), String.valueOf(feedbackQuestion.getId())));
        ArrayList<MultipartBody.Part> parts = new ArrayList<>();
        if (selectedImagePaths != null) {
            for (String path : selectedImagePaths) {
                File file = new File(path);
                // A compressed copy already in the cache folder under the same file name is
                // reused. For example, /x/a.jpg is looked up as ImageLoader.cacheImageDir +
                // "a.jpg".
                String cacheImageName = ImageLoader.cacheImageDir + file.getName();
                File compressedFile = new File(cacheImageName);
                if (compressedFile.exists()) {
                    parts.add(MultipartBody.Part.createFormData("files", compressedFile.getName(), RequestBody.create(MediaType.get("image/jpg"), compressedFile)));
                } else if (file.length() > 1024 * 1024 * 3) {
                    // 大于3M时压缩
                    try {
                        // Reached for files over 1024*1024*3 = 3,145,728 bytes with no cached
                        // copy; they are recompressed as JPEG. A null result or an IOException
                        // shows the retry toast and abandons the whole submission.
                        compressedFile = ImageLoader.saveCompressedImage(file, Bitmap.CompressFormat.JPEG, file.getName());
                        if (compressedFile == null) {
                            ToastUtils.showToastRes(R.string.submission_failed_please_try_again);
                            return;
                        }
                        long compressedFileLength = compressedFile.length();
                        // The compressed result must not exceed 1024*1024*10 = 10,485,760 bytes.
                        if (compressedFileLength > 1024 * 1024 * 10L) {
                            ToastUtils.showToastText(getString(R.string.please_upload_pictures_no_larger_than_10m));
                            return;
                        }
                        parts.add(MultipartBody.Part.createFormData("files", compressedFile.getName(), RequestBody.create(MediaType.get("image/jpg"), compressedFile)));
                    } catch (IOException e) {
                        e.printStackTrace();
                        ToastUtils.showToastRes(R.string.submission_failed_please_try_again);
                        return;
                    }
                } else {
                    // Files of 3,145,728 bytes or less are sent unchanged; every part uses the
                    // form name "files" and the type image/jpg.
                    parts.add(MultipartBody.Part.createFormData("files", file.getName(), RequestBody.create(MediaType.get("image/jpg"), file)));
                }
            }
        }
        // With no images the request carries an empty part list.
        request.setRequestBody(parts);

        // loading框
        PickerDialog loadingDialog = new PickerDialog();
        loadingDialog.layoutId = R.layout.dialog_feedback_delete_success_or_fail;
        loadingDialog.callback = new FeedbackDetailLoadingHandler(this);
        loadingDialog.sideMargin = 64;
        loadingDialog.cancelable = false;
        loadingDialog.show(getSupportFragmentManager());
        // Kept so that onReplySuccess and onSubmitFinished can turn this same dialog into the
        // result view.
        submitDialog = loadingDialog;

        ((FeedbackDetailPresenter) presenter).replyFeedback(request);
    }

    @Override
    public final void onReplySuccess() {
        // Success path: showNext true makes showSubmitResult show the success picture and text.
        showSubmitResult(0, true);
    }

    @Override
    public final void onSubmitFinished(int code) {
        // Only code -1 dismisses the loading dialog here; for other codes it stays open and
        // showSubmitResult turns it into the failure view.
        if (code == -1 && submitDialog != null) {
            submitDialog.dismiss();
        }
        showSubmitResult(code, false);
    }

    /**
     * Stops the dialog's spinner and sets its rotation back to 0. It then shows the success look
     * or the failure look, where code 102034 asks for a new feedback and any other code asks for a
     * retry. After 1000 ms FeedbackDetailResultConsumer receives showNext and the code on the main
     * thread.
     */
    public final void showSubmitResult(int errorCode, boolean showNext) {
        if (submitDialog != null) {
            ViewHolder holder = submitDialog.presenter;
            // A null animator means no spinner was running, so there is nothing to stop or reset.
            if (holder.animator != null) {
                holder.animator.pause();
                holder.animator.cancel();
                holder.findView(R.id.img_pic).setRotation(0);
            }
            if (showNext) {
                holder.setPicResource(R.mipmap.icon_sync_contact_finis);
                holder.setText2(R.id.tv_desc, getString(R.string.commit_success_hint));
                holder.setDescColor(getColor(R.color.color_374158));
            } else {
                holder.setPicResource(R.mipmap.icon_sync_contact_fail);
                if (errorCode == 102034) {
                    holder.setText2(R.id.tv_desc, getString(R.string.submission_failed_please_create_a_new_feedback));
                } else {
                    holder.setText2(R.id.tv_desc, getString(R.string.submission_failed_please_try_again));
                }
                holder.setDescColor(getColor(R.color.color_ff4d4d));
            }
        }

        addDisposable(Observable.just(1)
            .delay(1000, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new FeedbackDetailResultConsumer(this, showNext, errorCode)));
    }

    /** The server refused to close the feedback: the failure dialog is shown. */
    @Override
    public final void onCloseFailed() {
        showCloseResultDialog(false);
    }

    /**
     * Builds a new non-cancelable result dialog on each call; FeedbackDetailCloseDialog gets the
     * success flag, which is true from onRefresh and false from onCloseFailed and onRetry.
     */
    public final void showCloseResultDialog(boolean success) {
        PickerDialog resultDialog = new PickerDialog();
        resultDialog.layoutId = R.layout.dialog_feedback_delete_success_or_fail;
        resultDialog.callback = new FeedbackDetailCloseDialog(this, success);
        resultDialog.sideMargin = 64;
        resultDialog.cancelable = false;
        resultDialog.show(getSupportFragmentManager());
    }

    /**
     * Camera captures use request code 1 and gallery picks use 11; onActivityResult tells the two
     * results apart by these codes.
     */
    public final void openImagePicker() {
        if (TextUtils.equals(photoSource, "take_a_picture")) {
            // 相机拍照
            cameraImageUri = null;
            File imageFile = null;
            final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (AndroidVersions.isAndroid10OrLater()) {
                // From Android 10 on, the camera writes into a MediaStore row and no file path is
                // kept.
                cameraImageUri = ImageSelectorActivity.insertImageUri(this);
            } else {
                try {
                    imageFile = ImageSelectorActivity.createImageFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // If no image file could be created, the URI stays null.
                if (imageFile != null) {
                    cameraImagePath = imageFile.getAbsolutePath();
                    // The authority is the package name plus ".imageSelectorProvider" and has to
                    // match a FileProvider declared for this app, or getUriForFile throws.
                    cameraImageUri = FileProvider.getUriForFile(this, getPackageName() + ".imageSelectorProvider", imageFile);
                }
            }
            // Without an output URI (no file or MediaStore row could be made) the capture is not started.
            if (cameraImageUri == null) {
                return;
            }
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
            startActivityForResult(captureIntent, 1);
        } else {
            // 相册选择
            RequestConfig config = new RequestConfig();
            config.useCamera = true;
            config.isSingle = false;
            config.canPreview = true;
            //设置最多可选择多少张图片
            config.maxSelectCount = 3;
            config.isShowVideo = false;
            // Handing over the current selection lets the picker show it already chosen; its
            // result then replaces the list in onActivityResult.
            config.selected = selectedImagePaths;
            config.fileType = 0;
            config.requestCode = 11;
            if (config.onlyTakePhoto) {
                config.useCamera = true;
            }
            Intent intent = new Intent(this, ImageSelectorActivity.class);
            intent.putExtra("key_config", config);
            startActivityForResult(intent, 11);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera app may run long enough for this activity to be recreated, and
        // onActivityResult needs the path and URI afterwards, so both are saved.
        outState.putString("camera_image_path", cameraImagePath);
        outState.putParcelable("camera_uri", cameraImageUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        cameraImagePath = savedInstanceState.getString("camera_image_path");
        cameraImageUri = savedInstanceState.getParcelable("camera_uri");
    }

    /**
     * Only RESULT_OK is handled. A gallery result (11) replaces the selection with its
     * "select_result" list. A camera result (1) is appended only while fewer than 3 images are
     * selected, so with 3 already selected the new shot is ignored. Each capture is also announced
     * to the media scanner.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 11) {
                if (data != null) {
                    ArrayList<String> pathList = data.getStringArrayListExtra("select_result");
                    selectedImagePaths.clear();
                    selectedImagePaths.addAll(pathList);
                    if (photoSourceDialog != null) {
                        photoSourceDialog.setImages(selectedImagePaths);
                    }
                }
            } else if (requestCode == 1) {
                // 相机拍照
                if (selectedImagePaths.size() < 3) {
                    if (AndroidVersions.isAndroid10OrLater()) {
                        // 适配android 10
                        String mCameraImagePath = UriPathResolver.getFilePath(this, cameraImageUri);
                        selectedImagePaths.add(mCameraImagePath);
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, cameraImageUri);
                        sendBroadcast(intent);
                    } else {
                        selectedImagePaths.add(cameraImagePath);
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(cameraImagePath)));
                        sendBroadcast(intent);
                    }
                    if (photoSourceDialog != null) {
                        photoSourceDialog.setImages(selectedImagePaths);
                    }
                }
            }
        }
    }

    /**
     * Resets lastDetailCreateTime to 0 and requests the first page of pageSize entries with both
     * cursor arguments null.
     */
    public final void requestDetailList() {
        lastDetailCreateTime = 0L;
        ((FeedbackDetailPresenter) presenter).getFeedbackDetail(feedbackQuestion.getId(), viewModel2.pageSize, null, null);
    }

    @Override
    public final void onDetailLoaded(BaseResponse<FeedbackDetailWrapBean> data) {
        // The list is null when the response carries no data, and then the empty-page branch below
        // handles it.
        List<FeedbackDetailBean> list = data.getData() != null ? data.getData().getFeedbackDetailDTOList() : null;

        viewModel2.emptyVisibility.set(View.GONE);
        viewModel2.errorVisibility.set(View.VISIBLE);
        if (data.getData() != null) {
            // Status 1 is the closed state, which hides the reply bar. Any other status shows the
            // bar and divider and turns pull refresh back on, but only if the bar was hidden.
            feedbackStatus = data.getData().getStatus();
            if (data.getData().getStatus() == 1L) {
                // 关闭状态
                hideReplyBar();
            } else {
                if (((ActivityFeedbackDetailBinding) binding).replyBar.getVisibility() != View.VISIBLE) {
                    ((ActivityFeedbackDetailBinding) binding).replyBar.setVisibility(View.VISIBLE);
                    ((ActivityFeedbackDetailBinding) binding).replyBarDivider.setVisibility(View.VISIBLE);
                    ((ActivityFeedbackDetailBinding) binding).refreshLayout.setEnableRefresh(true);
                }
            }
        }
        ((ActivityFeedbackDetailBinding) binding).refreshLayout.finishRefresh(0, true, Boolean.FALSE);
        ((ActivityFeedbackDetailBinding) binding).refreshLayout.finishLoadMore(0, true, false);
        // For an empty page the question card is added only while lastDetailCreateTime is still 0,
        // as requestDetailList leaves it, and the status label is then refreshed.
        if (list == null || list.isEmpty()) {
            // 详情为空时显示问题反馈
            if (lastDetailCreateTime == 0) {
                insertFirstQuestion(data.getData());
            }
            refreshStatusView();
            return;
        }

        int pageIndex = viewModel2.pageIndex;
        // Each entry's attachment string is split on ";" into picture beans. For example,
        // "a.png;b.png" gives two beans, "a.png" gives one, and an empty string gives none.
        for (int i = 0; i < list.size(); i++) {
            FeedbackDetailBean item = list.get(i);
            String attachmentUrl = item.getAttachmentUrl();
            List<String> pictureList = new ArrayList<>();
            if (!TextUtils.isEmpty(attachmentUrl)) {
                if (attachmentUrl.contains(";")) {
                    pictureList = Arrays.asList(attachmentUrl.split(";"));
                } else {
                    pictureList.add(attachmentUrl);
                }
            }
            ArrayList<FeedbackPicBean> photoBeans2 = new ArrayList<>();
            for (int j = 0; j < pictureList.size(); j++) {
                photoBeans2.add(new FeedbackPicBean(pictureList.get(j)));
            }
            item.setPhotos(photoBeans2);
        }

        // On the first page with a known first-detail time, the page is reversed and inserted at
        // index 0, and the view scrolls fully. If the reversed page starts with the thread's first
        // detail, the question card goes in front of it. For example, [t5,t4,t3] becomes
        // [t3,t4,t5], and the card is added when firstDetailCreateTime equals t3.
        if (viewModel2.pageIndex == 0) {
            if (data.getData().getFirstDetailCreateTime() != null) {
                Collections.reverse(list);
                detailList.addAll(0, list);
                detailAdapter.notifyItemRangeInserted(0, list.size());
                firstDetailCreateTime = data.getData().getFirstDetailCreateTime();
                // createTime is parsed with Long.parseLong, so a non-numeric value throws
                // NumberFormatException.
                if (firstDetailCreateTime == Long.parseLong(list.get(0).getCreateTime())) {
                    // 已加载到第一条反馈详情，插入问题描述
                    insertFirstQuestion(data.getData());
                }
                ((ActivityFeedbackDetailBinding) binding).recyclerView.scrollBy(0, Integer.MAX_VALUE);
            } else {
                // Without a first-detail time the page is appended after the existing items. The
                // item that was last before the append is rebound too; for example, with 4 items
                // the new ones start at 4 and item 3 changes.
                int beforeSize = detailList.size();
                detailList.addAll(beforeSize, list);
                detailAdapter.notifyItemRangeInserted(beforeSize, list.size());
                if (beforeSize == 1) {
                    detailAdapter.notifyItemChanged(beforeSize - 1);
                }
                if (beforeSize - 1 > 0) {
                    detailAdapter.notifyItemChanged(beforeSize - 1);
                }
                ((ActivityFeedbackDetailBinding) binding).recyclerView.scrollBy(0, Integer.MAX_VALUE);
            }
        } else {
            // Later pages are reversed and put before the loaded items; the firstDetailCreateTime
            // saved from the first page decides whether the card goes in front.
            Collections.reverse(list);
            detailList.addAll(0, list);
            detailAdapter.notifyItemRangeInserted(0, list.size());
            if (firstDetailCreateTime == Long.parseLong(list.get(0).getCreateTime())) {
                // 已加载到第一条反馈详情，插入问题描述
                insertFirstQuestion(data.getData());
            }
        }
        // Runs after every non-empty page, so the card's label follows the status of the latest
        // response.
        refreshStatusView();
    }

    /**
     * Does nothing when given null data or when index 0 is already a type 1 card, so the card is
     * never added twice. It gathers up to three question photos, skipping any that are empty, and
     * copies time, message, status and id onto the card before inserting it at index 0.
     */
    public final void insertFirstQuestion(FeedbackDetailWrapBean wrapBean) {
        if (wrapBean == null) return;
        if (!detailList.isEmpty()) {
            if (detailList.get(0).getType() == 1) return;
        }
        FeedbackDetailBean item = new FeedbackDetailBean();
        ProblemDescriptionBean questionItem = new ProblemDescriptionBean();
        item.setType(1);
        questionPhotos.clear();
        if (!TextUtils.isEmpty(wrapBean.getFunctionFirstErrorPhotos())) {
            questionPhotos.add(new FeedbackPicBean(wrapBean.getFunctionFirstErrorPhotos()));
        }
        if (!TextUtils.isEmpty(wrapBean.getFunctionSecondErrorPhotos())) {
            questionPhotos.add(new FeedbackPicBean(wrapBean.getFunctionSecondErrorPhotos()));
        }
        if (!TextUtils.isEmpty(wrapBean.getFunctionThirdlyErrorPhotos())) {
            questionPhotos.add(new FeedbackPicBean(wrapBean.getFunctionThirdlyErrorPhotos()));
        }
        questionItem.setPhotos(questionPhotos);
        questionItem.setCreateTime(wrapBean.getCreateTime());
        questionItem.setFunctionMessage(wrapBean.getFunctionMessage());
        questionItem.setStatus(wrapBean.getStatus());
        questionItem.setQuestionId(wrapBean.getQuestionId());
        item.setProblemDescriptionBean(questionItem);
        item.setCreateTime(wrapBean.getCreateTime());
        detailList.add(0, item);
        detailAdapter.notifyItemRangeInserted(0, 1);
        // The question card is the start of the thread, so nothing older is left to load.
        SmartRefreshLayout refreshLayout = ((ActivityFeedbackDetailBinding) binding).refreshLayout;
        refreshLayout.setEnableLoadMore(false);
    }

    /**
     * Hides the reply bar and its divider and turns pull refresh off; nothing happens if the bar
     * is already GONE.
     */
    public final void hideReplyBar() {
        if (((ActivityFeedbackDetailBinding) binding).replyBar.getVisibility() != View.GONE) {
            ((ActivityFeedbackDetailBinding) binding).replyBar.setVisibility(View.GONE);
            ((ActivityFeedbackDetailBinding) binding).replyBarDivider.setVisibility(View.GONE);
            ((ActivityFeedbackDetailBinding) binding).refreshLayout.setEnableRefresh(false);
        }
    }

    /**
     * Copies feedbackStatus onto the question card; -1 means no response has set it yet. If the
     * card's view holder is bound, txt_status is changed in place: 0 shows received, 1 shows
     * closed and unselected, 2 shows waiting, and 3 shows in process. Otherwise
     * notifyItemChanged(0) makes the adapter rebind it later.
     */
    public final void refreshStatusView() {
        if (detailList.isEmpty()) return;
        FeedbackDetailBean item = detailList.get(0);
        if (item.getProblemDescriptionBean() == null) return;
        if (feedbackStatus == -1L) return;
        item.getProblemDescriptionBean().setStatus(feedbackStatus);
        RecyclerView.ViewHolder viewHolder = ((ActivityFeedbackDetailBinding) binding).recyclerView.findViewHolderForAdapterPosition(0);
        if (viewHolder != null) {
            AppCompatTextView txtStatus = viewHolder.itemView.findViewById(R.id.txt_status);
            if (feedbackStatus == 0L) {
                txtStatus.setText(host.getString(R.string.received));
                txtStatus.setSelected(true);
            } else if (feedbackStatus == 1L) {
                txtStatus.setText(host.getString(R.string.text_close));
                txtStatus.setSelected(false);
            } else if (feedbackStatus == 2L) {
                txtStatus.setText(host.getString(R.string.waiting_for_your_feedback));
                txtStatus.setSelected(true);
            } else if (feedbackStatus == 3L) {
                txtStatus.setText(host.getString(R.string.in_process));
                txtStatus.setSelected(true);
            }
        } else {
            detailAdapter.notifyItemChanged(0);
        }
    }

    @Override
    public final void onRefresh() {
        // Marks the thread closed on screen first, then shows the success result dialog.
        markFeedbackClosed();
        showCloseResultDialog(true);
    }

    /**
     * With no loaded item only the reply bar is hidden. The status is set to closed only when index 0 is the
     * question card; the reply bar is hidden regardless.
     */
    public final void markFeedbackClosed() {
        // The reply bar is hidden before the list is checked, so it disappears even when nothing
        // has loaded.
        hideReplyBar();
        if (detailList.isEmpty()) return;
        FeedbackDetailBean item = detailList.get(0);
        if (item.getProblemDescriptionBean() != null) {
            item.getProblemDescriptionBean().setStatus(1L);
            feedbackStatus = 1L;
            detailAdapter.notifyItemChanged(0);
        }
    }

    /**
     * Ends both indicators with the failed flag; the empty view replaces the error view only when
     * nothing has been loaded at all.
     */
    @Override
    public final void onLoadComplete() {
        ((ActivityFeedbackDetailBinding) binding).refreshLayout.finishRefresh(0, false, Boolean.FALSE);
        ((ActivityFeedbackDetailBinding) binding).refreshLayout.finishLoadMore(0, false, false);
        if (detailList.isEmpty()) {
            viewModel2.emptyVisibility.set(View.VISIBLE);
            viewModel2.errorVisibility.set(View.GONE);
        }
    }

    public final void onRetry() {
        showCloseResultDialog(false);
    }

    @Override
    public final void onDestroy() {
        // Posted before super.onDestroy with this class as the key. Listeners receive the last
        // known status, which is -1 if no response ever arrived.
        EventBus.getInstance().post(FeedbackDetailActivity.class, feedbackStatus);
        super.onDestroy();
    }
}
