// Stand-in for io.flutter.plugin.common.JSONMethodCodec of the Flutter engine (not served by any registry).
package io.flutter.plugin.common;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Encodes method calls as {"method", "args"} JSON and results as [result] or [code, message, details] (UTF-8). Decoded
 * JSON objects and arrays come back as Map and List.
 */
public final class JSONMethodCodec {
    public static final JSONMethodCodec INSTANCE = new JSONMethodCodec();

    private JSONMethodCodec() {
    }

    public ByteBuffer encodeMethodCall(MethodCall call) {
        try {
            return encode(new JSONObject().put("method", call.method).put("args", JSONObject.wrap(call.arguments)));
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid JSON", e);
        }
    }

    public MethodCall decodeMethodCall(ByteBuffer message) {
        try {
            JSONObject json = new JSONObject(text(message));
            return new MethodCall(json.getString("method"), unwrap(json.opt("args")));
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid method call", e);
        }
    }

    public ByteBuffer encodeSuccessEnvelope(Object result) {
        return encode(new JSONArray().put(JSONObject.wrap(result)));
    }

    public ByteBuffer encodeErrorEnvelope(String code, String message, Object details) {
        return encode(new JSONArray().put(code).put(JSONObject.wrap(message)).put(JSONObject.wrap(details)));
    }

    /** The result of a success envelope; an error envelope throws {@link FlutterException}. */
    public Object decodeEnvelope(ByteBuffer envelope) {
        try {
            JSONArray json = new JSONArray(text(envelope));
            if (json.length() == 1) return unwrap(json.opt(0));
            throw new FlutterException(json.optString(0), (String) unwrap(json.opt(1)), unwrap(json.opt(2)));
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid envelope", e);
        }
    }

    private static ByteBuffer encode(Object json) {
        byte[] bytes = String.valueOf(json).getBytes(StandardCharsets.UTF_8);
        ByteBuffer buffer = ByteBuffer.allocateDirect(bytes.length);
        buffer.put(bytes);
        buffer.flip();
        return buffer;
    }

    private static String text(ByteBuffer buffer) {
        ByteBuffer copy = buffer.duplicate();
        copy.rewind();
        byte[] bytes = new byte[copy.remaining()];
        copy.get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    static Object unwrap(Object json) throws JSONException {
        if (json == null || json == JSONObject.NULL) return null;
        if (json instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) json).length(); i++) list.add(unwrap(((JSONArray) json).get(i)));
            return list;
        }
        if (json instanceof JSONObject) {
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = ((JSONObject) json).keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, unwrap(((JSONObject) json).get(key)));
            }
            return map;
        }
        return json;
    }
}
