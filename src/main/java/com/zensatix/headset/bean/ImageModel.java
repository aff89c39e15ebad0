/*
 * Queries MediaStore for image paths, and video paths when asked, on a new thread, and skips rows
 * whose file no longer exists. read adds each item to one overall list and to a list for its
 * parent directory's name, and records the item's added date in a shared identity map.
 * loadImageForSDCard then re-sorts by those dates when videos were merged in, because each query
 * is ordered only within itself, and builds the folder list. The callback runs on that worker
 * thread, not on the caller's thread.
 */
package com.zensatix.headset.bean;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads the device's pictures (and videos when asked) from MediaStore on a worker thread, newest
 * first, and hands them to the callback as folders: first one folder with all of them, then one
 * per directory.
 */
public final class ImageModel {
    public static final String ALL_FOLDER_NAME = "All";

    public interface DataCallback {
        void onSuccess(ArrayList<ImageFolder> folders);
    }

    public static void loadImageForSDCard(final Context context, final DataCallback callback, final boolean showVideo) {
        // Only the application context is captured by the thread, so the calling screen is not
        // held while the query runs.
        final Context appContext = context.getApplicationContext();
        new Thread(() -> {
            ArrayList<Image> all = new ArrayList<>();
            // LinkedHashMap keeps directories in the order each was first met, and the folders
            // after the first follow that order.
            Map<String, ArrayList<Image>> byDirectory = new LinkedHashMap<>();
            // IdentityHashMap keys by object reference, so every Image keeps its own date however
            // Image defines equals.
            final Map<Image, Long> dates = new IdentityHashMap<>();
            read(appContext.getContentResolver(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, all, byDirectory, dates);
            if (showVideo) {
                read(appContext.getContentResolver(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI, all, byDirectory, dates);
                // Each query is sorted by DATE_ADDED on its own, so the merged lists are sorted
                // again. Example: images dated 300 and 100 plus a video dated 200 end as 300, 200,
                // 100.
                Comparator<Image> newestFirst = (a, b) -> Long.compare(dates.get(b), dates.get(a));
                Collections.sort(all, newestFirst);
                for (ArrayList<Image> images : byDirectory.values()) {
                    Collections.sort(images, newestFirst);
                }
            }
            ArrayList<ImageFolder> folders = new ArrayList<>();
            // When nothing is found, or permission is missing, the callback gets an empty list,
            // without even the All folder.
            if (!all.isEmpty()) {
                folders.add(new ImageFolder(ALL_FOLDER_NAME, all));
                for (Map.Entry<String, ArrayList<Image>> entry : byDirectory.entrySet()) {
                    folders.add(new ImageFolder(entry.getKey(), entry.getValue()));
                }
            }
            callback.onSuccess(folders);
        }).start();
    }

    private static void read(ContentResolver resolver, Uri uri, ArrayList<Image> all, Map<String, ArrayList<Image>> byDirectory,
                             Map<Image, Long> dates) {
        String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DATE_ADDED};
        // Column 0 is DATA (the path) and column 1 is DATE_ADDED, matching the projection. A null
        // cursor ends the loop at once, and try-with-resources does not close a null resource.
        try (Cursor cursor = resolver.query(uri, projection, null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows without a path, or whose file is gone, are skipped, so they reach no
                // folder.
                if (path == null || !new File(path).exists()) {
                    continue;
                }
                Image image = new Image(path);
                dates.put(image, cursor.getLong(1));
                all.add(image);
                File parent = new File(path).getParentFile();
                // Items are grouped by the parent's short name only, so /a/Camera and /b/Camera
                // share one folder. A path with no parent goes under the empty name.
                String directory = parent == null ? "" : parent.getName();
                ArrayList<Image> images = byDirectory.get(directory);
                if (images == null) {
                    images = new ArrayList<>();
                    byDirectory.put(directory, images);
                }
                images.add(image);
            }
        } catch (SecurityException e) {
            // Without the storage permission nothing can be listed; the callback gets no folders.
        }
    }
}
