/*
 * Backs the feedback reply dialog: it holds the typed text and the attached image paths, and turns
 * clicks into IntentBean results for a registered handler. The photo button sends the divider
 * view, cancel clears the input and closes the dialog, and submit checks the text before handing
 * it on. clearInput and setImages use binding and imgAdapter, which must be assigned before they
 * run; CharCountWatcher reads the same binding to update the counter.
 */
package app.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.binding.FeedbackEditBinding;
import app.callbacks.BaseFeedbackReplyDialog;
import app.util4.ClickUtil;
import app.firmware.ToastUtils;
import app.listener.ActivityResultHandler;

import com.zensatix.headset.R;
import com.zensatix.headset.bean.IntentBean;
import com.zensatix.headset.ui.adapter.FeedbackReplyImgAdapter;

import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.List;

public final class FeedbackReplyDialog extends BaseFeedbackReplyDialog implements View.OnClickListener {
    public static final int DEFAULT_FLAG = 0;
    public FeedbackEditBinding binding;
    public FeedbackReplyImgAdapter imgAdapter;
    public ActivityResultHandler intentListener;
    /**
     * This is the list handed to imgAdapter. setImages replaces it with the caller's list itself,
     * so a later clearInput empties that caller's list.
     */
    public List<String> imagePaths = new ArrayList();

    public FeedbackReplyDialog(Context context) {
        super(context);
    }

    public final void clearInput() {
        this.imagePaths.clear();
        this.binding.inputEdit.setText("");
        // No images remain after clearing, so the button is shown, matching the fewer-than-three
        // rule in setImages.
        this.binding.clearButton.setVisibility(View.VISIBLE);
        this.imgAdapter.setNewData(this.imagePaths);
    }

    public final void setImages(ArrayList<String> arrayList) {
        this.imagePaths = arrayList;
        // At most three images can be attached
        if (this.imagePaths.size() >= 3) {
            // With 3 or more paths the button is hidden; e.g. 2 paths keep it visible.
            this.binding.clearButton.setVisibility(View.GONE);
        } else {
            this.binding.clearButton.setVisibility(View.VISIBLE);
        }
        this.imgAdapter.setNewData(this.imagePaths);
    }

    @Override
    public final void onClick(View view) {
        if (!ClickUtil.isFastClick()) {
            int id = view.getId();
            IntentBean intentBean = new IntentBean();
            intentBean.setId(id);
            // Without a listener, every click except cancel is ignored.
            if (this.intentListener == null && id != R.id.txt_cancel_message) {
                return;
            }
            // The photo click reports and returns at once, without reading or checking the text.
            if (id == R.id.img_photo) {
                intentBean.setView(this.binding.dividerView);
                this.intentListener.onResult(intentBean);
                return;
            }
            String content;
            if (id == R.id.txt_cancel_message) {
                // Cancel clears before dismissing, so the next time the dialog is shown it starts
                // empty; it works even when no handler is set.
                clearInput();
                if (isShowing()) {
                    dismiss();
                }
            } else if (id == R.id.txt_submit_message) {
                content = this.binding.inputEdit.getText().toString();
                // Count user-perceived characters
                BreakIterator breakIterator = BreakIterator.getCharacterInstance();
                breakIterator.setText(content);
                ArrayList<String> words = new ArrayList();
                int start = breakIterator.first();
                while (true) {
                    int end = breakIterator.next();
                    if (end == -1) {
                        break;
                    }
                    words.add(content.substring(start, end));
                    start = end;
                }
                // Empty text gives zero segments. Whitespace-only text, e.g. three spaces, gives 3
                // and passes here, but then fails the trim test below.
                if (words.size() < 1) {
                    ToastUtils.showToastText(getContext().getString(R.string.please_enter_message_information));
                    return;
                } else if (TextUtils.isEmpty(this.binding.inputEdit.getText().toString().trim())) {
                    ToastUtils.showToastText(getContext().getString(R.string.please_enter_valid_text));
                    return;
                } else {
                    // The untrimmed text is sent and the dialog is not dismissed here. Any other
                    // id reaching this chain does nothing.
                    intentBean.setReplyContent(content);
                    this.intentListener.onResult(intentBean);
                }
            }
        }
    }

    public void setOnIntentListener(ActivityResultHandler listener) {
        this.intentListener = listener;
    }
}
