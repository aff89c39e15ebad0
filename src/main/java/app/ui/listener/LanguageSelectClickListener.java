/*
 * The confirm handler of the language-switch dialog. It moves the selection mark to the chosen
 * language, closes the dialog, and restarts the activity with the locale that matches the chosen
 * name.
 */
package app.ui.listener;

import android.view.View;

import com.zensatix.headset.R;
import com.zensatix.headset.bean.LanguageBean;
import com.zensatix.headset.ui.activity.SetLanguageActivity;

import java.util.ArrayList;

import app.callbacks.BaseDialogFragment;

public final class LanguageSelectClickListener implements View.OnClickListener {

    public final SetLanguageActivity activity;
    public final LanguageBean bean;
    public final BaseDialogFragment dialog;

    public LanguageSelectClickListener(SetLanguageActivity setLanguageActivity, LanguageBean languageBean, BaseDialogFragment baseDialogFragment) {
        this.activity = setLanguageActivity;
        this.bean = languageBean;
        this.dialog = baseDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        SetLanguageActivity activity = this.activity;
        BaseDialogFragment dialog = this.dialog;
        LanguageBean languageBean = this.bean;
        String str = languageBean.getName();
        // Every entry is cleared first, so only the chosen language ends up marked.
        for (LanguageBean languageBean2 : (ArrayList<LanguageBean>) activity.languages) {
            languageBean2.setSelect(false);
        }
        languageBean.setSelect(true);
        activity.adapter.notifyDataSetChanged();
        dialog.dismiss();
        // The choice is matched by comparing the bean's name with localized strings. Follow-system
        // passes empty language and country codes, Chinese passes zh and CN, and English passes en
        // and US.
        if (activity.getString(R.string.follow_system).equals(str)) {
            activity.restartWithLocale("", "");
        } else if (activity.getString(R.string.chinese).equals(str)) {
            activity.restartWithLocale("zh", "CN");
        } else if (activity.getString(R.string.english).equals(str)) {
            // A name that matches none of the three restarts nothing, but the list mark and dialog
            // have already changed by then.
            activity.restartWithLocale("en", "US");
        }
    }
}
