package com.zensatix.headset;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.protocol.V3Plugin;
import app.protocol.core.GaiaPacket;
import app.protocol.packet.Command;
import app.protocol.packet.CommandPacket;
import app.protocol.packet.ErrorStatus;
import app.protocol.packet.NotificationPacket;
import app.protocol.packet.PacketType;
import app.protocol.packet.ResponsePacket;
import app.protocol.packet.StatusPacket;
import command.CommandSender2;
import gaia.client.GaiaClientService;
import packet.PacketTarget;
import stubdevice.Model;

/**
 * The rules every device job rests on, in the GAIA client as the app joins it (GaiaClientService's router and plugins over
 * the link to the stand-in earbuds): how a command header is packed, how received PDUs reach the listener of their kind
 * (reply, status, error), matched to the command they answer.
 */
@RunWith(RobolectricTestRunner.class)
public class GaiaPacketRoutingTest {
    /** A plugin of a feature the earbuds do not serve (0x24), keeping what V3Plugin hands each callback. */
    final class Probe extends V3Plugin {
        /**
         * Takes the transport of the sender held in earbuds, so a Probe can only be built once
         * connectedEarbuds has set that field.
         */
        Probe() {
            super(0x24, earbuds.transport);
        }

        @Override
        public void onErrorReceived(StatusPacket response, CommandPacket originalCommand) {
            // An error arrives with the pending command it answers, or with null when none
            // matches, and both are kept as one entry.
            probeHeard.add(new Object[]{response, originalCommand});
        }

        @Override
        public void onStatusReceived(ResponsePacket response) {
            // Status callbacks carry no command, so these entries have a single element.
            probeHeard.add(new Object[]{response});
        }

        @Override
        public void onDataReceived(NotificationPacket response, CommandPacket originalCommand) {
            probeHeard.add(new Object[]{response, originalCommand});
        }

        @Override
        public void onSendFailed(GaiaPacket packet, PacketTarget reason) {
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onStop() {
        }
    }

    Probe probe;
    CommandSender2 earbuds;
    /**
     * replies is filled by the listener registered with registerResponseListener, and statuses by
     * the one registered with registerNotifyListener.
     */
    final List<NotificationPacket> replies = new ArrayList<>();
    final List<ResponsePacket> statuses = new ArrayList<>();
    /**
     * Each entry holds the arguments of one Probe callback, in the order they arrived.
     */
    final List<Object[]> probeHeard = new ArrayList<>();
    final CommandSender2.PacketListener replyListener = new CommandSender2.PacketListener() {
        @Override
        public void onPacket(NotificationPacket packet) {
            replies.add(packet);
        }
    };
    final CommandSender2.EventSubscriber statusListener = new CommandSender2.EventSubscriber() {
        @Override
        public void onResponse(ResponsePacket packet) {
            statuses.add(packet);
        }
    };

    @Before
    public void connectedEarbuds() throws InterruptedException {
        Jobs.freshInstall();
        Headsets.connectEarbuds(Model.T1, 0, "T1");
        // Fetched only after connectEarbuds has reset and reconnected the routers, so the
        // listeners go on the sender of this link.
        earbuds = GaiaClientService.getQtilRouter().getCommandSender();
        earbuds.registerResponseListener(replyListener);
        earbuds.registerNotifyListener(statusListener);
        probe = new Probe();
        GaiaClientService.getInstance().packetRouter.register(probe);
    }

    @After
    public void turnOff() {
        // Unregistering before closeAll takes these listeners and the probe off the shared client,
        // so packets in later tests cannot reach this test's lists.
        earbuds.unRegisterResponseListener(replyListener);
        earbuds.unRegisterNotifyListener(statusListener);
        GaiaClientService.getInstance().packetRouter.unregister(probe);
        Headsets.closeAll();
    }

    @Test
    public void commandHeadersPackFeatureTypeAndCommand() {
        Command header = new Command(0x3C85);
        assertEquals(0x1E, header.feature);
        assertEquals(PacketType.NOTIFICATION, header.type);
        assertEquals(5, header.command);
        // The two-argument form packs a feature and a command into one value. Unpacking that value
        // gives back the same feature and command, with the COMMAND type.
        Command packed = new Command(0x21, 20);
        assertEquals(0x21, new Command(packed.packed).feature);
        assertEquals(20, new Command(packed.packed).command);
        assertEquals(PacketType.COMMAND, new Command(packed.packed).type);
    }

    @Test
    public void repliesAndStatusChangesReachTheListenersOfTheirKind() throws InterruptedException {
        earbuds.requestStatus(2); // the battery
        earbuds.Anc_P1(3);
        // Both requests go out before the wait, and the test waits for an entry in each list
        // rather than for any order between them.
        Jobs.until("the battery reply and the ANC change", () -> !replies.isEmpty() && !statuses.isEmpty());
        assertEquals(2, replies.get(0).header.command);
        assertEquals(18, statuses.get(0).header.command);
        assertArrayEquals(new byte[]{2, 3}, statuses.get(0).payload);
    }

    @Test
    public void answersAreMatchedToTheCommandTheyAnswerAndErrorsDecoded() throws InterruptedException {
        // Sends a five-byte payload from the probe's feature. The earbuds answer
        // COMMAND_NOT_SUPPORTED, and the router pairs that error with the sent command, whose
        // payload then sits in the second slot.
        probe.sendData(new byte[]{1, 2, 3, 4, 5}, 5);
        Jobs.until("the earbuds' answer", () -> !probeHeard.isEmpty());
        StatusPacket first = (StatusPacket) probeHeard.get(0)[0];
        assertEquals(ErrorStatus.COMMAND_NOT_SUPPORTED, first.errorStatus);
        CommandPacket answered = (CommandPacket) probeHeard.get(0)[1];
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5}, answered.payload);

        // An error of the feature's own, as the link hands it over, for a command that is not pending.
        GaiaClientService.getInstance().packetRouter.onReceive(new byte[]{0x00, 0x1D, 0x49, (byte) 0x87, (byte) 0x90});
        // Idling the main looper runs any delivery queued there before probeHeard is read.
        shadowOf(Looper.getMainLooper()).idle();
        StatusPacket second = (StatusPacket) probeHeard.get(1)[0];
        assertEquals(ErrorStatus.FEATURE_SPECIFIC, second.errorStatus);
        assertEquals(0x90, second.status);
        // A received error whose command is not pending still reaches onErrorReceived, with null
        // in place of the command.
        assertNull("no command 7 was pending", probeHeard.get(1)[1]);
    }
}
