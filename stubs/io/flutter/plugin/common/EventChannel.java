// Stand-in for io.flutter.plugin.common.EventChannel of the Flutter engine (not served by any registry).
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

/**
 * Named event stream. A caller subscribes by sending the method call "listen" (and "cancel" to stop) on this name, as
 * Flutter's event channel protocol does. In this stand-in the events go back on that listen call's reply, one reply per
 * event: a success or error envelope, and a null reply for the end of the stream.
 */
public class EventChannel {
    private final BinaryMessenger messenger;
    private final String name;
    private final JSONMethodCodec codec = JSONMethodCodec.INSTANCE;

    public EventChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setStreamHandler(StreamHandler handler) {
        if (handler == null) {
            messenger.setMessageHandler(name, null);
            return;
        }
        messenger.setMessageHandler(name, new BinaryMessenger.BinaryMessageHandler() {
            private BinaryMessenger.BinaryReply listener;

            @Override
            public void onMessage(ByteBuffer message, BinaryMessenger.BinaryReply reply) {
                MethodCall call = codec.decodeMethodCall(message);
                if ("listen".equals(call.method)) {
                    if (listener != null) handler.onCancel(null);
                    BinaryMessenger.BinaryReply sink = reply;
                    listener = sink;
                    handler.onListen(call.arguments, new EventSink() {
                        @Override
                        public void success(Object event) {
                            if (listener == sink) sink.reply(codec.encodeSuccessEnvelope(event));
                        }

                        @Override
                        public void error(String errorCode, String errorMessage, Object errorDetails) {
                            if (listener == sink) sink.reply(codec.encodeErrorEnvelope(errorCode, errorMessage, errorDetails));
                        }

                        @Override
                        public void endOfStream() {
                            if (listener == sink) sink.reply(null);
                        }
                    });
                } else if ("cancel".equals(call.method)) {
                    if (listener != null) handler.onCancel(call.arguments);
                    listener = null;
                    reply.reply(codec.encodeSuccessEnvelope(null));
                } else {
                    reply.reply(null);
                }
            }
        });
    }

    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }

    public interface EventSink {
        void success(Object event);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void endOfStream();
    }
}
