package com.zensatix.headset;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.analyser.HeaderDataAnalyser;
import app.protocol.V3Plugin;
import app.protocol.core.GaiaPacket;
import app.protocol.core.SendCallback;
import app.protocol.core.Transport;
import app.protocol.packet.Command;
import app.protocol.packet.CommandPacket;
import app.protocol.packet.ErrorStatus;
import app.protocol.packet.NotificationPacket;
import app.protocol.packet.PacketType;
import app.protocol.packet.ResponsePacket;
import app.protocol.packet.StatusPacket;
import command.CommandSender;
import command.CommandSender2;
import gaia.client.GaiaClientService;
import packet.PacketTarget;
import queue.ResponseQueue;

/**
 * The rules every device job rests on: how a command goes out as a GAIA PDU, how received PDUs are parsed and routed to the
 * plugin of their feature and to the right listener kind (reply, status, error), matched to the command they answer, and
 * how the RFCOMM byte stream is cut into PDUs.
 */
@RunWith(RobolectricTestRunner.class)
public class GaiaPacketRoutingTest {
    /** The far side of the plugins: keeps what they send. */
    static final class Recorder implements Transport {
        final List<byte[]> sent = new ArrayList<>();

        @Override
        public boolean isConnected() {
            return true;
        }

        @Override
        public boolean send(byte[] data, boolean fileUpload, SendCallback callback) {
            sent.add(data);
            return true;
        }

        @Override
        public void close() {
        }
    }

    /** A plugin of the test feature (0x22) that keeps what V3Plugin hands each callback. */
    final class Probe extends V3Plugin {
        Probe(Transport transport) {
            super(0x22, transport);
        }

        @Override
        public void onErrorReceived(StatusPacket response, CommandPacket originalCommand) {
            probeHeard.add(new Object[]{response, originalCommand});
        }

