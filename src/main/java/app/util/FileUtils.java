package app.util;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * File helpers for downloaded firmware and APKs.
 */
public final class FileUtils {
    /**
     * SHA-256 of the content behind the uri, read through the content resolver; null when it
     * cannot be read.
     */
    public static byte[] sha256(Context context, Uri uri) {
        try (InputStream input = context.getContentResolver().openInputStream(uri)) {
            if (input == null) {
                return null;
            }
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] buffer = new byte[8192];
            int count;
            while ((count = input.read(buffer)) != -1) {
                digest.update(buffer, 0, count);
            }
            return digest.digest();
        } catch (IOException | NoSuchAlgorithmException | SecurityException e) {
            e.printStackTrace();
            return null;
        }
    }
}
