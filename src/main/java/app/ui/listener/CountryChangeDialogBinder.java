/*
 * Fills a confirm dialog for changing the server area. The title and description come from string
 * resources, the confirm button gets a CountrySelectClickListener carrying the chosen position and
 * country, and the cancel button only dismisses the dialog.
 */
package app.ui.listener;

import com.zensatix.headset.R;
import com.zensatix.headset.bean.CountryBean;
import com.zensatix.headset.ui.activity.SelectCountryActivity;

import app.callbacks.BaseDialogFragment;
import app.ui.PickerDialog;
import app.ui.ViewHolder;

public final class CountryChangeDialogBinder implements PickerDialog.ResultCallback {

    private final SelectCountryActivity activity;
    private final int position;
    private final CountryBean country;

    public CountryChangeDialogBinder(SelectCountryActivity activity, int position, CountryBean country) {
        this.activity = activity;
        this.position = position;
        this.country = country;
    }

    @Override
    public void onResult(ViewHolder holder, BaseDialogFragment dialog) {
        int defaultValue = SelectCountryActivity.DEFAULT_REQUEST_CODE;
        final SelectCountryActivity activity = this.activity;
        holder.setText2(R.id.tv_title, activity.getString(R.string.change_server_areas));
        holder.setText2(R.id.tv_desc, activity.getString(R.string.change_server_areas_desc));
        // The position and country were captured at construction, so confirming acts on the row
        // that opened the dialog.
        holder.setOnClick(R.id.bt_comfirm, new CountrySelectClickListener(activity, position, country));
        // Kind 1 of CountryDialogDismissListener only dismisses this dialog.
        holder.setOnClick(R.id.bt_cancel, new CountryDialogDismissListener(dialog, 1));
    }
}
