/*
 * Handles taps on the feedback photo grid. A tap on the placeholder entry "AddPhotoManager" opens
 * an image picker, and a child tap deletes a photo. The adapter's data is a list of path strings,
 * and the placeholder, when present, sits last. The host activity's selectedPaths list is kept
 * parallel to that data, so a deletion at one position is mirrored at the same position in both
 * lists. Picking needs image read permission first; if it is not granted yet, the request goes to
 * PermissionUtils with a FeedBackImagePickerCallback. photoAdapter is dereferenced on every click
 * without a check, so it must be assigned before any tap arrives; callback is optional.
 */
package com.zensatix.headset.ui.adapter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zensatix.headset.R;
import com.zensatix.headset.bean.ImageInfo;
import com.zensatix.headset.bean.RequestConfig;
import com.zensatix.headset.ui.activity.FeedBackCommitActivity;
import com.zensatix.headset.ui.activity.ImageSelectorActivity;

import java.util.ArrayList;
import java.util.List;

import app.firmware.PermissionUtils;
import app.ui.listener.FeedBackImagePickerCallback;
import app.util4.ClickUtil;

/**
 * 处理图片点击事件类
 */
public final class AddPhotoClickHandler implements AddPhotoAdapter.OnPhotoActionListener, BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener {

    public RecyclerView recyclerView;
    public AddPhotoAdapter photoAdapter; //已有的图片
    /**
     * maxCount is the entry limit: below it the grid carries the placeholder after its photos, and
     * at it no placeholder is shown.
     */
    public final ImageInfo imageInfo;
    /**
     * Both click handlers cast this to FeedBackCommitActivity, so whatever is assigned must be
     * that activity or a subclass of it.
     */
    public FeedbackPhotoCallback callback;

    public ArrayList selectedPhotos = new ArrayList();
    public Context context;

    /**
     * Only the view, limits and context are stored; photoAdapter and callback are left unset and
     * must be assigned by the host afterwards.
     */
    public AddPhotoClickHandler(RecyclerView recyclerView, ImageInfo imageInfo, Context context) {
        this.recyclerView = recyclerView;
        this.imageInfo = imageInfo;
        this.context = context;
    }

    @Override
    public final void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // 删除点击事件
        photoAdapter.remove(position);
        // The placeholder comes back once there is room again. For example, with maxCount 3 and
        // [a,b,c], deleting b leaves [a,c]; size 2 is below 3 and the last entry is not the
        // placeholder, so [a,c,AddPhotoManager] results.
        int size = photoAdapter.getData().size();
        if (size < imageInfo.maxCount) {
            List<String> data = photoAdapter.getData();
            // Checking the last entry stops a second placeholder from being appended when one is
            // already there.
            if (!data.get(size - 1).equals("AddPhotoManager")) {
                // 添加增加图标
                photoAdapter.addData("AddPhotoManager");
            }
        }
        if (callback != null) {
            // 删除图片
            FeedBackCommitActivity activity = (FeedBackCommitActivity) callback;
            // The same position is removed here so paths stay aligned with grid entries; this
            // holds because the placeholder is always after the photos.
            activity.selectedPaths.remove(position);
        }

    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // 点击事件
        if (TextUtils.equals("AddPhotoManager", (String) photoAdapter.getData().get(position))) {
            // 增加图片点击事件
            if (callback != null) {
                FeedBackCommitActivity activity= (FeedBackCommitActivity) callback;
                // Fast repeated taps are ignored so the picker or the permission prompt is not
                // launched twice.
                if (!ClickUtil.isFastClick()) {
                    String permissionStr;
                    // Android 13 (TIRAMISU) and above read images through READ_MEDIA_IMAGES; older
                    // versions need READ_EXTERNAL_STORAGE.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        permissionStr = Manifest.permission.READ_MEDIA_IMAGES;
                    } else {
                        permissionStr = Manifest.permission.READ_EXTERNAL_STORAGE;
                    }
                    if (ContextCompat.checkSelfPermission(activity, permissionStr) ==
                            PackageManager.PERMISSION_GRANTED) {

                        // The picker allows the camera and multi-select up to 3, shows previews
                        // and hides videos. It gets the current selection so already picked paths
                        // can be marked.
                        RequestConfig config=new RequestConfig();
                        config.useCamera=true;
                        config.isSingle=false;
                        config.canPreview=true;
                        config.maxSelectCount=3;
                        config.isShowVideo=false;
                        config.selected=activity.selectedPaths;
                        config.fileType=0;
                        // requestCode 11 matches the code passed to startActivityForResult, so the
                        // activity's result handling receives this pick under code 11.
                        config.requestCode=11;
                        if (config.onlyTakePhoto) {
                            config.useCamera=true;
                        }
                        int flag= ImageSelectorActivity.DEFAULT_FLAG;
                        Intent intent = new Intent(activity, ImageSelectorActivity.class);
                        // The whole config travels in the intent under "key_config", so
                        // RequestConfig has to be Serializable or Parcelable for putExtra to
                        // accept it.
                        intent.putExtra("key_config", config);
                        activity.startActivityForResult(intent, 11);
                    } else {
                        // Without permission, PermissionUtils shows the album rationale strings
                        // and requests the permission. FeedBackImagePickerCallback is given the
                        // activity so it can continue after the user answers.
                        PermissionUtils.requestPermissions(
                                activity,
                                activity.getString(R.string.photo_album_tip),
                                activity.getString(R.string.photo_album_permissions),
                                new FeedBackImagePickerCallback(activity),
                                permissionStr
                        );
                    }
                }
            }
        } else if (callback != null) {
                // The copy leaves the adapter's list untouched; below maxCount the last entry is
                // the placeholder, so it is dropped from the copy.
                List<String> data = new ArrayList<>(photoAdapter.getData());
                if (data.size()<imageInfo.maxCount){
                    //去掉最后一个
                    data.remove(data.size() - 1);
                }
        }

    }

    /**
     * 回调
     */
    public interface FeedbackPhotoCallback {
    }
}