        @Override
        public void onStatusReceived(ResponsePacket response) {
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

    Recorder link;
    Probe probe;
    ResponseQueue router;
    CommandSender2 earbuds;
    CommandSender speaker;
    final List<NotificationPacket> replies = new ArrayList<>();
    final List<ResponsePacket> statuses = new ArrayList<>();
    final List<NotificationPacket> speakerReplies = new ArrayList<>();
    final List<Object[]> probeHeard = new ArrayList<>();

    @Before
    public void plugins() {
        Headsets.releaseLink();
        link = new Recorder();
        router = new ResponseQueue(null);
        earbuds = new CommandSender2(link);
        speaker = new CommandSender(link);
        probe = new Probe(link);
        router.register(earbuds);
        router.register(speaker);
        router.register(probe);
        earbuds.registerResponseListener(new CommandSender2.PacketListener() {
            @Override
            public void onPacket(NotificationPacket packet) {
                replies.add(packet);
            }
        });
        earbuds.registerNotifyListener(new CommandSender2.EventSubscriber() {
            @Override
            public void onResponse(ResponsePacket packet) {
                statuses.add(packet);
            }
        });
        speaker.registerResponseListener(new CommandSender.PacketListener() {
            @Override
            public void handleSoundPacket(NotificationPacket packet) {
                speakerReplies.add(packet);
            }
        });
    }

    static byte[] pdu(int feature, int type, int command, int... payload) {
        int packed = (feature << 9) | (type << 7) | command;
        byte[] pdu = new byte[4 + payload.length];
        pdu[0] = 0x00;
        pdu[1] = 0x1D;
        pdu[2] = (byte) (packed >> 8);
        pdu[3] = (byte) packed;
        for (int i = 0; i < payload.length; i++) pdu[4 + i] = (byte) payload[i];
        return pdu;
    }

    void receive(byte[] pdu) {
        router.onReceive(pdu);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void commandsGoOutAsVendorPackedHeaderAndPayload() {
        earbuds.Anc_P1(3);
        speaker.requestStatus(4);
        assertArrayEquals(pdu(0x21, 0, 6, 2, 3), link.sent.get(0));
        assertArrayEquals(pdu(0x20, 0, 4), link.sent.get(1));

        Command header = new Command(0x3C85);
        assertEquals(0x1E, header.feature);
        assertEquals(PacketType.NOTIFICATION, header.type);
        assertEquals(5, header.command);
        Command packed = new Command(0x21, 20);
        assertEquals(0x21, new Command(packed.packed).feature);
        assertEquals(20, new Command(packed.packed).command);
        assertEquals(PacketType.COMMAND, new Command(packed.packed).type);
    }

    @Test
    public void receivedPacketsReachTheListenerOfTheirFeatureAndType() {
        receive(pdu(0x21, 1, 20, 'S', 'N'));     // earbud reply
        receive(pdu(0x21, 2, 18, 2, 3));         // earbud status change
        receive(pdu(0x20, 1, 4, 1, 0, 80));      // speaker reply
        receive(pdu(0x23, 1, 4, 0, 0));          // a feature no plugin serves
        assertEquals(1, replies.size());
        assertEquals(20, replies.get(0).header.command);
        assertArrayEquals(new byte[]{'S', 'N'}, replies.get(0).payload);
        assertEquals(1, statuses.size());
        assertArrayEquals(new byte[]{2, 3}, statuses.get(0).payload);
        assertEquals(1, speakerReplies.size());
        assertEquals(4, speakerReplies.get(0).header.command);

        byte[] otherVendor = pdu(0x21, 1, 20, 1);
        otherVendor[1] = 0x0A;
        receive(otherVendor);
        receive(new byte[]{0x00, 0x1D, 0x42});    // too short to hold a header
        assertEquals(1, replies.size());
    }

    @Test
    public void answersAreMatchedToTheCommandTheyAnswerAndErrorsDecoded() {
        probe.sendData(new byte[]{1, 2, 3, 4, 5}, 5);
        receive(pdu(0x22, 3, 5, 0x01));
        receive(pdu(0x22, 3, 7, 0x90));
        assertEquals(2, probeHeard.size());
        StatusPacket first = (StatusPacket) probeHeard.get(0)[0];
        assertEquals(ErrorStatus.COMMAND_NOT_SUPPORTED, first.errorStatus);
        CommandPacket answered = (CommandPacket) probeHeard.get(0)[1];
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5}, answered.payload);
        StatusPacket second = (StatusPacket) probeHeard.get(1)[0];
        assertEquals(ErrorStatus.FEATURE_SPECIFIC, second.errorStatus);
        assertEquals(0x90, second.status);
        assertNull("no command 7 was pending", probeHeard.get(1)[1]);
        assertTrue(replies.isEmpty() && statuses.isEmpty());

        // A reply takes its command off the pending list once: a second one finds none.
        probe.sendCommand(4);
        receive(pdu(0x22, 1, 4, 36));
        receive(pdu(0x22, 1, 4, 37));
        assertEquals(4, ((CommandPacket) probeHeard.get(2)[1]).header.command);
        assertNull(probeHeard.get(3)[1]);
    }

    @Test
    public void stoppedPluginNeitherSendsNorHears() {
        router.unregister(earbuds);
        earbuds.Anc_P1(1);
        receive(pdu(0x21, 1, 2, 90, 85));
        assertTrue(link.sent.isEmpty());
        assertTrue(replies.isEmpty());
    }

    @Test
    public void rfcommStreamIsCutIntoWholePdus() {
        List<byte[]> pdus = new ArrayList<>();
        HeaderDataAnalyser analyser = new HeaderDataAnalyser(pdus::add);
        byte[] small = pdu(0x21, 1, 2, 90, 85);
        byte[] big = new byte[300];
        System.arraycopy(pdu(0x21, 1, 20), 0, big, 0, 4);
        for (int i = 4; i < big.length; i++) big[i] = (byte) i;
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        stream.write(0x00); // noise before the start of frame
        byte[] f1 = HeaderDataAnalyser.frame(small), f2 = HeaderDataAnalyser.frame(big);
        stream.write(f1, 0, f1.length);
        stream.write(f2, 0, f2.length);
        byte[] all = stream.toByteArray();
        assertEquals(0x02, f2[2] & 0x02); // a PDU over 255 bytes takes the two-byte length
        // Delivered in pieces that split both the header and the body.
        int[] cuts = {3, 7, 12, 150, all.length};
        int from = 0;
        for (int cut : cuts) {
            byte[] piece = new byte[cut - from];
            System.arraycopy(all, from, piece, 0, piece.length);
            analyser.handleData(GaiaClientService.getTaskManager(), piece);
            from = cut;
        }
        assertEquals(2, pdus.size());
        assertArrayEquals(small, pdus.get(0));
        assertArrayEquals(big, pdus.get(1));
        assertSame(0, analyser.pending.size());
    }
}
