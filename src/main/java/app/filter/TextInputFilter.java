package app.filter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps emoji and other pictographs out of the feedback text: typed or pasted input loses every
 * code point of the symbol or surrogate classes, and plain text passes unchanged.
 */
public final class TextInputFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = null;
        for (int i = start; i < end; ) {
            int codePoint = Character.codePointAt(source, i);
            int count = Character.charCount(codePoint);
            int type = Character.getType(codePoint);
            boolean emoji = type == Character.OTHER_SYMBOL || type == Character.SURROGATE || count > 1;
            if (emoji && kept == null) {
                kept = new StringBuilder(source.subSequence(start, i));
            } else if (!emoji && kept != null) {
                kept.appendCodePoint(codePoint);
            }
            i += count;
        }
        // null keeps the source as typed.
        return kept;
    }
}
