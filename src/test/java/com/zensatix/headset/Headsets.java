package com.zensatix.headset;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import com.zensatix.headset.ui.activity.DeviceUpgradeActivity;
import com.zensatix.headset.ui.activity.SoundConnectionActivity;

import app.firmware.SpUtils;
import app.transport.GaiaTransport;
import gaia.client.GaiaClientService;
import listener.GaiaDeviceListener;
import packet.PacketSource;
import packet.PacketTarget;
import session.SessionManager;
import stubdevice.Model;
import stubdevice.StandInHeadset;

/** What the device job tests share: the stand-in headset joined through the app's GAIA client, and the screens opened on it. */
final class Headsets {
    static final ArrayList<ActivityController<?>> opened = new ArrayList<>();

    private Headsets() {
    }

    /** The GAIA link as the app's session teardown leaves it (SessionManager.clearSession's transport part). */
    static void releaseLink() {
        app.bluetooth.gatt.BleTransport old = GaiaClientService.getTransportRouter().link;
        GaiaClientService.getTransportRouter().reset();
        GaiaClientService.getTransportManager().release();
        awaitDown(old);
    }

    /** The RFCOMM reader ends on its own thread: its last state change is heard in this test, not by the next test's link. */
    static void awaitDown(app.bluetooth.gatt.BleTransport link) {
        for (long end = System.currentTimeMillis() + 3000; link instanceof app.client.RfcommClient
                && ((app.client.RfcommClient) link).state != app.transport.ConnectionState.DISCONNECTED
                && System.currentTimeMillis() < end; ) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Earbuds: what DeviceConnectionActivity does once it has picked the connected headset (updateConnectionView after its
     * BleDevice call), then what its connection listener publishes on CONNECTED.
     */
    static StandInHeadset connectEarbuds(Model model, int deviceType, String name) throws InterruptedException {
        releaseLink();
        StandInHeadset h = StandInHeadset.start(model);
        DeviceUpgradeActivity.earbudVersionInfo = null;
        DeviceUpgradeActivity.earbudVersion = null;
        DeviceUpgradeActivity.aquaProductType = null;
        DeviceUpgradeActivity.holoProductType = null;
        GaiaClientService.getTransportRouter().resetConnection();
        GaiaClientService.getTransportManager().reset();
        GaiaClientService.getTransportRouter().connect(AppApplication.instance, h.device.getAddress(), GaiaTransport.GAIA_TRANSPORT_DEFAULT);
        Jobs.until("the GAIA link to " + model, () -> GaiaClientService.getTransportRouter().isConnected()
                && GaiaClientService.getQtilRouter().getCommandSender().state.get() == app.protocol.core.PluginState.STARTED);
        AppApplication.sApplication.bluetoothDevice = h.device;
        SessionManager.deviceType = deviceType;
        SessionManager.deviceName = name;
        SpUtils.put(AppApplication.instance, "device_name", name);
        return h;
    }

    /** Speakers: what SoundConnectionActivity's scan callback and its GAIA-version listener do for types 4–7. */
    static StandInHeadset connectSpeaker(Model model, int soundType, String name) throws InterruptedException {
        releaseLink();
        StandInHeadset h = StandInHeadset.start(model);
        AtomicReference<Object> version = new AtomicReference<>();
        GaiaDeviceListener listener = new GaiaDeviceListener() {
            @Override
            public void onInfo(PacketSource source, Object value) {
                // As the connecting screen does: the model is known from the version callback on.
                if (source == PacketSource.GAIA_VERSION) SessionManager.deviceType = soundType;
                if (source == PacketSource.GAIA_VERSION) version.set(value);
            }

            @Override
            public void onError(PacketSource source, PacketTarget reason) {
            }
        };
        GaiaClientService.getPublicationManager().subscribe(listener);
        try {
            GaiaClientService.getTransportManager().connect(AppApplication.instance, h.device.getAddress(), GaiaTransport.GAIA_TRANSPORT_GATT);
            Jobs.until("the GAIA version of " + model, () -> version.get() != null);
        } finally {
            GaiaClientService.getPublicationManager().unsubscribe(listener);
        }
        assertTrue("GAIA version 4 expected, got " + version.get(), Integer.valueOf(4).equals(version.get()));
        AppApplication.instance.bluetoothDevice = h.device;
        SessionManager.deviceName = name;
        SpUtils.put(AppApplication.instance, "device_name", name);
        return h;
    }

    /** The Sound page's connect screen for a speaker type (its guide seen), once it has joined the stand-in and moves on. */
    static SoundConnectionActivity connectOnSoundPage(Model model, int soundType, String guideKey) throws InterruptedException {
        releaseLink();
        StandInHeadset.start(model);
        SpUtils.put(AppApplication.instance, guideKey, false);
        SoundConnectionActivity connect = open(SoundConnectionActivity.class,
                new Intent(AppApplication.instance, SoundConnectionActivity.class).putExtra("sound_type", soundType));
        Jobs.until("the screen to move on", () -> shadowOf(connect).peekNextStartedActivity() != null);
        return connect;
    }

    static <T extends Activity> T open(Class<T> cls) {
        return open(cls, new Intent(AppApplication.instance, cls));
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // Glide sets itself up once per test JVM, on its first image, by reading the app's manifest. Set up here, while a
        // test's app is installed, it never does so from a late answer of an ended test, when Robolectric has removed the
        // app (the package lookup then fails and Glide stays broken for every later test).
        com.bumptech.glide.Glide.get(AppApplication.instance);
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(c);
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    /** Opens the screen the given one started last, as Android would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Activity from, Class<T> expected) throws ClassNotFoundException {
        Intent next = shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertNotNull(from.getClass().getSimpleName() + " opened no screen", next);
        org.junit.Assert.assertEquals(expected.getName(), next.getComponent().getClassName());
        return open(expected, next);
    }

    @SuppressWarnings("unchecked")
    static <V extends android.view.View> V view(Activity a, int id) {
        android.view.View v = a.findViewById(id);
        org.junit.Assert.assertNotNull(a.getClass().getSimpleName() + " has no view " + a.getResources().getResourceEntryName(id), v);
        return (V) v;
    }

    static CharSequence text(Activity a, int id) {
        return ((android.widget.TextView) view(a, id)).getText();
    }

    static boolean checked(Activity a, int id) {
        return ((android.widget.CompoundButton) view(a, id)).isChecked();
    }

    static boolean checked(android.view.View row) {
        return ((android.widget.CompoundButton) row.findViewById(R.id.cb_select)).isChecked();
    }

    static boolean shown(Activity a, int id) {
        return view(a, id).getVisibility() == android.view.View.VISIBLE;
    }

    /** Row i of the screen's list (rv_items). */
    static android.view.View row(Activity a, int i) {
        return row((androidx.recyclerview.widget.RecyclerView) view(a, R.id.rv_items), i);
    }

    /** Row i of a list as it is laid out on the screen. */
    static android.view.View row(androidx.recyclerview.widget.RecyclerView list, int i) {
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        androidx.recyclerview.widget.RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
        org.junit.Assert.assertNotNull("no row " + i, holder);
        return holder.itemView;
    }

    /** Takes a screen through the rest of its life, also one the app has finished, so its listeners leave the shared client. */
    static void destroy(ActivityController<?> c) {
        Runnable[] steps = {c::pause, c::stop, c::destroy};
        for (Runnable step : steps) {
            try {
                step.run();
            } catch (RuntimeException e) {
                // a step the screen has already been through
            }
        }
    }

    /** Closes one screen as the user backing out of it does. */
    static void close(Activity screen) {
        for (int i = opened.size() - 1; i >= 0; i--) {
            if (opened.get(i).get() == screen) destroy(opened.remove(i));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Closes the screens (their listeners leave the shared GAIA client), drops the link and turns the headset off. */
    static void closeAll() {
        // The headset goes away while its screens are still open (they show it), then the user leaves them.
        shadowOf(Looper.getMainLooper()).idle();
        if (StandInHeadset.current != null) StandInHeadset.current.stop();
        awaitDown(GaiaClientService.getTransportRouter().link);
        closeScreens();
        releaseLink();
    }

    /** Closes the screens opened so far, as the user backing out does; the link stays up. */
    static void closeScreens() {
        for (int i = opened.size() - 1; i >= 0; i--) destroy(opened.get(i));
        opened.clear();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
