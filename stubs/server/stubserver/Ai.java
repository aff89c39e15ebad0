// Stand-in for the app's AI back end (allway_ai.net.ApiService): no model runs here; every answer is made from what was
// sent (text echoed or cut down, a tone as speech, a coloured picture as an image).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stubserver.Http.ApiError;
import stubserver.Http.Part;
import stubserver.Http.Req;
import stubserver.StubServer.Handler;
import stubserver.StubServer.Raw;

import static stubserver.StubServer.arr;
import static stubserver.StubServer.page;
import static stubserver.StubServer.str;

final class Ai {

    static void routes(StubServer s, Map<String, Handler> routes) {
        routes.put("chat/addChat", r -> {
            JsonObject assistant = assistant(s, r.need("assistantId"));
            JsonObject c = new JsonObject();
            c.addProperty("id", String.valueOf(s.newId()));
            c.addProperty("owner", owner(s, r));
            c.addProperty("assistantId", str(assistant, "id"));
            String name = r.p("name");
            c.addProperty("name", name == null || name.isEmpty() ? str(assistant, "name") : name);
            c.addProperty("model", r.p("model"));
            c.addProperty("picture", str(assistant, "picture"));
            c.addProperty("recentChatTime", s.now());
            s.chats().put(str(c, "id"), c);
            JsonObject o = new JsonObject();
            o.add("chat", open(c));
            o.add("assistant", assistant);
            return o;
        });
        routes.put("chat/editChat", r -> {
            JsonObject c = chat(s, r, r.need("id"));
            c.addProperty("name", r.need("name"));
            c.addProperty("recentChatTime", s.now());
            return open(c);
        });
        routes.put("chat/chatList", r -> {
            String name = r.p("name"), me = owner(s, r);
            List<JsonObject> hits = new ArrayList<>();
            for (JsonObject c : s.chats().values())
                if (me.equals(str(c, "owner")) && (name == null || name.isEmpty() || str(c, "name").contains(name))) hits.add(open(c));
            Collections.reverse(hits);
            return paged(hits, r.num("pageNo", 1), r.num("pageSize", 10));
        });
        routes.put("chat/deleteChat", r -> remove(s, r, r.need("id")));
        routes.put("chat/deleteBatchChat", r -> remove(s, r, r.need("ids")));
        routes.put("chat/queryAssistantById", r -> assistant(s, r.need("id")));
        routes.put("chat/queryAssistant", r -> arr(s.seed(), "assistants"));
        routes.put("chat/queryChatHistoryById", r -> {
            chat(s, r, r.need("chatId"));
            List<JsonObject> hits = new ArrayList<>(s.chatHistory().getOrDefault(r.need("chatId"), new ArrayList<>()));
            Collections.reverse(hits);
            return paged(hits, r.num("pageNo", 1), r.num("pageSize", 10));
        });
        routes.put("chat/deleteChatHistory", r -> {
            int n = 0;
            for (List<JsonObject> h : s.chatHistory().values()) for (String id : ids(r.need("id"))) if (h.removeIf(m -> id.equals(str(m, "id")))) n++;
            if (n == 0) throw new ApiError(StubServer.NOT_FOUND, "No message " + r.p("id"));
            return n;
        });
        routes.put("chat/deleteBatchChatHistory", r -> {
            int n = 0;
            for (String id : ids(r.need("ids"))) {
                chat(s, r, id);
                List<JsonObject> h = s.chatHistory().remove(id);
                n += h == null ? 0 : h.size();
            }
            return n;
        });
        routes.put("chat/uploadVoice", r -> {
            if (r.files.isEmpty()) throw new ApiError(StubServer.BAD_REQUEST, "Missing voice file");
            Part p = r.files.get(0);
            String historyId = r.need("chatHistoryId");
            JsonObject m = null;
            for (List<JsonObject> h : s.chatHistory().values()) for (JsonObject x : h) if (historyId.equals(str(x, "id"))) m = x;
            if (m == null) throw new ApiError(StubServer.NOT_FOUND, "No message " + historyId);
            String url = s.keep(r, "voice", ".wav", p.contentType, p.bytes);
            m.addProperty("voiceUrl", url);
            m.addProperty("sort", r.p("sort"));
            return url;
        });
        routes.put("chat/getMarkdownSummary", r -> {
            JsonObject n = s.notes().get(r.need("textId"));
            if (n == null) throw new ApiError(StubServer.NOT_FOUND, "No note " + r.p("textId"));
            String text = String.valueOf(str(n, "content") == null ? str(n, "text") : str(n, "content")).trim();
            String first = text.split("[.!?。！？\\n]")[0];
            JsonObject o = new JsonObject();
            o.addProperty("title", first.length() > 30 ? first.substring(0, 30) : first);
            o.addProperty("summary", "# " + (first.length() > 30 ? first.substring(0, 30) : first) + "\n\n" + (text.length() > 200 ? text.substring(0, 200) + "…" : text));
            return o;
        });
        routes.put("ali/textToSpeech", r -> speech(r));
        routes.put("microsoft/textToSpeech", r -> speech(r));
        routes.put("chatGptAudio/textToSpeech", r -> speech(r));
        routes.put("chatGptAudio/upload/speechToText", r -> {
            if (r.files.isEmpty()) throw new ApiError(StubServer.BAD_REQUEST, "Missing audio file");
            Part p = r.files.get(0);
            double secs = Media.wavSeconds(p.bytes);
            JsonObject o = new JsonObject();
            o.addProperty("text", String.format(Locale.ROOT, "[%s: %d bytes%s]", p.fileName, p.bytes.length,
                    secs > 0 ? String.format(Locale.ROOT, ", %.1f s of sound", secs) : ""));
            return o;
        });
        routes.put("voice2text/list", r -> {
            String me = owner(s, r);
            List<JsonObject> hits = new ArrayList<>();
            for (JsonObject n : s.notes().values()) if (me.equals(str(n, "owner"))) hits.add(open(n));
            Collections.reverse(hits);
            return paged(hits, r.num("pageNo", 1), r.num("pageSize", 10));
        });
        routes.put("voice2text/save", r -> {
            JsonObject n = r.obj().deepCopy();
            n.addProperty("id", String.valueOf(s.newId()));
            n.addProperty("owner", owner(s, r));
            n.addProperty("createTime", s.now());
            s.notes().put(str(n, "id"), n);
            return open(n);
        });
        routes.put("voice2text/update", r -> {
            JsonObject n = note(s, r, r.need("id"));
            for (Map.Entry<String, JsonElement> e : r.obj().entrySet()) if (!e.getKey().equals("owner")) n.add(e.getKey(), e.getValue());
            n.addProperty("updateTime", s.now());
            return open(n);
        });
        routes.put("voice2text/delete", r -> {
            List<String> ids = r.obj().has("ids") && r.obj().get("ids").isJsonArray() ? new ArrayList<>() : ids(r.need("id"));
            for (JsonElement e : arr(r.obj(), "ids")) ids.add(e.getAsString());
            for (String id : ids) note(s, r, id);
            for (String id : ids) s.notes().remove(id);
            return ids.size();
        });
        routes.put("chat/filtering", r -> {
            String text = r.p("text") != null ? r.p("text") : r.need("content");
            String clean = text;
            for (JsonElement w : arr(s.seed(), "blockedWords")) clean = clean.replaceAll("(?i)" + java.util.regex.Pattern.quote(w.getAsString()), "***");
            JsonObject o = new JsonObject();
            o.addProperty("text", clean);
            o.addProperty("pass", clean.equals(text));
            return o;
        });
        routes.put("model/getModelList", r -> byType(arr(s.seed(), "aiModels"), r.p("aiType")));
        routes.put("style/getStyleList", r -> byType(arr(s.seed(), "aiStyles"), r.p("aiType")));
        routes.put("v1/conversation/list", r -> {
            String who = r.need("oauthId");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : s.conversations().values()) if (who.equals(str(c, "oauthId"))) out.add(c);
            return out;
        });
        routes.put("v1/conversation/create", r -> {
            JsonObject c = r.obj().deepCopy();
            c.addProperty("conversation_id", String.valueOf(s.newId()));
            c.addProperty("oauthId", r.need("oauthId"));
            c.addProperty("createTime", s.now());
            s.conversations().put(str(c, "conversation_id"), c);
            return c;
        });
        routes.put("sdapi/v1/txt2img", r -> sdImage(s, r, r.p("prompt")));
        routes.put("sdapi/v1/img2img", r -> sdImage(s, r, r.p("prompt") + "|" + String.valueOf(r.p("init_images")).hashCode()));
        routes.put("v1/images/generations", r -> gptImages(r, r.need("prompt")));
        routes.put("v1/images/variations", r -> {
            if (r.files.isEmpty()) throw new ApiError(StubServer.BAD_REQUEST, "Missing image");
            return gptImages(r, Media.md5(r.files.get(0).bytes));
        });
        // The Stable Diffusion web UI's own progress endpoint answers with a single JSON object
        // holding fields such as progress, eta_relative, state and textinfo. This stub instead
        // streams server-sent events, one for each stored step and capped at 5. For example,
        // steps=3 yields events at progress 1/3, 2/3 and 1, and only the last is marked completed.
        // An id_task that sdImage never stored gets one event with progress 0 and completed false.
        routes.put("sdapi/v1/progress", r -> {
            Integer steps = s.imageTasks().get(String.valueOf(r.p("id_task")));
            StringBuilder sse = new StringBuilder();
            int n = steps == null ? 1 : Math.max(1, Math.min(steps, 5));
            for (int i = 1; i <= n; i++) {
                JsonObject ev = new JsonObject();
                ev.addProperty("id_task", r.p("id_task"));
                ev.addProperty("progress", steps == null ? 0 : i / (double) n);
                ev.addProperty("completed", steps != null && i == n);
                ev.addProperty("queued", false);
                sse.append("data: ").append(ev).append("\n\n");
            }
            return new Raw(200, "text/event-stream", sse.toString().getBytes(StandardCharsets.UTF_8));
        });
        routes.put("fitness/video/tagList", r -> paged(list(arr(s.seed(), "fitnessTags")), r.num("pageNo", 1), r.num("pageSize", 10)));
        routes.put("fitness/video/list", r -> {
            String tag = r.p("tagId");
            List<JsonObject> hits = new ArrayList<>();
            for (JsonObject v : list(arr(s.seed(), "fitnessVideos"))) {
                if (tag != null && !tag.isEmpty() && !tag.equals(str(v, "tagId"))) continue;
                JsonObject o = v.deepCopy();
                o.addProperty("coverUrl", r.base() + "media/pic/video-" + str(v, "id") + ".png");
                hits.add(o);
            }
            return paged(hits, r.num("pageNo", 1), r.num("pageSize", 10));
        });
    }

    private static String owner(StubServer s, Req r) {
        StubServer.User u = s.optUser(r);
        return u == null ? "guest" : String.valueOf(u.id);
    }

    private static JsonObject assistant(StubServer s, String id) {
        for (JsonElement e : arr(s.seed(), "assistants")) if (id.equals(str(e.getAsJsonObject(), "id"))) return e.getAsJsonObject();
        throw new ApiError(StubServer.NOT_FOUND, "No assistant " + id);
    }

    private static JsonObject chat(StubServer s, Req r, String id) {
        JsonObject c = s.chats().get(id);
        if (c == null || !owner(s, r).equals(str(c, "owner"))) throw new ApiError(StubServer.NOT_FOUND, "No chat " + id);
        return c;
    }

    private static JsonObject note(StubServer s, Req r, String id) {
        JsonObject n = s.notes().get(id);
        if (n == null || !owner(s, r).equals(str(n, "owner"))) throw new ApiError(StubServer.NOT_FOUND, "No note " + id);
        return n;
    }

    private static Object remove(StubServer s, Req r, String idList) {
        List<String> ids = ids(idList);
        for (String id : ids) chat(s, r, id);
        for (String id : ids) {
            s.chats().remove(id);
            s.chatHistory().remove(id);
        }
        return ids.size();
    }

    private static List<String> ids(String list) {
        List<String> out = new ArrayList<>();
        for (String x : list.split("[,;\\s]+")) if (!x.isEmpty()) out.add(x);
        return out;
    }

    /** The record without the server's own bookkeeping. */
    private static JsonObject open(JsonObject o) {
        JsonObject c = o.deepCopy();
        c.remove("owner");
        return c;
    }

    private static JsonObject paged(List<JsonObject> all, int no, int size) {
        no = Math.max(1, no);
        size = Math.max(1, size);
        JsonObject o = new JsonObject();
        o.add("records", StubServer.arrOf(page(all, no, size)));
        o.addProperty("total", all.size());
        o.addProperty("current", no);
        o.addProperty("size", size);
        o.addProperty("pages", (all.size() + size - 1) / size);
        return o;
    }

    private static List<JsonObject> list(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) out.add(e.getAsJsonObject());
        return out;
    }

    private static List<JsonObject> byType(JsonArray a, String type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list(a)) if (type == null || type.isEmpty() || type.equals(str(o, "aiType"))) out.add(o);
        return out;
    }

    /** Speech for a text: a tone whose pitch comes from the voice and whose length from the text, Base64 in data. */
    private static Object speech(Req r) {
        String text = r.need("text");
        String voice = r.p("voice") == null ? "" : r.p("voice");
        double hz = 180 + Math.floorMod(voice.hashCode(), 200);
        byte[] wav = Media.tone(hz, Math.max(0.5, Math.min(10, text.codePointCount(0, text.length()) * 0.08)));
        return Base64.getEncoder().encodeToString(wav);
    }

    private static Raw sdImage(StubServer s, Req r, String prompt) {
        if (prompt == null || prompt.trim().isEmpty()) throw new ApiError(StubServer.BAD_REQUEST, "Missing parameter prompt");
        int w = clamp(r.num("width", 512)), h = clamp(r.num("height", 512));
        String task = r.p("force_task_id") != null ? r.p("force_task_id") : String.valueOf(s.newId());
        s.imageTasks().put(task, Math.max(1, r.num("steps", 3)));
        JsonObject o = new JsonObject();
        JsonArray images = new JsonArray();
        for (int i = 0; i < Math.max(1, Math.min(4, r.num("batch_size", 1))); i++)
            images.add(Base64.getEncoder().encodeToString(Media.picture(prompt + "#" + i, w, h)));
        o.add("images", images);
        JsonObject params = r.obj().deepCopy();
        params.addProperty("id_task", task);
        o.add("parameters", params);
        // Here info carries only prompt, width and height. The Stable Diffusion web UI's info
        // string also holds generation fields such as seed, steps and sampler_name.
        o.addProperty("info", "{\"prompt\":" + new com.google.gson.JsonPrimitive(prompt) + ",\"width\":" + w + ",\"height\":" + h + "}");
        return new Raw(200, "application/json", o.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * OpenAI's images API returns a url for each image unless response_format is b64_json. This
     * stub ignores response_format and always fills b64_json. It caps n at 4, while dall-e-2
     * allows up to 10. It also takes any WxH size, clamped to 16..1024 per side, where OpenAI
     * accepts only a fixed set of sizes and rejects others.
     */
    private static Raw gptImages(Req r, String seedText) {
        String[] size = (r.p("size") == null ? "512x512" : r.p("size")).split("x");
        int w = clamp(Integer.parseInt(size[0].trim())), h = clamp(Integer.parseInt(size[size.length - 1].trim()));
        JsonArray data = new JsonArray();
        for (int i = 0; i < Math.max(1, Math.min(4, r.num("n", 1))); i++) {
            JsonObject img = new JsonObject();
            img.addProperty("b64_json", Base64.getEncoder().encodeToString(Media.picture(seedText + "#" + i, w, h)));
            data.add(img);
        }
        JsonObject o = new JsonObject();
        o.addProperty("created", System.currentTimeMillis() / 1000);
        o.add("data", data);
        return new Raw(200, "application/json", o.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static int clamp(int v) {
        return Math.max(16, Math.min(1024, v));
    }

    private Ai() {
    }
}
