/*
 * Cuts a string to a UTF-8 byte budget, keeping surrogate pairs whole and appending "..." when
 * anything was dropped.
 */
package app.firmware;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;

public final class TextTruncator {
    public static String truncateByBytes(int maxBytes, String text) {
        if(TextUtils.isEmpty(text))
            return "";

        char[] chars = text.toCharArray();
        int length = chars.length;
        int byteCount = 0;
        String res = "";
        for (int i = 0; i < length; i++) {
            String content = "" + chars[i];
            if (Character.isHighSurrogate(chars[i]) && i + 1 < length && Character.isLowSurrogate(chars[i + 1]))
                content += chars[++i];
            byteCount += content.getBytes(StandardCharsets.UTF_8).length;
            // byteCount is cumulative, so once it passes the budget no later character is kept;
            // with maxBytes 4, "ab中" counts 1, 2, 5 and gives "ab...".
            if (byteCount <= maxBytes) {
                res += content;
            }
        }

        if(byteCount > maxBytes)
            res += "...";

        return res;
    }
}
