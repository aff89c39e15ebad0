/*
 * Handles a click on one country row. It picks the server region from the row position, moves the
 * single selection mark to the clicked country, records that the first location choice is done,
 * and closes the screen with result code 3002.
 */
package app.ui.listener;

import android.view.View;

import com.zensatix.headset.bean.CountryBean;
import com.zensatix.headset.ui.activity.SelectCountryActivity;

import session.SessionManager;

import java.util.ArrayList;

public final class CountrySelectClickListener implements View.OnClickListener {
    public final SelectCountryActivity activity;
    public final int position;
    public final CountryBean country;

    public CountrySelectClickListener(SelectCountryActivity activity, int position, CountryBean country) {
        this.activity = activity;
        this.position = position;
        this.country = country;
    }

    @Override
    public final void onClick(View view) {
        SelectCountryActivity self = activity;
        int i2 = position;
        // Position 0 turns the China server on and position 1 turns it off. Any other row leaves
        // the server flag as it was.
        if (i2 == 0) {
            SessionManager.setChinaServer(true);
        } else if (i2 == 1) {
            SessionManager.setChinaServer(false);
        }
        // Every entry is cleared before the clicked one is marked, so exactly one country stays
        // selected.
        for (CountryBean countryBean : (ArrayList<CountryBean>) self.countries) {
            countryBean.setSelect(false);
        }
        country.setSelect(true);
        self.adapter.notifyDataSetChanged();
        SessionManager.markFirstLocationDone();
        // The result is set before finish, so the caller receives 3002.
        self.setResult(3002);
        self.finish();
    }
}
