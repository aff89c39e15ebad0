// Stand-in for the app's back end (test side only): the web sockets of the AI code (coach bot, DeepSeek, Microsoft and
// ByteDance speech). No model runs here: the answer is the user's text sent back, its speech a generated tone (pitch from
// the voice, length from the text), streamed in the frames each client reads.
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

import stubserver.Http.ApiError;
import stubserver.Http.Req;

import static stubserver.StubServer.str;

final class Sockets {
    /** The app plays socket speech on 16 kHz mono 16-bit PCM players; speech goes out in 0.1 s chunks, 20 ms apart. */
    static final int RATE = 16000, GAP_MS = 20;

    /** The listener that serves the socket at the request's path, or null when none is served there. */
    static WebSocketListener open(StubServer s, Req r) {
        switch (r.path.replaceAll("^/+", "")) {
            case "chatgpt/botWebsocket":
                return new Coach(s);
            case "chatgpt/ws/deepseek":
                return r.query.containsKey("tts") ? new DeepSeekVoice(s, r) : new DeepSeekText(s, r);
            case "chatgpt/ws/microsoft/tts":
                return new MicrosoftTts();
            case "chatgpt/api/v3/tts/bidirection":
                return new ByteDanceTts(r.header("X-Api-Connect-Id"));
            default:
                return null;
        }
    }

    /** One open socket: its frames go out in order from its own thread; a newer run drops the unsent frames of older ones. */
    abstract static class Conn extends WebSocketListener {
        final ExecutorService out = Executors.newSingleThreadExecutor(task -> {
            Thread t = new Thread(task, "stub-socket");
            t.setDaemon(true);
            return t;
        });
        volatile WebSocket ws;
        volatile int run;

        void opened() {
        }

        void text(String text) {
        }

        void bytes(byte[] frame) {
        }

        @Override
        public void onOpen(WebSocket w, Response response) {
            ws = w;
            opened();
        }

        @Override
        public void onMessage(WebSocket w, String text) {
            StubServer.log("socket <- " + (text.length() > 200 ? text.substring(0, 200) + "…" : text));
            text(text);
        }

        @Override
        public void onMessage(WebSocket w, ByteString frame) {
            bytes(frame.toByteArray());
        }

        @Override
        public void onClosing(WebSocket w, int code, String reason) {
            w.close(1000, null);
            out.shutdownNow();
        }

        @Override
        public void onFailure(WebSocket w, Throwable t, Response response) {
            out.shutdownNow();
        }

