/*
 * Lets the user pick images from device folders in a four-column grid, or take a camera photo, and
 * returns the chosen paths to the caller as the select_result string list. onCreate reads a
 * RequestConfig from the key_config extra. In photo-only mode it sets no layout and goes straight
 * to the camera or a camera permission request; otherwise it builds the grid, folder selector and
 * buttons, and loads images once storage read permission is held. The preview comes back to
 * onActivityResult with code 18 and the camera with code 16, and each either finishes with a
 * result or refreshes the grid and confirm button. cameraUri and cameraImagePath are kept in saved
 * state so a camera result that arrives after recreation can still find its photo.
 */
package com.zensatix.headset.ui.activity;

import androidx.core.content.ContextCompat;
import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.zensatix.headset.R;
import com.zensatix.headset.bean.Image;
import com.zensatix.headset.bean.ImageFolder;
import com.zensatix.headset.bean.ImageModel;
import com.zensatix.headset.bean.RequestConfig;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import feedback.ui.FolderListAdapter;
import feedback.ui.ImageGridAdapter;
import app.ui.listener.ImageFolderLoadCallback;
import app.ui.listener.ImageListClickListener;
import app.ui.listener.ImageSelectorAltListener;
import app.ui.listener.ImageSelectorCallback;
import app.ui.listener.ImageSelectorCloseListener;
import app.ui.listener.ImageSelectorListener;
import app.ui.listener.ImageSelectorNetworkClickListener;
import app.ui.listener.ImageSelectorPermissionCallback;
import app.ui.misc.ImageFolderPopupWindow;
import androidx.core.os.EnvironmentCompat;
import app.firmware.AccountHelper;
import app.firmware.AndroidVersions;
import app.firmware.PermissionUtils;
import app.firmware.UriPathResolver;

