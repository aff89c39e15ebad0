// Stand-in for the app's back end (test side only): one parsed HTTP request, its answer, and the server's errors.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

final class Http {

    /** An answer with a code other than success; the router turns it into the envelope of the endpoint. */
    static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One multipart part: a text field (fileName null) or an uploaded file. */
    static final class Part {
        final String name;
        final String fileName;
        final String contentType;
        final byte[] bytes;

        Part(String name, String fileName, String contentType, byte[] bytes) {
            this.name = name;
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }

        String text() {
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }

    /** The request as the handlers read it: method, path, parameters from query, form, JSON or multipart text. */
    static final class Req {
        final RecordedRequest ex;
        final String method;
        final String path;
        final Map<String, String> query = new LinkedHashMap<>();
        final Map<String, String> form = new LinkedHashMap<>();
        final List<Part> files = new ArrayList<>();
        final byte[] body;
        JsonElement json;

        Req(RecordedRequest ex) {
            this.ex = ex;
            this.method = ex.getMethod().toUpperCase(Locale.ROOT);
            this.path = ex.getRequestUrl().encodedPath();
            parseQuery(ex.getRequestUrl().encodedQuery(), query);
            body = ex.getBody().readByteArray();
            String type = header("Content-Type");
            type = type == null ? "" : type;
            if (type.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
                parseMultipart(type);
            } else if (type.toLowerCase(Locale.ROOT).startsWith("application/x-www-form-urlencoded")) {
                parseQuery(new String(body, StandardCharsets.UTF_8), form);
            } else if (body.length > 0) {
                try {
                    json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                } catch (RuntimeException e) {
                    json = null;
                }
            }
        }

        String header(String name) {
            return ex.getHeader(name);
        }

        /** A parameter by name: query first, then form or multipart text, then a field of a JSON object body. */
        String p(String name) {
            String v = query.get(name);
            if (v == null) v = form.get(name);
            if (v == null && json != null && json.isJsonObject()) {
                JsonElement e = json.getAsJsonObject().get(name);
                if (e != null && !e.isJsonNull()) v = e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            return v;
        }

        String need(String name) {
            String v = p(name);
            if (v == null || v.trim().isEmpty()) throw new ApiError(400, "Missing parameter " + name);
            return v.trim();
        }

        int num(String name, int def) {
            String v = p(name);
            try {
                return v == null || v.trim().isEmpty() ? def : (int) Double.parseDouble(v.trim());
            } catch (NumberFormatException e) {
                throw new ApiError(400, "Not a number: " + name);
            }
        }

        JsonObject obj() {
            return json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
        }

        /** The base URL this client reached the server at (scheme, Host header), ending with '/'. */
        String base() {
            String host = header("Host");
            if (host == null) host = ex.getRequestUrl().host() + ":" + ex.getRequestUrl().port();
            return "http://" + host + "/";
        }

        private void parseMultipart(String type) {
            int b = type.indexOf("boundary=");
            if (b < 0) throw new ApiError(400, "Multipart without boundary");
            String boundary = type.substring(b + 9).replace("\"", "").split(";")[0].trim();
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
                start += 2; // CRLF after the boundary line
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                int next = indexOf(body, delim, start);
                if (headEnd < 0 || next < 0) break;
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                int dataEnd = next - 2; // CRLF before the next boundary
                byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, dataEnd));
                String name = null, file = null, ct = null;
                for (String line : head.split("\r\n")) {
                    String l = line.toLowerCase(Locale.ROOT);
                    if (l.startsWith("content-disposition:")) {
                        name = attr(line, "name");
                        file = attr(line, "filename");
                    } else if (l.startsWith("content-type:")) {
                        ct = line.substring(13).trim();
                    }
                }
                if (file != null) {
                    files.add(new Part(name, file, ct == null ? "application/octet-stream" : ct, data));
                } else if (name != null) {
                    form.put(name, new String(data, StandardCharsets.UTF_8));
                }
                pos = next;
            }
        }

        private static String attr(String line, String key) {
            int i = 0;
            while ((i = line.indexOf(key + "=", i)) >= 0) {
                if (i > 0 && Character.isLetterOrDigit(line.charAt(i - 1))) {
                    i += key.length();
                    continue;
                }
                String rest = line.substring(i + key.length() + 1);
                if (rest.startsWith("\"")) return rest.substring(1, Math.max(1, rest.indexOf('"', 1)));
                return rest.split(";")[0].trim();
            }
            return null;
        }
    }

    static void parseQuery(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.putIfAbsent(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    static MockResponse send(int status, String type, byte[] bytes) {
        return new MockResponse().setResponseCode(status).setHeader("Content-Type", type).setBody(new Buffer().write(bytes));
    }

    private Http() {
    }
}
