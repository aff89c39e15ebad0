/*
 * Keeps the reply dialog's title showing how many user-perceived characters the input holds,
 * recounting the whole text after every change. Only onTextChanged does work; it reads the field
 * through the dialog's binding, so that binding must be set before any text is typed.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.zensatix.headset.R;

import java.text.BreakIterator;
import java.util.ArrayList;

public final class CharCountWatcher implements TextWatcher {
    public final FeedbackReplyDialog dialog;

    public CharCountWatcher(FeedbackReplyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // The field is read through the dialog rather than from s, so the count covers the full
        // current text, not just the changed span.
        FeedbackReplyDialog dialog = this.dialog;
        String content = dialog.binding.inputEdit.getText().toString();
        // Split into user-perceived characters so the counter matches what is shown
        BreakIterator breakIterator = BreakIterator.getCharacterInstance();
        breakIterator.setText(content);
        ArrayList<String> words = new ArrayList();
        int begin = breakIterator.first();
        while (true) {
            // next() returns -1 (BreakIterator.DONE) after the last boundary, and only then is the
            // title set, so empty text shows 0.
            int end = breakIterator.next();
            if (end == -1) {
                dialog.binding.titleText.setText(dialog.getContext().getString(R.string.text_number_indicator, new Object[]{Integer.valueOf(words.size())}));
                return;
            }
            // Each segment runs from the previous boundary to this one; e.g. "ab" gives boundaries
            // 0, 1, 2 and two entries.
            words.add(content.substring(begin, end));
            begin = end;
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
