/*
 * Part of the backend stand-in for the app's user_center / message_center / ydl_center / v3 device
 * services (see StubServer): one HTTP request to it, with its query, its body read as JSON or as
 * multipart parts, and the way to answer it.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A request: method, path without the leading slash, query parameters and body bytes.
 */
class Call {

    final HttpExchange mExchange;
    final String mMethod;
    final String mPath;
    final Map<String, String> mQuery = new HashMap<>();
    final byte[] mBody;

    Call(HttpExchange exchange) throws IOException {
        mExchange = exchange;
        mMethod = exchange.getRequestMethod();
        mPath = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    mQuery.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                }
            }
        }
        mBody = exchange.getRequestBody().readAllBytes();
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    String header(String name) {
        return mExchange.getRequestHeaders().getFirst(name);
    }

    /**
     * The body as a JSON object; an empty body reads as an empty object.
     */
    JsonObject json() {
        String text = new String(mBody, StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) {
            return new JsonObject();
        }
        JsonElement e = new JsonParser().parse(text);
        if (!e.isJsonObject()) {
            throw new StubServer.Fail(400, "请求内容格式错误", "body", "request");
        }
        return e.getAsJsonObject();
    }

    /**
     * The parts of a multipart/form-data body, in their order.
     */
    List<Part> parts() {
        String type = header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            throw new StubServer.Fail(400, "请求内容格式错误", "body", "file");
        }
        String boundary = type.substring(at + 9).split(";")[0].replace("\"", "").trim();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        List<Part> parts = new ArrayList<>();
        int pos = indexOf(mBody, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            // "--" after the delimiter closes the body
            if (start + 1 >= mBody.length || (mBody[start] == '-' && mBody[start + 1] == '-')) {
                break;
            }
            start += 2;
            int next = indexOf(mBody, delim, start);
            int headEnd = indexOf(mBody, blank, start);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(mBody, start, headEnd - start, StandardCharsets.UTF_8);
            Part part = new Part();
            part.mName = find(head, "(?i)[; ]name=\"([^\"]*)\"");
            part.mFileName = find(head, "(?i)filename=\"([^\"]*)\"");
            part.mType = find(head, "(?im)^content-type:\\s*(\\S+)");
            part.mBytes = Arrays.copyOfRange(mBody, headEnd + 4, next - 2);
            parts.add(part);
            pos = next;
        }
        return parts;
    }

    private static String find(String text, String regex) {
        Matcher m = Pattern.compile(regex).matcher(text);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = from; i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    void send(int code, String contentType, byte[] bytes) throws IOException {
        mExchange.getResponseHeaders().set("Content-Type", contentType);
        mExchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = mExchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    void sendJson(int code, JsonElement json) throws IOException {
        send(code, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * One part of a multipart body; mFileName is null for a plain field.
     */
    static class Part {
        String mName;
        String mFileName;
        String mType;
        byte[] mBytes;
    }
}
