/*
 * Wraps an editor's InputConnection so deleting around the cursor removes whole EmojiSpans instead
 * of leaving broken emoji. The constructor publishes EmojiCompat metadata into the EditorInfo
 * extras when loading has succeeded. Each delete call first asks EmojiDeleter, which widens the
 * range to cover any emoji span it touches and deletes inside a batch edit. If EmojiDeleter
 * returns false, the call falls through to the wrapped connection's own deletion.
 */
package app.emoji.connection;

import android.os.BaseBundle;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.EmojiSpan;

import java.nio.ByteBuffer;

import metadata.MetadataTable;

public final class EmojiInputConnection extends InputConnectionWrapper {

    public final EmojiDeleter deleter;
    /**
     * Source of the Editable that each delete call reads and changes.
     */
    public final TextView textView;

    /**
     * @param textView the TextView backing this EditText instance
     * @param ic the InputConnection for which the wrapper is created
     * @param editorInfo the EditorInfo that receives the emoji metadata extras
     */
    public EmojiInputConnection(final EditText textView,
            final InputConnection ic, final EditorInfo editorInfo) {
        // Passing false makes the wrapper non-mutable, so the wrapped connection cannot be swapped
        // later through setTarget.
        super(ic, false);
        this.textView = textView;
        this.deleter = new EmojiDeleter();
        // EmojiCompat.get() throws when EmojiCompat was never initialized, so the static instance
        // is checked first and no extras are written in that case.
        if (EmojiCompat.sInstance != null) {
            final EmojiCompat emojiCompat = EmojiCompat.get();
            // the metadata extras are only published once loading has succeeded
            if (emojiCompat.getLoadState() == 1 && editorInfo != null) {
                if (editorInfo.extras == null) {
                    editorInfo.extras = new Bundle();
                }
                final BaseBundle extras = editorInfo.extras;
                final MetadataTable metadata = emojiCompat.mHelper.c.a;
                // A zero offset means the metadata table lacks the field, so version 0 is
                // published; otherwise the int is read from the buffer at that offset plus the
                // table's position.
                final int offset = metadata.offset(4);
                extras.putInt("android.support.text.emoji.emojiCompat_metadataVersion",
                        offset != 0 ? ((ByteBuffer) metadata.buffer).getInt(offset + metadata.position) : 0);
                final BaseBundle replaceExtras = editorInfo.extras;
                // Publishing false for replaceAll tells the editor side that not every emoji is to
                // be replaced by EmojiCompat.
                replaceExtras.putBoolean("android.support.text.emoji.emojiCompat_replaceAll", false);
            }
        }
    }

    @Override
    public boolean deleteSurroundingText(final int beforeLength, final int afterLength) {
        final Editable editable = textView.getEditableText();
        // The || short-circuits: when the emoji-aware deletion succeeds the wrapped connection is
        // never asked, so the text is not deleted twice.
        return EmojiDeleter.deleteSurroundingText(this, editable, beforeLength, afterLength, false)
                || super.deleteSurroundingText(beforeLength, afterLength);
    }

    @Override
    public boolean deleteSurroundingTextInCodePoints(final int beforeLength, final int afterLength) {
        final Editable editable = textView.getEditableText();
        return EmojiDeleter.deleteSurroundingText(this, editable, beforeLength, afterLength, true)
                || super.deleteSurroundingTextInCodePoints(beforeLength, afterLength);
    }

    public static final class EmojiDeleter {
        public EmojiDeleter() {
        }

