/*
 * Runs the device tab of the main screen against the test server for a signed-in account. Earbuds
 * are connected once, and their dashboard is opened and closed. The test then waits for their
 * card, taps it, renames it, and deletes it through its long-press dialog. After each change, both
 * the card list and the server's device list are checked. A second test connects a speaker from
 * the sound page and expects its card and its left MAC on the server.
 */
package com.zensatix.headset;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zensatix.headset.db.DaoManager;
import com.zensatix.headset.net.ApiService;
import com.zensatix.headset.ui.activity.Halo20SoundSetActivity;
import com.zensatix.headset.ui.activity.HeadsetSetActivity;
import com.zensatix.headset.ui.activity.MainActivity;
import com.zensatix.headset.ui.fragment.MyDeviceFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import environment.AppComponent;
import stubdevice.Model;

/** Job 15: my devices: the earbuds connected once show as a card that opens their dashboard, and can be renamed and removed; a speaker connected once is saved too. */
@RunWith(RobolectricTestRunner.class)
public class MyDevicesTest extends WithServer {

    @After
    public void tearDown() {
        Headsets.closeAll();
    }

    /**
     * The device list is looked up in the MyDeviceFragment currently attached to the main screen.
     * When that tab is absent, the test fails at once rather than waiting.
     */
    static View list(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyDeviceFragment) return f.getView().findViewById(R.id.rv_list);
        }
        throw new AssertionError("no device tab");
    }

    /** The account's devices as the server lists them. */
    static java.util.List<com.zensatix.headset.bean.MyDeviceBean> serverDevices() {
        ApiService api = AppComponent.getInstance().getApiService();
        return api.queryDevicePageByUser(1, 50).blockingFirst().getData().getRecords();
    }

    @Test
    public void cardOpensTheDashboardAndCanBeRenamedAndRemoved() throws Exception {
        Jobs.signIn(s, "13600136015");
        MainActivity main = Headsets.open(MainActivity.class, new Intent(AppApplication.instance, MainActivity.class));
        RecyclerView cards = (RecyclerView) list(main);
        // A newly signed-in account starts with no cards. The card awaited later must therefore
        // come from the connection made here.
        assertEquals(0, cards.getAdapter().getItemCount());
        // Earbuds connected and their dashboard opened once, while the device tab is alive behind it.
        Headsets.connectEarbuds(Model.S10, 1, "S10");
        HeadsetSetActivity first = Headsets.open(HeadsetSetActivity.class);
        // The earbuds count as bound once the local database holds a right-ear MAC for that
        // product type id. Only after that is the dashboard closed.
        Jobs.until("the earbuds bound to the account",
                () -> !DaoManager.getInstance(first).getRightMacsByProductTypeId("1390472666352275456").isEmpty());
        Headsets.close(first);

        // The adapter is checked for null as well as for a count, since it may not be set yet when
        // the wait begins.
        Jobs.until("one card", () -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 1);
        View card = Headsets.row(cards, 0);
        // The card shows "F20", not the "S10" name given when connecting.
        assertEquals("F20", ((TextView) card.findViewById(R.id.tv_name)).getText().toString());

        Jobs.tap(card);
        // The dashboard is only checked as the next started intent, not opened, so the main screen
        // stays on top for the dialogs that follow.
        assertEquals(HeadsetSetActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The long press opens the card's action dialog. Idling lets it attach before
        // Jobs.dialogView searches for it.
        card.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        Jobs.tap(Jobs.dialogView(main, R.id.rl_rename));
        ((EditText) Jobs.dialogView(main, R.id.et_name)).setText("Gym buds");
        Jobs.tap(Jobs.dialogView(main, R.id.bt_sure));
        Jobs.until("the new name on the card", () -> "Gym buds".contentEquals(
                ((TextView) Headsets.row(cards, 0).findViewById(R.id.tv_name)).getText()));
        // get(0) relies on the account having exactly one device at this point.
        assertEquals("Gym buds", serverDevices().get(0).getDeviceName());

        // The row is fetched again because the rename rebinds the list, and the earlier card view
        // may no longer be the one shown.
        Headsets.row(cards, 0).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        Jobs.tap(Jobs.dialogView(main, R.id.rl_delete));
        Jobs.tap(Jobs.dialogView(main, R.id.bt_comfirm));
        Jobs.until("no card left", () -> cards.getAdapter().getItemCount() == 0);
        // The card vanishing is not enough. The server must also list no devices for the account.
        assertEquals(0, serverDevices().size());
    }

    @Test
    public void speakerConnectedOnTheSoundPageIsSavedToTheAccount() throws Exception {
        Jobs.signIn(s, "13600136016");
        MainActivity main = Headsets.open(MainActivity.class, new Intent(AppApplication.instance, MainActivity.class));
        RecyclerView cards = (RecyclerView) list(main);
        // The speaker is connected from the sound page, and the flow is followed until
        // Halo20SoundSetActivity. Saving it to the account is the step under test.
        Headsets.follow(Headsets.connectOnSoundPage(Model.HALO20, 5, "first_hol0_20_guide"), Halo20SoundSetActivity.class);

        Jobs.until("the speaker's card", () -> cards.getAdapter().getItemCount() == 1);
        assertEquals("Halo 20", ((TextView) Headsets.row(cards, 0).findViewById(R.id.tv_name)).getText().toString());
        // The server must hold the speaker under its left MAC.
        assertEquals("02:5a:00:00:00:05", serverDevices().get(0).getLeftMac());
    }
}