public class ImageSelectorActivity extends AppCompatActivity implements FolderListAdapter.OnFolderSelectListener,
        View.OnClickListener, ImageFolderPopupWindow.DismissListener {
    public static final int DEFAULT_FLAG = 0;
    /**
     * Folder the grid currently shows; switchFolder compares against it, so choosing the same
     * folder again changes nothing.
     */
    public ImageFolder currentFolder;
    public RecyclerView imageList;
    public ImageGridAdapter imageAdapter;
    public TextView confirmText;
    public TextView previewText;
    public TextView folderNameText;
    public RelativeLayout topBar;
    public ImageView folderArrow;
    public LinearLayout folderSelector;
    public ImageFolderPopupWindow folderPopup;
    /**
     * Loaded folders; onCreate shows the first entry only if this list is already filled when the
     * grid is built.
     */
    public ArrayList<ImageFolder> folders;
    public RequestConfig requestConfig;
    /**
     * Limit shown in the confirm label as count/max; a value of zero or below drops the /max part.
     */
    public int maxSelectCount;
    public boolean isSingle;
    public boolean canPreview = true;
    public boolean useCamera = true;
    public boolean onlyTakePhoto = false;
    /**
     * Absolute path of the photo file, set by openCamera only below Android 10; on later versions
     * the result path is resolved from cameraUri instead.
     */
    public String cameraImagePath;
    /**
     * Paths the request config marks as already selected.
     */
    public ArrayList<String> selectedPaths;
    /**
     * Output target handed to the camera app; saved across recreation, and on Android 10+ its
     * MediaStore row is deleted when the camera is cancelled.
     */
    public Uri cameraUri;

    /**
     * Passes the image list and the adapter's selection list to ImagePreviewActivity through its
     * static fields rather than the intent, then starts it with code 18 so onActivityResult can
     * confirm or refresh; a null or empty list opens nothing.
     */
    public static void openPreview(ImageSelectorActivity context, ArrayList<Image> images, int position) {
        if (images == null || images.isEmpty()) {
            return;
        }
        ArrayList<Image> selected = context.imageAdapter.selectedImages;
        boolean isSingle = context.isSingle;
        int max = context.maxSelectCount;
        ImagePreviewActivity.pendingImages = images;
        ImagePreviewActivity.pendingSelectedImages = selected;
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putExtra("max_select_count", max);
        intent.putExtra("is_single", isSingle);
        intent.putExtra("position", position);
        context.startActivityForResult(intent, 18);
    }

    /**
     * Names the file JPEG_ plus a yyyyMMdd_HHmmss timestamp plus .jpg in the public Pictures
     * directory, creating that directory if needed; the file itself is not created here, and null
     * is returned when its storage is not mounted.
     */
    public static File createImageFile() throws IOException {
        String fileName = "JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date()) + ".jpg";
        File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!downloadDir.exists()) downloadDir.mkdir();
        File file = new File(downloadDir, fileName);
        String state = EnvironmentCompat.getStorageState(file);
        return Environment.MEDIA_MOUNTED.equals(state) ? file : null;
    }

    /**
     * Inserts a MediaStore row named by the timestamp with MIME type image/jpeg and returns its
     * URI as the camera's write target; the internal volume is used when external storage is not
     * mounted.
     */
    public static Uri insertImageUri(Context context) {
        String sdStatus = Environment.getExternalStorageState();
        String imgNo = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date(System.currentTimeMillis()));
        ContentValues values = new ContentValues(2);
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, imgNo);
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
        if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
            return context.getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, values);
        } else {
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 18 is the preview return: is_confirm true finishes with the selection, otherwise
        // the grid and confirm label are redrawn from the selection list as it now stands.
        if (requestCode == 18) {
            if (data != null && data.getBooleanExtra("is_confirm", false)) {
                confirmSelection();
            } else {
                imageAdapter.notifyDataSetChanged();
                updateConfirmButton(imageAdapter.selectedImages.size());
            }
        } else if (requestCode == 16) {
            if (resultCode == RESULT_OK) {
                // The current grid selection comes first and the photo path last, e.g. two picked
                // images plus the photo give three entries flagged is_camera_image true; in
                // photo-only mode there is no adapter and the list holds just the photo.
                ArrayList<String> paths = new ArrayList<>();
                // the adapter only exists when the grid was shown
                if (imageAdapter != null) {
                    for (Image selectedItem : imageAdapter.selectedImages) {
                        paths.add(selectedItem.getPath());
                    }
                }
                String cameraImage = null;
                // The broadcast asks the media scanner to index the new photo; on Android 10+ the
                // path is resolved from the MediaStore URI, earlier it is the file path stored by
                // openCamera.
                if (AndroidVersions.isAndroid10OrLater()) {
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, cameraUri));
                    cameraImage = UriPathResolver.getFilePath(this, cameraUri);
                } else {
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(cameraImagePath))));
                    cameraImage = cameraImagePath;
                }
                paths.add(cameraImage);
                Intent result = new Intent();
                result.putStringArrayListExtra("select_result", paths);
                result.putExtra("is_camera_image", true);
                setResult(RESULT_OK, result);
                finish();
            } else {
                // On cancel the MediaStore row inserted for the photo is removed, and photo-only
                // mode finishes because it has no grid to show.
                if (AndroidVersions.isAndroid10OrLater() && cameraUri != null) {
                    getContentResolver().delete(cameraUri, null, null);
                    cameraUri = null;
                }
                if (onlyTakePhoto) {
                    finish();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Drops the folder popup below the top bar and turns the arrow to -180 degrees over 300
        // ms; nothing happens before the popup exists.
        if (v.getId() == R.id.seleve_folder) {
            if (folderPopup != null) {
                folderPopup.showAsDropDown(topBar, 0, 0);
                ViewPropertyAnimatorCompat animator = ViewCompat.animate(folderArrow);
                animator.setDuration(300);
                animator.rotation(-180);
                animator.start();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The camera target is restored before anything else, so a camera result still due after
        // recreation can be matched to its file or URI.
        if (savedInstanceState != null) {
            AccountHelper.getInstance().handleRestore();
            cameraImagePath = savedInstanceState.getString("camera_image_path");
            cameraUri = savedInstanceState.getParcelable("camera_uri");
        }
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // The launching intent must carry key_config, because its fields are read next without a
        // null check.
        requestConfig = getIntent().getParcelableExtra("key_config");
        maxSelectCount = requestConfig.maxSelectCount;
        isSingle = requestConfig.isSingle;
        canPreview = requestConfig.canPreview;
        useCamera = requestConfig.useCamera;
        selectedPaths = requestConfig.selected;
        onlyTakePhoto = requestConfig.onlyTakePhoto;
        // Photo-only mode sets no content view, so the grid, buttons and adapter stay null; if the
        // camera is already out, onCreate waits for its result instead of starting it again.
        if (onlyTakePhoto) {
            if (cameraUri != null) {
                // The camera was started before the activity was recreated and its result is still due.
            } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                requestCameraPermission();
            }
        } else {
            setContentView(R.layout.activity_image_select);
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.color_white));
            imageList = findViewById(R.id.rv_image);
            confirmText = findViewById(R.id.tv_confirm);
            previewText = findViewById(R.id.tv_preview);
            folderNameText = findViewById(R.id.tv_folder_name);
            topBar = findViewById(R.id.rl_top_bar);
            folderArrow = findViewById(R.id.down_image);
            folderSelector = findViewById(R.id.seleve_folder);
            findViewById(R.id.iv_back).setOnClickListener(new ImageSelectorCloseListener(this));
            confirmText.setOnClickListener(new ImageSelectorNetworkClickListener(this));
            previewText.setOnClickListener(new ImageListClickListener(this));
            folderSelector.setOnClickListener(this);
            // Four columns per row.
            GridLayoutManager manager = new GridLayoutManager(this, 4);
            imageList.setLayoutManager(manager);
            imageAdapter = new ImageGridAdapter(this, maxSelectCount, isSingle, canPreview);
            imageList.setAdapter(imageAdapter);
            // turn off change animations of the grid
            ((SimpleItemAnimator) imageList.getItemAnimator()).setSupportsChangeAnimations(false);
            if (folders != null && !folders.isEmpty()) {
                switchFolder(folders.get(0));
            }
            imageAdapter.setOnImageSelectListener(new ImageSelectorListener(this));
            imageAdapter.setOnItemClickListener(new ImageSelectorAltListener(this));
            // Images load only when external storage is mounted; the read permission is
            // READ_EXTERNAL_STORAGE below Android 13 and READ_MEDIA_IMAGES from it on, and without
            // it the permission callback takes over the load.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                String sdPermission = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_EXTERNAL_STORAGE : Manifest.permission.READ_MEDIA_IMAGES;
                if (ContextCompat.checkSelfPermission(this, sdPermission) == PackageManager.PERMISSION_GRANTED) {
                    ImageModel.loadImageForSDCard(this, new ImageFolderLoadCallback(this), requestConfig.isShowVideo);
                } else {
                    PermissionUtils.requestPermissions(this, getString(R.string.photo_album_tip), getString(R.string.photo_album_permissions),
                            new ImageSelectorPermissionCallback(this), sdPermission);
                }
            }
            // Starts with confirm and preview disabled since nothing is selected.
            updateConfirmButton(0);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("camera_image_path", cameraImagePath);
        outState.putParcelable("camera_uri", cameraUri);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK &&
                event.getAction() == KeyEvent.ACTION_DOWN) {
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns the paths in the order of the adapter's selection list, flagged is_camera_image
     * false, then finishes; an empty selection gives an empty list, and without a grid the call
     * does nothing.
     */
    public final void confirmSelection() {
        if (imageAdapter == null) {
            return;
        }
        ArrayList<Image> selectedItems = imageAdapter.selectedImages;
        ArrayList<String> paths = new ArrayList<>();
        for (Image selectedItem : selectedItems) {
            paths.add(selectedItem.getPath());
        }
        Intent result = new Intent();
        result.putStringArrayListExtra("select_result", paths);
        result.putExtra("is_camera_image", false);
        setResult(Activity.RESULT_OK, result);
        finish();
    }

    /**
     * Does nothing if no app handles image capture.
     */
    public final void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) != null) {
            Uri photoUri = null;
            // On Android 10+ the target is a MediaStore URI; earlier it is a FileProvider URI for
            // a file from createImageFile, whose authority must match the provider declared for
            // this package.
            if (AndroidVersions.isAndroid10OrLater()) {
                photoUri = insertImageUri(this);
            } else {
                File photoFile = null;
                try {
                    photoFile = createImageFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (photoFile != null) {
                    cameraImagePath = photoFile.getAbsolutePath();
                    photoUri = FileProvider.getUriForFile(this, getPackageName() + ".imageSelectorProvider", photoFile);
                }
            }
            // cameraUri is set even to null, and the camera starts only when a target exists, with
            // write access granted on that URI.
            cameraUri = photoUri;
            if (photoUri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(intent, 16);
            }
        }
    }

    /**
     * Requests CAMERA with the take-a-picture tip and explanation; the outcome goes to
     * ImageSelectorCallback.
     */
    public final void requestCameraPermission() {
        PermissionUtils.requestPermissions(this, getString(R.string.take_a_picture_tip),
                getString(R.string.take_a_picture_permissions),
                new ImageSelectorCallback(this),
                Manifest.permission.CAMERA);
    }

    /**
     * Replaces the adapter's images and camera flag with the folder's, scrolls to the top and
     * redraws; a null folder, a missing adapter or the current folder changes nothing.
     */
    public final void switchFolder(ImageFolder folder) {
        if (folder == null || imageAdapter == null) {
            return;
        }
        if (!folder.equals(currentFolder)) {
            currentFolder = folder;
            folderNameText.setText(folder.getName());
            imageList.scrollToPosition(0);
            imageAdapter.images = folder.getImages();
            imageAdapter.useCamera = folder.isUseCamera();
            imageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Zero disables both buttons and shows plain labels. Otherwise single mode shows plain
     * confirm, and multi mode appends the count, e.g. 3 with a max of 9 gives confirm3/9, and with
     * a max of 0 just confirm3.
     */
    public final void updateConfirmButton(int selectCount) {
        if (selectCount == 0) {
            confirmText.setEnabled(false);
            previewText.setEnabled(false);
            confirmText.setText(R.string.confirm);
            previewText.setText(R.string.preview);
        } else {
            confirmText.setEnabled(true);
            previewText.setEnabled(true);
            if (isSingle) {
                confirmText.setText(R.string.confirm);
            } else {
                if (maxSelectCount > 0) {
                    confirmText.setText(getString(R.string.confirm) + selectCount + "/" + maxSelectCount);
                } else {
                    confirmText.setText(getString(R.string.confirm) + selectCount);
                }
            }
        }
    }
}
