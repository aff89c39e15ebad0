// Stand-in for io.flutter.plugin.common.BinaryMessenger of the Flutter engine (not served by any registry).
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

/** Carries encoded messages on named channels to the handler set for the channel. */
public interface BinaryMessenger {
    void send(String channel, ByteBuffer message);

    void send(String channel, ByteBuffer message, BinaryReply callback);

    void setMessageHandler(String channel, BinaryMessageHandler handler);

    interface BinaryMessageHandler {
        void onMessage(ByteBuffer message, BinaryReply reply);
    }

    interface BinaryReply {
        void reply(ByteBuffer reply);
    }
}