        /**
         * Deletes the surrounding text around the selection, with the given input. Deleting an
         * {@link EmojiSpan} partially will result in removing the complete span, not only the
         * selected characters from the span.
         *
         * @param inputConnection InputConnection instance
         * @param content Editable content backing the EditText
         * @param beforeLength amount of content to delete before the start of the selection
         * @param afterLength amount of content to delete after the end of the selection
         * @param inCodePoints {@code true} if lengths are given in codepoints
         *
         * @return {@code true} if success, {@code false} otherwise.
         */
        public static boolean deleteSurroundingText(final InputConnection inputConnection,
                final Editable content, final int beforeLength, final int afterLength,
                final boolean inCodePoints) {
            // Null arguments or negative lengths return false, which lets the caller fall back to
            // the default deletion.
            if (content == null || inputConnection == null || beforeLength < 0 || afterLength < 0) {
                return false;
            }

            int selectionStart = Selection.getSelectionStart(content);
            int selectionEnd = Selection.getSelectionEnd(content);

            // Only a collapsed cursor is handled; no selection (-1) or a selected range returns
            // false.
            final boolean invalidSelection = selectionStart == -1 || selectionEnd == -1
                    || selectionStart != selectionEnd;
            if (invalidSelection) {
                return false;
            }

            if (inCodePoints) {
                // move the start back by the given number of code points, -1 on a broken surrogate pair
                int start = -1;
                int remaining = Math.max(beforeLength, 0);
                if (selectionStart >= 0 && content.length() >= selectionStart && remaining >= 0) {
                    int index = selectionStart;
                    // Set after a low surrogate, whose matching high surrogate must come next when
                    // walking backwards.
                    boolean waitingForHighSurrogate = false;
                    while (true) {
                        if (remaining == 0) {
                            start = index;
                            break;
                        }
                        index--;
                        if (index < 0) {
                            // Reaching the text start clamps to 0, e.g. cursor 2 with beforeLength
                            // 5 on "ab" gives start 0, unless a pair was split, which gives -1.
                            start = waitingForHighSurrogate ? -1 : 0;
                            break;
                        }
                        final char c = content.charAt(index);
                        // Example: text "a" plus one emoji (length 3), cursor 3, beforeLength 1:
                        // index 2 is a low surrogate, index 1 a high one, so remaining hits 0 and
                        // start becomes 1.
                        if (waitingForHighSurrogate) {
                            if (!Character.isHighSurrogate(c)) {
                                break;
                            }
                            remaining--;
                            waitingForHighSurrogate = false;
                        } else if (!Character.isSurrogate(c)) {
                            remaining--;
                        } else if (Character.isHighSurrogate(c)) {
                            // A high surrogate met first has no low half after it, so start stays
                            // -1.
                            break;
                        } else {
                            waitingForHighSurrogate = true;
                        }
                    }
                }

                // move the end forward by the given number of code points, -1 on a broken surrogate pair
                int end = -1;
                remaining = Math.max(afterLength, 0);
                final int length = content.length();
                if (selectionEnd >= 0 && length >= selectionEnd && remaining >= 0) {
                    int index = selectionEnd;
                    boolean waitingForLowSurrogate = false;
                    while (true) {
                        if (remaining == 0) {
                            end = index;
                            break;
                        }
                        if (index >= length) {
                            // Reaching the text end clamps to length, unless a high surrogate is
                            // still waiting for its low half, which gives -1.
                            end = waitingForLowSurrogate ? -1 : length;
                            break;
                        }
                        final char c = content.charAt(index);
                        // Example: an emoji then "b", cursor 0, afterLength 1: the high surrogate
                        // at 0 moves index to 1, the low one at 1 moves it to 2, so end is 2.
                        if (waitingForLowSurrogate) {
                            if (!Character.isLowSurrogate(c)) {
                                break;
                            }
                            remaining--;
                            index++;
                            waitingForLowSurrogate = false;
                        } else if (!Character.isSurrogate(c)) {
                            remaining--;
                            index++;
                        } else if (Character.isLowSurrogate(c)) {
                            // A lone low surrogate means a broken pair, so end stays -1.
                            break;
                        } else {
                            index++;
                            waitingForLowSurrogate = true;
                        }
                    }
                }

                selectionStart = start;
                selectionEnd = end;
                // Any broken surrogate pair on either side aborts with false and leaves the
                // deletion to the wrapped connection.
                if (selectionStart == -1 || selectionEnd == -1) {
                    return false;
                }
            } else {
                // Char-unit lengths are clamped to the text, e.g. cursor 3 with beforeLength 5
                // gives start 0.
                selectionStart = Math.max(selectionStart - beforeLength, 0);
                selectionEnd = Math.min(selectionEnd + afterLength, content.length());
            }

            final EmojiSpan[] spans = content.getSpans(selectionStart, selectionEnd,
                    EmojiSpan.class);
            // Without an emoji span in the range nothing special is needed, so false hands the
            // work to the default deletion.
            if (spans == null || spans.length <= 0) {
                return false;
            }
            int deleteStart = selectionStart;
            int deleteEnd = selectionEnd;
            // Each overlapping span widens the range to its full extent, e.g. deleting [4,5)
            // inside a span [3,5) deletes [3,5), removing the emoji whole.
            for (final EmojiSpan span : spans) {
                final int start = content.getSpanStart(span);
                final int end = content.getSpanEnd(span);
                deleteStart = Math.min(start, deleteStart);
                deleteEnd = Math.max(end, deleteEnd);
            }

            // Clamps the widened range to the text bounds before deleting.
            deleteStart = Math.max(deleteStart, 0);
            deleteEnd = Math.min(deleteEnd, content.length());

            // The deletion sits inside a batch edit so the editor gets it as one grouped change.
            inputConnection.beginBatchEdit();
            content.delete(deleteStart, deleteEnd);
            inputConnection.endBatchEdit();
            return true;
        }
    }
}
