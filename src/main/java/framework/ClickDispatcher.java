/*
 * Routes one click by kind. Kind 4 opens the search-history delete dialog on a
 * SearchArticleActivity, and any other kind falls to the default branch, which expects an
 * AllMuiscListFragment. The target is stored untyped and cast only at click time.
 */
package framework;

import android.content.Intent;
import android.view.View;

import com.zensatix.headset.R;
import com.zensatix.headset.ui.activity.SearchArticleActivity;
import com.zensatix.headset.ui.activity.SearchHistoryCallbacks;
import com.zensatix.headset.ui.activity.WebviewActivity;
import com.zensatix.headset.ui.fragment.AllMuiscListFragment;

import app.util4.ClickUtil;
import app.ui.PickerDialog;

/**
 * Click handler shared by several screens; {@code kind} picks the action and {@code target} is
 * the screen it acts on.
 */
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Only 4 has its own branch, so any kind except 4 runs the default one.
     */
    public final int kind;
    /**
     * A target whose type does not match the kind fails with ClassCastException at the click, not
     * at construction.
     */
    public final Object target;

    public ClickDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 4:
                // The delete-history confirmation; SearchHistoryCallbacks handles its buttons.
                SearchArticleActivity searchActivity = (SearchArticleActivity) this.target;
                // Rapid repeat taps are dropped, so one tap opens at most one dialog.
                if (!ClickUtil.isFastClick()) {
                    PickerDialog deleteDialog = new PickerDialog();
                    deleteDialog.layoutId = R.layout.dialog_delete_search_cancel_comfrim;
                    deleteDialog.callback = new SearchHistoryCallbacks(searchActivity);
                    deleteDialog.sideMargin = 50;
                    // The dialog cannot be dismissed from outside it, only through the callback's
                    // buttons.
                    deleteDialog.cancelable = false;
                    deleteDialog.show(searchActivity.getSupportFragmentManager());
                }
                break;
            default:
                // Kind 6: the copyright line opens the copyright declaration page.
                AllMuiscListFragment fragment = (AllMuiscListFragment) this.target;
                // The fragment's hostActivity is the Intent's context.
                Intent intent = new Intent(fragment.hostActivity, WebviewActivity.class);
                // The extra carries the string's resource id as an int, not the text.
                intent.putExtra("url_res_id", R.string.copyright_declare_url);
                fragment.startActivity(intent);
        }
    }
}
