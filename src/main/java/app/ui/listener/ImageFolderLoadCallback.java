/*
 * Receives the scanned image folders for the picker, stores them on the activity and finishes
 * setup on the UI thread. There it builds the folder popup, marks the first folder with the camera
 * flag and shows that folder. It then re-selects saved paths, up to the adapter's limit, clears
 * them after that single pass and updates the confirm button with the selected count. A null or
 * empty folder list leaves the screen untouched.
 */
package app.ui.listener;

import com.zensatix.headset.R;
import com.zensatix.headset.bean.Image;
import com.zensatix.headset.bean.ImageFolder;
import com.zensatix.headset.bean.ImageModel;
import com.zensatix.headset.ui.activity.ImageSelectorActivity;

import app.ui.misc.ImageFolderPopupWindow;
import feedback.ui.ImageGridAdapter;

import java.util.ArrayList;
import java.util.Iterator;

public final class ImageFolderLoadCallback implements ImageModel.DataCallback {

    private final ImageSelectorActivity activity;

    public ImageFolderLoadCallback(ImageSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ArrayList<ImageFolder> result) {
        ImageSelectorActivity activity = this.activity;

        // Stored before the post. run() reads activity.folders again rather than result, so it
        // uses whatever list the field holds when the UI thread gets to it.
        activity.folders = result;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ArrayList<ImageFolder> folders = activity.folders;
                // A null or empty list skips all setup: the popup, the folder switch and the
                // selection restore.
                if (folders != null && !folders.isEmpty()) {
                    ImageSelectorActivity activity2 = activity;
                    ArrayList<ImageFolder> tmp = activity2.folders;
                    if (tmp != null && !tmp.isEmpty()) {
                        // The popup gets the activity as both its folder-change listener and its
                        // dismiss listener.
                        activity2.folderPopup = new ImageFolderPopupWindow(activity2, activity2.folders);
                        activity2.folderPopup.setAnimationStyle(R.style.imageFolderAnimator);
                        activity2.folderPopup.adapter.setOnImageFolderChangeListener(activity2);
                        activity2.folderPopup.dismissListener = activity2;
                    }

                    ImageSelectorActivity activity3 = activity;
                    ArrayList<ImageFolder> tmp2 = activity3.folders;
                    boolean func = activity3.useCamera;
                    ImageFolder folder = (ImageFolder) tmp2.get(0);

                    // Only folder 0 receives the useCamera flag, and it is also the folder
                    // switchFolder shows first.
                    folder.setUseCamera(func);
                    activity.switchFolder(activity.folders.get(0));
                    ArrayList<String> items = activity.selectedPaths;
                    if (items != null) {
                        ImageGridAdapter adapter = activity.imageAdapter;
                        if (adapter != null) {
                            if (adapter.images != null) {
                                Iterator iterator = items.iterator();
                                while (true) {
                                    if (!iterator.hasNext()) {
                                        adapter.notifyDataSetChanged();
                                        break;
                                    }
                                    String item;
                                    item = (String) iterator.next();
                                    int type;
                                    // The selection counts as full when the adapter is
                                    // single-select with one image chosen, or when maxCount is
                                    // above 0 and exactly reached; for multi-select, a maxCount of
                                    // 0 or below means no cap. With maxCount 3 and five saved
                                    // paths that all match, three images are added and the loop
                                    // stops at the fourth.
                                    boolean v2 = true;
                                    ArrayList<Image> downloadList = adapter.selectedImages;
                                    boolean showSelectCount = adapter.isSingle;
                                    if (showSelectCount && downloadList.size() == 1) {
                                        type = 1;
                                    } else {
                                        int maxSelectCount = adapter.maxCount;
                                        if (maxSelectCount <= 0 || downloadList.size() != maxSelectCount) {
                                            v2 = false;
                                        }
                                        type = v2 ? 1 : 0;
                                    }
                                    // 已选满时停止回填
                                    if (type != 0) {
                                        adapter.notifyDataSetChanged();
                                        break;
                                    }
                                    // Paths are matched to images by exact string equality. The
                                    // first matching image is added unless it is already selected,
                                    // and a path with no match adds nothing.
                                    Iterator iterator2 = adapter.images.iterator();
                                    while (true) {
                                        if (!iterator2.hasNext()) {
                                            break;
                                        }
                                        Image img;
                                        img = (Image) iterator2.next();
                                        if (item.equals(img.getPath())) {
                                            if (!downloadList.contains(img)) {
                                                downloadList.add(img);
                                            }
                                            break;
                                        }
                                    }
                                }
                            }
                            // Cleared whenever the adapter exists, even when images is null, so
                            // the restore never runs again on a later load.
                            activity.selectedPaths = null;
                            activity.updateConfirmButton(activity.imageAdapter.selectedImages.size());
                        }
                    }
                }
            }
        });
    }
}