        /** Sends the frames (String: text, byte[]: binary) after those already queued, while no newer run has started. */
        void stream(List<?> frames) {
            int mine = run;
            try {
                out.execute(() -> {
                    for (Object f : frames) {
                        if (run != mine) return;
                        if (f instanceof byte[]) ws.send(ByteString.of((byte[]) f));
                        else ws.send(f.toString());
                        try {
                            Thread.sleep(GAP_MS);
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                });
            } catch (RejectedExecutionException closed) {
                // the socket has closed meanwhile
            }
        }

        void close(int code, String reason) {
            try {
                out.execute(() -> ws.close(code, reason));
            } catch (RejectedExecutionException closed) {
                // already closed
            }
        }
    }

    /**
     * botWebsocket (WebSocketManager, AiCoachKouziTtsPresenter): requests {content, voice, id}. id "start" (the first) or the
     * running id opens a run: "[start]:<run id>", the answer's speech as AudioData frames (action audio, type tts, Base64 PCM),
     * an action ttsEnd frame, then "[done]". "end|<id>" and "end" end the conversation (action end); "interrupt|<id>" and
     * "promptSoundInterrupt|<id>" stop the running answer and open a new run for what the user says next.
     */
    static final class Coach extends Conn {
        final StubServer s;

        Coach(StubServer s) {
            this.s = s;
        }

        @Override
        void text(String text) {
            JsonObject m = parse(text);
            String id = String.valueOf(str(m, "id")), said = orEmpty(str(m, "content"));
            String runId;
            synchronized (s.lock) {
                runId = String.valueOf(s.newId());
            }
            List<Object> f = new ArrayList<>();
            f.add("[start]:" + runId);
            if (id.startsWith("interrupt|") || id.startsWith("promptSoundInterrupt|")) {
                run++;
            } else if (id.equals("end") || id.startsWith("end|")) {
                f.add(audioData(runId, "end", null, null, null));
                f.add("[done]");
            } else {
                List<byte[]> chunks = chunks(speech(said, str(m, "voice"), RATE), RATE);
                for (int i = 0; i < chunks.size(); i++) f.add(audioData(runId, "audio", b64(chunks.get(i)), i, chunks.size()));
                f.add(audioData(runId, "ttsEnd", null, null, null));
                f.add("[done]");
            }
            stream(f);
        }

        private static String audioData(String runId, String action, String data, Integer index, Integer total) {
            JsonObject o = new JsonObject();
            o.addProperty("id", runId);
            o.addProperty("action", action);
            o.addProperty("type", "tts");
            if (data != null) o.addProperty("data", data);
            if (index != null) o.addProperty("index", index);
            if (total != null) o.addProperty("total", total);
            return o.toString();
        }
    }

    /**
     * ws/deepseek as AiDeepTtsImpl opens it (query asr, tts, chatId, llm, language): first {type "start", content: the asr, llm
     * and tts in use}; then requests {type, text, tts: {voice}}: "text" → the answer as "llm" pieces and "llmEnd", its speech as
     * "tts" chunks and "ttsEnd"; "welcome" → "welcomeVoice" chunks and "welcomeVoiceEnd"; "stop" → the running answer stops,
     * "stopVoiceEnd". Speech is Base64 PCM for tts=ali and a WAV clip per chunk for microsoft. Both turns go to the chat's history.
     */
    static final class DeepSeekVoice extends Conn {
        final StubServer s;
        final String requested, chatId, asr, llm, tts;

        DeepSeekVoice(StubServer s, Req r) {
            this.s = s;
            requested = orEmpty(r.query.get("chatId"));
            chatId = chat(s, r);
            asr = orEmpty(r.query.get("asr"));
            llm = orEmpty(r.query.get("llm"));
            tts = orEmpty(r.query.get("tts"));
        }

        @Override
        void opened() {
            if (chatId == null) {
                stream(List.of(frame("error", "No chat " + requested + " of this user")));
                close(1008, "no chat");
                return;
            }
            JsonObject services = new JsonObject();
            services.addProperty("asr", asr);
            services.addProperty("llm", llm);
            services.addProperty("tts", tts);
            stream(List.of(frame("start", services.toString())));
        }

        @Override
        void text(String text) {
            JsonObject m = parse(text);
            String type = String.valueOf(str(m, "type")), said = orEmpty(str(m, "text"));
            String voice = m.has("tts") ? str(parse(str(m, "tts")), "voice") : null;
            List<Object> f = new ArrayList<>();
            if (type.equals("stop")) {
                run++;
                f.add(frame("stopVoiceEnd", ""));
            } else if (type.equals("text")) {
                remember(s, chatId, "user", said);
                for (String piece : pieces(said)) f.add(frame("llm", piece));
                f.add(frame("llmEnd", ""));
                speak(f, "tts", said, voice);
                f.add(frame("ttsEnd", ""));
                remember(s, chatId, "assistant", said);
            } else if (type.equals("welcome")) {
                speak(f, "welcomeVoice", "", voice);
                f.add(frame("welcomeVoiceEnd", ""));
            } else {
                f.add(frame("error", "Unknown request " + type));
            }
            stream(f);
        }

        private void speak(List<Object> f, String type, String text, String voice) {
            for (byte[] c : chunks(speech(text, voice, RATE), RATE)) f.add(frame(type, b64(tts.equals("microsoft") ? Media.wav(c, RATE) : c)));
        }

        private static String frame(String type, String content) {
            JsonObject o = new JsonObject();
            o.addProperty("type", type);
            o.addProperty("content", content);
            return o.toString();
        }
    }

    /**
     * ws/deepseek as AiDeepSeekPresenter opens it (query chatId, model): {type "text", text} → the answer in {questionId,
     * answerId, content} pieces, then {questionId, answerId, status "DONE"}; {type "stop", text: questionId} stops that answer
     * (status "Interrupted"), or fails once it is over.
     */
    static final class DeepSeekText extends Conn {
        final StubServer s;
        final String chatId;
        volatile String asking;

        DeepSeekText(StubServer s, Req r) {
            this.s = s;
            chatId = chat(s, r);
        }

        @Override
        void opened() {
            if (chatId == null) {
                stream(List.of(json("status", "Failed", "message", "No chat of this user")));
                close(1008, "no chat");
            }
        }

        @Override
        void text(String text) {
            JsonObject m = parse(text);
            String said = orEmpty(str(m, "text"));
            if ("stop".equals(str(m, "type"))) {
                if (said.equals(asking)) {
                    run++;
                    asking = null;
                    stream(List.of(json("questionId", said, "status", "Interrupted")));
                } else {
                    stream(List.of(json("status", "Failed", "message", "当前对话不支持取消")));
                }
                return;
            }
            String q, a;
            synchronized (s.lock) {
                q = String.valueOf(s.newId());
                a = String.valueOf(s.newId());
            }
            asking = q;
            remember(s, chatId, "user", said);
            List<Object> f = new ArrayList<>();
            for (String piece : pieces(said)) f.add(json("questionId", q, "answerId", a, "content", piece));
            f.add(json("questionId", q, "answerId", a, "status", "DONE"));
            remember(s, chatId, "assistant", said);
            stream(f);
            try {
                out.execute(() -> {
                    if (q.equals(asking)) asking = null;
                });
            } catch (RejectedExecutionException closed) {
                // closed meanwhile
            }
        }
    }

    /**
     * ws/microsoft/tts (TtsServiceM): greets with "microsoft socket connect success"; each {text, voice} gets its speech as
     * {status "success", data: a Base64 WAV clip} frames, one clip per chunk, then {status "success", data "done"}.
     */
    static final class MicrosoftTts extends Conn {
        @Override
        void opened() {
            stream(List.of("microsoft socket connect success"));
        }

        @Override
        void text(String text) {
            JsonObject m = parse(text);
            String said = str(m, "text");
            if (said == null || said.trim().isEmpty()) {
                stream(List.of(json("status", "fail", "data", "Missing text")));
                return;
            }
            List<Object> f = new ArrayList<>();
            for (byte[] c : chunks(speech(said, str(m, "voice"), RATE), RATE)) f.add(json("status", "success", "data", clip(c)));
            f.add(json("status", "success", "data", "done"));
            stream(f);
        }

        /** The chunk as a Base64 WAV clip; the client takes data holding "done" for the end, so a clip never spells it. */
        private static String clip(byte[] pcm) {
            byte[] c = pcm.clone();
            for (int i = 0; ; i++) {
                String b = b64(Media.wav(c, RATE));
                if (!b.contains("done")) return b;
                c[i % c.length] ^= 1;
            }
        }
    }

    /**
     * api/v3/tts/bidirection (TtsServiceBytedonce with CmdUtils' frames): binary frames of a 4-byte header (version and size,
     * message type and flags, serialization, reserved), a big-endian event number, for session events the session id (length,
     * bytes), then the payload's length and the payload. Client events: 1 start connection → 50 ConnectionStarted (the connect
     * id); 100 start session (req_params speaker, audio_params) → 150 SessionStarted; 200 text → 350 sentence start, 352 audio
     * (raw 16-bit PCM at the requested sample rate) per chunk, 351 sentence end; 102 finish session → 152 SessionFinished;
     * 2 finish connection → 52 ConnectionFinished. Anything else → 51 ConnectionFailed {status_code, message}.
     */
    static final class ByteDanceTts extends Conn {
        static final int JSON_EVENT = 0x94, AUDIO = 0xB4, ERROR = 0xF4;
        final String connectId;
        volatile boolean connected;
        volatile String session, speaker;
        volatile int rate = 24000;

        ByteDanceTts(String connectId) {
            this.connectId = connectId == null || connectId.isEmpty() ? UUID.randomUUID().toString() : connectId;
        }

        @Override
        void bytes(byte[] b) {
            int event = b.length >= 12 ? ByteBuffer.wrap(b).getInt(4) : -1;
            if (event == 1 || event == 2) {
                connected = event == 1;
                stream(List.of(frame(JSON_EVENT, connected ? 50 : 52, connectId, "{}")));
                return;
            }
            if (!connected || (event != 100 && event != 102 && event != 200)) {
                fail(connected ? "Unknown event " + event : "No connection started");
                return;
            }
            // The session id's length is in the header's last bytes; the client writes only the low byte of the start-session
            // payload's length, so the payload is taken as the rest of the frame.
            int idLen = ByteBuffer.wrap(b).getInt(8);
            String sid = new String(b, 12, idLen, StandardCharsets.UTF_8);
            int at = 12 + idLen + 4;
            JsonObject payload = parse(new String(b, at, Math.max(0, b.length - at), StandardCharsets.UTF_8));
            JsonObject params = payload.has("req_params") ? payload.getAsJsonObject("req_params") : new JsonObject();
            if (event == 100) {
                session = sid;
                speaker = str(params, "speaker");
                if (params.has("audio_params") && params.getAsJsonObject("audio_params").has("sample_rate"))
                    rate = params.getAsJsonObject("audio_params").get("sample_rate").getAsInt();
                stream(List.of(frame(JSON_EVENT, 150, sid, "{}")));
            } else if (!sid.equals(session)) {
                fail("No session " + sid);
            } else if (event == 102) {
                session = null;
                stream(List.of(frame(JSON_EVENT, 152, sid, "{}")));
            } else {
                String said = orEmpty(str(params, "text"));
                JsonObject sentence = new JsonObject();
                sentence.addProperty("text", said);
                List<Object> f = new ArrayList<>();
                f.add(frame(JSON_EVENT, 350, sid, sentence.toString()));
                for (byte[] c : chunks(speech(said, speaker, rate), rate)) f.add(frame(AUDIO, 352, sid, c));
                f.add(frame(JSON_EVENT, 351, sid, sentence.toString()));
                stream(f);
            }
        }

        private void fail(String message) {
            JsonObject o = new JsonObject();
            o.addProperty("status_code", 45000000);
            o.addProperty("message", message);
            byte[] json = o.toString().getBytes(StandardCharsets.UTF_8);
            // As the client reads a failure: the JSON's length at byte 8, the JSON itself from byte 16.
            stream(List.of(ByteBuffer.allocate(16 + json.length).put(new byte[]{0x11, (byte) ERROR, 0x10, 0}).putInt(51)
                    .putInt(json.length).putInt(json.length).put(json).array()));
        }

        private static byte[] frame(int type, int event, String id, String json) {
            return frame(type, event, id, json.getBytes(StandardCharsets.UTF_8));
        }

        private static byte[] frame(int type, int event, String id, byte[] payload) {
            byte[] idBytes = id.getBytes(StandardCharsets.UTF_8);
            return ByteBuffer.allocate(16 + idBytes.length + payload.length)
                    .put(new byte[]{0x11, (byte) type, (byte) (type == AUDIO ? 0 : 0x10), 0}).putInt(event)
                    .putInt(idBytes.length).put(idBytes).putInt(payload.length).put(payload).array();
        }
    }

    // ------------------------------------------------------------------ shared helpers

    /** The socket's chatId when that chat belongs to the socket's user (its token, else the guest), else null. */
    static String chat(StubServer s, Req r) {
        String id = r.query.get("chatId");
        synchronized (s.lock) {
            String me;
            try {
                me = String.valueOf(s.user(r.header("Sec-WebSocket-Protocol")).id);
            } catch (ApiError e) {
                me = "guest";
            }
            JsonObject c = id == null ? null : s.chats().get(id);
            return c != null && me.equals(str(c, "owner")) ? id : null;
        }
    }

    /** Adds a turn to the chat's history (what chat/queryChatHistoryById pages through). */
    static void remember(StubServer s, String chatId, String role, String content) {
        synchronized (s.lock) {
            JsonObject c = s.chats().get(chatId);
            if (c == null) return;
            JsonObject m = new JsonObject();
            m.addProperty("id", String.valueOf(s.newId()));
            m.addProperty("chatId", chatId);
            m.addProperty("role", role);
            m.addProperty("content", content);
            m.addProperty("createTime", s.now());
            s.chatHistory().computeIfAbsent(chatId, k -> new ArrayList<>()).add(m);
            c.addProperty("recentChatTime", s.now());
        }
    }

    /** Speech for a text: a tone whose pitch comes from the voice and whose length from the text, as PCM at the given rate. */
    static byte[] speech(String text, String voice, int rate) {
        double seconds = Math.max(0.3, Math.min(10, text.codePointCount(0, text.length()) * 0.08));
        return Media.pcm(180 + Math.floorMod(String.valueOf(voice).hashCode(), 200), seconds, rate);
    }

    /** PCM cut into 0.1 s chunks. */
    static List<byte[]> chunks(byte[] pcm, int rate) {
        List<byte[]> out = new ArrayList<>();
        for (int i = 0; i < pcm.length; i += rate / 5) out.add(Arrays.copyOfRange(pcm, i, Math.min(pcm.length, i + rate / 5)));
        return out;
    }

    /** Text as streamed: pieces of up to eight characters. */
    static List<String> pieces(String text) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < text.length(); ) {
            int end = text.offsetByCodePoints(i, Math.min(8, text.codePointCount(i, text.length())));
            out.add(text.substring(i, end));
            i = end;
        }
        return out;
    }

    static JsonObject parse(String text) {
        try {
            return JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    static String json(String... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) o.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        return o.toString();
    }

    static String b64(byte[] b) {
        return Base64.getEncoder().encodeToString(b);
    }

    static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    private Sockets() {
    }
}
