/*
 * Turns a content or file Uri into a filesystem path string when it can, and returns null
 * otherwise. getFilePath branches on the Uri kind: document Uris from the external storage,
 * downloads and media providers, plain content Uris, and file Uris. The provider-backed cases end
 * in getDataColumn, which reads the _data column of the first matching row.
 */
package app.firmware;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

public final class UriPathResolver{
    /**
     * Queries only the _data column and returns the first row's value. No row, a null cursor, or
     * an IllegalArgumentException such as a missing column gives null, and the cursor is closed in
     * every case.
     */
    public static String getDataColumn(Context context, Uri uri, String selection,
                                        String[] selectionArgs) {
        Cursor cursor = null;
        final String column = "_data";
        final String[] projection = {column};
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(index);
            }
        } catch (IllegalArgumentException ignored) {
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    @SuppressLint("NewApi")
    public static String getFilePath(Context context, Uri uri) {
        // DocumentProvider
        if (DocumentsContract.isDocumentUri(context, uri)) {// ExternalStorageProvider
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                final String docId = DocumentsContract.getDocumentId(uri);
                // Document ids have the form type:path, so "primary:Download/a.bin" maps to the
                // external storage root plus "/Download/a.bin"; non-primary volumes fall through
                // to null.
                final String[] split = docId.split(":");
                final String type = split[0];
                if ("primary".equalsIgnoreCase(type)) {
                    // On every version the path is built under the storage root.
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }

            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {// DownloadsProvider
                final String id = DocumentsContract.getDocumentId(uri);
                // A document id that is not numeric cannot be mapped and gives null.
                final Uri contentUri;
                try {
                    // The downloads document id is parsed as a row id and appended to the public
                    // downloads content Uri.
                    contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
                } catch (NumberFormatException e) {
                    return null;
                }
                return getDataColumn(context, contentUri, null, null);
            } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {// MediaProvider

                final String docId = DocumentsContract.getDocumentId(uri);
                // Media ids look like "image:42": the type picks the MediaStore table, and the
                // number becomes the _id selection argument.
                final String[] split = docId.split(":");
                final String type = split[0];

                Uri contentUri;
                if ("image".equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else contentUri = null;
                if (contentUri == null)
                    return null;

                final String selection = "_id=?";
                final String[] selectionArgs = new String[]{split[1]};

                return getDataColumn(context, contentUri, selection, selectionArgs);
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {// MediaStore (and general)

            // Google Photos: use the last path segment
            if ("com.google.android.apps.photos.content".equals(uri.getAuthority())) {
                // For this photos provider authority, the last path segment is returned as is,
                // without any query.
                return uri.getLastPathSegment();
            }

            return getDataColumn(context, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {// File
            // A file Uri already carries the path.
            return uri.getPath();
        }

        return null;
    }
}
