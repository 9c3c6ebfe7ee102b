/*
 * Backend stand-in: a small HTTP server in place of the app's user_center, message_center,
 * ydl_center and v3 device services (the paths of UserService and ApiService). It keeps users,
 * SMS codes, tokens, devices with their data episodes and config, and uploaded files in memory,
 * and computes every answer from them. Tests start it in-process; main() serves a seed file.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The server and its state. Requests are handled one at a time, and the test helpers lock the
 * same object, so a test may read or change the state while the app talks to it.
 */
public class StubServer {

    private static final long HOUR = 3600000L;

    private final SecureRandom mRandom = new SecureRandom();
    private HttpServer mServer;
    private int mPort;

    /** Users by mobile. */
    private final Map<String, User> mUsers = new LinkedHashMap<>();
    /** Signed-in sessions: token to user. */
    private final Map<String, User> mTokens = new HashMap<>();
    /** The last code made for each mobile. */
    private final Map<String, Sms> mCodes = new HashMap<>();
    /** Devices by chId. */
    private final Map<String, Dev> mDevices = new LinkedHashMap<>();
    /** Uploaded files by id. */
    private final Map<String, Call.Part> mFiles = new HashMap<>();
    private long mNextUserId = 1;
    private int mNextDeviceId = 1;
    private int mNextFileId = 1;

    static class User {
        long mId;
        String mMobile, mPassword, mName, mProvince, mCity, mHeadUrl;
        String mCc = "+86";
        int mSex;
        long mBirthedAt, mDiseasedAt;
        float mHeight, mWeight;
        /** Devices this user unbound: chId to the time of the unbind. */
        Map<String, Long> mUnbound = new LinkedHashMap<>();
    }

    static class Dev {
        int mId;
        String mChId, mModel, mName, mMac, mHardware, mSoftware;
        int mCategory = 3;
        User mHolder;
        long mBoundAt;
        /** Freeze episodes: {producedAt millis, freezedDuration seconds}. */
        List<long[]> mEpisodes = new ArrayList<>();
        JsonObject mConfig;
    }

    static class Sms {
        String mCode;
        long mAt;
    }

    /**
     * An answer with a 4xx status and the error body {"message", "error": {"field", "resource"}}.
     */
    static class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int mCode;
        final String mField, mResource;

        Fail(int code, String message, String field, String resource) {
            super(message);
            mCode = code;
            mField = field;
            mResource = resource;
        }
    }

    // ---- start, stop and the helpers for tests ----

    /**
     * Binds 127.0.0.1 on the port (0: any free one) and starts serving; returns the port.
     */
    public synchronized int start(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.createContext("/", this::handle);
        mServer.start();
        mPort = mServer.getAddress().getPort();
        return mPort;
    }

    public synchronized String url() {
        return "http://127.0.0.1:" + mPort + "/";
    }

    public void stop() {
        mServer.stop(0);
    }

    public synchronized String lastSmsCode(String mobile) {
        Sms sms = mCodes.get(mobile);
        return sms == null ? null : sms.mCode;
    }

    /**
     * Registers a user; the password is stored as the MD5 hex the app sends. Returns the user id.
     */
    public synchronized long addUser(String mobile, String plainPassword, String name) {
        User u = new User();
        u.mId = mNextUserId++;
        u.mMobile = mobile;
        u.mPassword = md5(plainPassword);
        u.mName = name;
        mUsers.put(mobile, u);
        return u.mId;
    }

    /**
     * Signs the user in without the app and returns the new token (for tests that start logged in).
     */
    public synchronized String tokenFor(String mobile) {
        return newToken(mUsers.get(mobile));
    }

    /**
     * The stored user as patient/me answers it, plus "password" (the stored MD5 hex); null if unknown.
     */
    public synchronized JsonObject user(String mobile) {
        User u = mUsers.get(mobile);
        if (u == null) {
            return null;
        }
        JsonObject o = userJson(u);
        o.addProperty("password", u.mPassword);
        return o;
    }

    /**
     * A device the server knows, bound to nobody; the MAC in the server's form (12 hex digits).
     */
    public synchronized void addDevice(String chId, String bluetoothMac, String hardwareVersion,
            String softwareVersion) {
        Dev d = new Dev();
        d.mId = mNextDeviceId++;
        d.mChId = chId;
        d.mModel = hardwareVersion;
        d.mName = chId;
        d.mMac = bluetoothMac.replace(":", "").toUpperCase();
        d.mHardware = hardwareVersion;
        d.mSoftware = softwareVersion;
        mDevices.put(chId, d);
    }

    public synchronized void bindDevice(String mobile, String chId) {
        bind(mUsers.get(mobile), chId);
    }

    /**
     * The mobile of the user holding the device, or null.
     */
    public synchronized String holder(String chId) {
        Dev d = mDevices.get(chId);
        return d == null || d.mHolder == null ? null : d.mHolder.mMobile;
    }

    public synchronized void addEpisode(String chId, long producedAtMillis, int freezedDurationSeconds) {
        mDevices.get(chId).mEpisodes.add(new long[]{producedAtMillis, freezedDurationSeconds});
    }

    public synchronized void setConfig(String chId, int helpType, int autoClose, int voiceFrequency,
            int volume) {
        JsonObject c = new JsonObject();
        c.addProperty("helpType", helpType);
        c.addProperty("autoClose", autoClose);
        c.addProperty("voiceFrequency", voiceFrequency);
        c.addProperty("volume", volume);
        mDevices.get(chId).mConfig = c;
    }

    /**
     * The config stored for the device, or null when none was ever set.
     */
    public synchronized JsonObject config(String chId) {
        JsonObject c = mDevices.get(chId).mConfig;
        return c == null ? null : c.deepCopy();
    }

    /**
     * Forgets every token, so each authenticated request answers 401.
     */
    public synchronized void expireTokens() {
        mTokens.clear();
    }

    /**
     * Loads users and devices from a seed file. Episode times are relative to now: "daysAgo" and
     * "minuteOfDay" (local time), so the seed always has data for today.
     */
    public synchronized void seed(File json) throws IOException {
        JsonObject root = new JsonParser().parse(new String(Files.readAllBytes(json.toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : array(root, "users")) {
            JsonObject o = e.getAsJsonObject();
            String mobile = o.get("mobile").getAsString();
            addUser(mobile, o.get("password").getAsString(), str(o, "name", null));
            applyProfile(mUsers.get(mobile), o);
        }
        for (JsonElement e : array(root, "devices")) {
            JsonObject o = e.getAsJsonObject();
            String chId = o.get("chId").getAsString();
            addDevice(chId, o.get("bluetoothMAC").getAsString(), str(o, "hardwareVersion", null),
                    str(o, "softwareVersion", null));
            Dev d = mDevices.get(chId);
            d.mModel = str(o, "model", d.mModel);
            d.mName = str(o, "name", d.mName);
            if (has(o, "boundTo")) {
                bindDevice(o.get("boundTo").getAsString(), chId);
            }
            if (has(o, "config")) {
                d.mConfig = configOf(o.getAsJsonObject("config"));
            }
            for (JsonElement ep : array(o, "episodes")) {
                JsonObject p = ep.getAsJsonObject();
                long day = LocalDate.now().minusDays(p.get("daysAgo").getAsLong())
                        .atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
                addEpisode(chId, day + p.get("minuteOfDay").getAsLong() * 60000L,
                        p.get("freezedDuration").getAsInt());
            }
        }
    }

    /**
     * Start command: port (default 8090) and seed file (default stubs/server/seed.json).
     */
    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer();
        server.seed(new File(args.length > 1 ? args[1] : "stubs/server/seed.json"));
        server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("stub server: " + server.url());
    }

    // ---- requests ----

    private synchronized void handle(HttpExchange exchange) {
        try {
            Call c = new Call(exchange);
            try {
                JsonElement out = route(c);
                if (out != null) {
                    c.sendJson(200, out);
                }
            } catch (Fail f) {
                JsonObject error = new JsonObject();
                error.addProperty("field", f.mField);
                error.addProperty("resource", f.mResource);
                JsonObject body = new JsonObject();
                body.addProperty("message", f.getMessage());
                body.add("error", error);
                c.sendJson(f.mCode, body);
            } catch (RuntimeException e) {
                JsonObject body = new JsonObject();
                body.addProperty("message", "服务器错误: " + e);
                c.sendJson(500, body);
            }
        } catch (IOException e) {
            System.out.println("stub server: " + e);
        } finally {
            exchange.close();
        }
    }

    /**
     * Picks the handler by method and path; the segment after users/, devices/ or files/ is the
     * argument.
     */
    private JsonElement route(Call c) throws IOException {
        String[] seg = c.mPath.split("/");
        String arg = null;
        for (int i = 1; i < seg.length; i++) {
            if (Arrays.asList("users", "devices", "files").contains(seg[i - 1])) {
                arg = seg[i];
                seg[i] = "*";
            }
        }
        switch (c.mMethod + " " + String.join("/", seg)) {
            case "GET user_center/v3_1/user/exist":
                return exist(c);
            case "POST message_center/v3_1/sms/checkcode":
                return sendCode(c);
            case "GET message_center/v3_1/sms/checkcode":
                checkCode(c.mQuery.get("mobile"), c.mQuery.get("checkCode"));
                return obj("mobile", c.mQuery.get("mobile"));
            case "POST user_center/v3_1/user/signUp":
                return signUp(c.json());
            case "POST user_center/v3_1/user/signIn":
                return signIn(c.json());
            case "PUT user_center/v3_1/user/resetPassword":
                return resetPassword(c.json());
            case "PUT user_center/v3_1/users/*/password":
                return changePassword(me(c), arg, c.json());
            case "GET ydl_center/v3_1/patient/me":
                return userJson(me(c));
            case "PUT v3/users/*":
                return updateUser(me(c), arg, c.json());
            case "POST v3/file/upload/withParams2":
                return upload(me(c), c);
            case "GET files/*":
                sendFile(c, arg);
                return null;
            case "GET v3/device/mime":
                return myDevices(me(c), c.mQuery.get("deviceTypes"));
            case "PUT v3/device/bind":
                return info(bind(me(c), str(c.json(), "chId", null)));
            case "PUT v3/device/unbind":
                return info(unbind(me(c), str(c.json(), "chId", null)));
            case "GET v3/devices/*":
                me(c);
                return info(device(arg));
            case "GET v3/devices/*/datas":
                me(c);
                return episodes(device(arg), c);
            case "GET v3/devices/*/datas/fogStat":
                me(c);
                return fogStat(device(arg), c);
            case "GET v3/devices/*/config":
                me(c);
                Dev d = device(arg);
                return d.mConfig != null ? d.mConfig : configOf(new JsonObject());
            case "PUT v3/devices/*/config":
                me(c);
                Dev dev = device(arg);
                dev.mConfig = configOf(c.json());
                return dev.mConfig;
            default:
                throw new Fail(404, "接口不存在: " + c.mMethod + " " + c.mPath, "path", "api");
        }
    }

    /**
     * The user of the Bearer token; 401 for a missing or unknown one.
     */
    private User me(Call c) {
        String auth = c.header("Authorization");
        User u = auth == null ? null : mTokens.get(auth.replaceFirst("^Bearer ", ""));
        if (u == null) {
            throw new Fail(401, "登录已失效，请重新登录", "token", "user");
        }
        return u;
    }

    // ---- accounts ----

    private JsonElement exist(Call c) {
        String mobile = c.mQuery.get("mobile");
        throttle(mobile);
        if (!mUsers.containsKey(mobile)) {
            throw new Fail(404, "该手机号未注册", "mobile", "user");
        }
        return obj("mobile", mobile);
    }

    /**
     * 429 while the last code for the mobile is less than 60 s old.
     */
    private void throttle(String mobile) {
        Sms sms = mCodes.get(mobile);
        if (sms != null && System.currentTimeMillis() - sms.mAt < 60000L) {
            throw new Fail(429, "验证码发送过于频繁，请稍后再试", "mobile", "checkCode");
        }
    }

    private JsonElement sendCode(Call c) {
        String mobile = str(c.json(), "mobile", null);
        if (mobile == null || mobile.isEmpty()) {
            throw new Fail(400, "请输入手机号", "mobile", "checkCode");
        }
        throttle(mobile);
        Sms sms = new Sms();
        sms.mCode = String.format("%06d", mRandom.nextInt(1000000));
        sms.mAt = System.currentTimeMillis();
        mCodes.put(mobile, sms);
        System.out.println("[短信] " + mobile + " 验证码: " + sms.mCode);
        return obj("mobile", mobile);
    }

    private void checkCode(String mobile, String code) {
        Sms sms = mCodes.get(mobile);
        if (sms == null || sms.mCode == null || !sms.mCode.equals(code)) {
            throw new Fail(400, "验证码错误", "checkCode", "checkCode");
        }
    }

    private JsonElement signUp(JsonObject body) {
        String mobile = str(body, "mobile", null);
        if (mUsers.containsKey(mobile)) {
            throw new Fail(409, "该手机号已注册", "mobile", "user");
        }
        checkCode(mobile, str(body, "checkCode", null));
        mCodes.get(mobile).mCode = null;
        User u = new User();
        u.mId = mNextUserId++;
        u.mMobile = mobile;
        u.mCc = str(body, "cc", u.mCc);
        u.mPassword = str(body, "password", "").toLowerCase();
        mUsers.put(mobile, u);
        return obj("token", newToken(u));
    }

    private JsonElement signIn(JsonObject body) {
        User u = mUsers.get(str(body, "mobile", ""));
        if (u == null || !u.mPassword.equalsIgnoreCase(str(body, "password", ""))) {
            throw new Fail(400, "用户名或密码错误", "password", "user");
        }
        return obj("token", newToken(u));
    }

    private JsonElement resetPassword(JsonObject body) {
        String mobile = str(body, "mobile", "");
        User u = mUsers.get(mobile);
        if (u == null) {
            throw new Fail(404, "该手机号未注册", "mobile", "user");
        }
        checkCode(mobile, str(body, "checkCode", null));
        mCodes.get(mobile).mCode = null;
        u.mPassword = str(body, "password", "").toLowerCase();
        return obj("mobile", mobile);
    }

    /**
     * Checks the old password, sets the new one and ends every session of the user.
     */
    private JsonElement changePassword(User u, String id, JsonObject body) {
        self(u, id);
        if (!u.mPassword.equalsIgnoreCase(str(body, "password", ""))) {
            throw new Fail(400, "原密码错误", "password", "user");
        }
        u.mPassword = str(body, "newPassword", "").toLowerCase();
        mTokens.values().removeIf(t -> t == u);
        return obj("token", newToken(u));
    }

    private void self(User u, String id) {
        if (!String.valueOf(u.mId).equals(id)) {
            throw new Fail(403, "无权操作该用户", "id", "user");
        }
    }

    private String newToken(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        mTokens.put(token, u);
        return token;
    }

    private JsonObject userJson(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.mId);
        o.addProperty("mobile", u.mMobile);
        o.addProperty("cc", u.mCc);
        o.addProperty("name", u.mName);
        o.addProperty("sex", u.mSex);
        o.addProperty("age", u.mBirthedAt == 0 ? 0 : Period.between(Instant.ofEpochMilli(u.mBirthedAt)
                .atZone(ZoneId.systemDefault()).toLocalDate(), LocalDate.now()).getYears());
        o.addProperty("province", u.mProvince);
        o.addProperty("city", u.mCity);
        o.addProperty("headUrl", u.mHeadUrl);
        o.addProperty("birthedAt", u.mBirthedAt);
        o.addProperty("diseasedAt", u.mDiseasedAt);
        o.addProperty("height", u.mHeight);
        o.addProperty("weight", u.mWeight);
        return o;
    }

    private JsonElement updateUser(User u, String id, JsonObject body) {
        self(u, id);
        applyProfile(u, body);
        return userJson(u);
    }

    /**
     * Stores the profile fields present in the body (headFileUrl becomes the head URL).
     */
    private void applyProfile(User u, JsonObject b) {
        u.mName = str(b, "name", u.mName);
        u.mSex = has(b, "sex") ? b.get("sex").getAsInt() : u.mSex;
        u.mProvince = str(b, "province", u.mProvince);
        u.mCity = str(b, "city", u.mCity);
        u.mHeight = has(b, "height") ? b.get("height").getAsFloat() : u.mHeight;
        u.mWeight = has(b, "weight") ? b.get("weight").getAsFloat() : u.mWeight;
        u.mBirthedAt = has(b, "birthedAt") ? b.get("birthedAt").getAsLong() : u.mBirthedAt;
        u.mDiseasedAt = has(b, "diseasedAt") ? b.get("diseasedAt").getAsLong() : u.mDiseasedAt;
        u.mHeadUrl = str(b, "headFileUrl", u.mHeadUrl);
    }

    // ---- files ----

    /**
     * Stores each file part of the multipart body and answers [{id, fileName, fileUrl}].
     */
    private JsonElement upload(User u, Call c) {
        JsonArray out = new JsonArray();
        for (Call.Part part : c.parts()) {
            if (part.mFileName == null) {
                continue;
            }
            String id = String.valueOf(mNextFileId++);
            mFiles.put(id, part);
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("fileName", part.mFileName);
            o.addProperty("fileUrl", url() + "files/" + id);
            out.add(o);
        }
        if (out.size() == 0) {
            throw new Fail(400, "请选择要上传的文件", "file", "file");
        }
        return out;
    }

    private void sendFile(Call c, String id) throws IOException {
        Call.Part part = mFiles.get(id);
        if (part == null) {
            throw new Fail(404, "文件不存在", "id", "file");
        }
        c.send(200, part.mType == null || part.mType.contains("*") ? "application/octet-stream"
                : part.mType, part.mBytes);
    }

    // ---- devices ----

    private Dev device(String chId) {
        Dev d = chId == null ? null : mDevices.get(chId);
        if (d == null) {
            throw new Fail(404, "设备不存在", "chId", "device");
        }
        return d;
    }

    private Dev bind(User u, String chId) {
        Dev d = device(chId);
        if (d.mHolder != null && d.mHolder != u) {
            throw new Fail(409, "该设备已被其他用户绑定", "chId", "device");
        }
        if (d.mHolder == null) {
            d.mHolder = u;
            d.mBoundAt = System.currentTimeMillis();
        }
        u.mUnbound.remove(chId);
        return d;
    }

    private Dev unbind(User u, String chId) {
        Dev d = device(chId);
        if (d.mHolder != u) {
            throw new Fail(403, "该设备未绑定在当前账号", "chId", "device");
        }
        d.mHolder = null;
        d.mBoundAt = 0;
        u.mUnbound.put(chId, System.currentTimeMillis());
        return d;
    }

    /**
     * DeviceInfoEntity of the device as it is now (userId 0 when nobody holds it).
     */
    private JsonObject info(Dev d) {
        JsonObject o = new JsonObject();
        o.addProperty("hardwareVersion", d.mHardware);
        o.addProperty("softwareVersion", d.mSoftware);
        o.addProperty("bluetoothMAC", d.mMac);
        o.addProperty("chId", d.mChId);
        o.addProperty("userId", d.mHolder == null ? 0 : d.mHolder.mId);
        o.addProperty("boundAt", d.mBoundAt);
        return o;
    }

    /**
     * The user's devices of the asked types: the bound ones (latest bind first), then the ones the
     * user unbound (latest first) with bindStatus 2; a user who never had one gets an empty list.
     */
    private JsonElement myDevices(User u, String deviceTypes) {
        List<Dev> list = new ArrayList<>();
        for (Dev d : mDevices.values()) {
            if ((d.mHolder == u || u.mUnbound.containsKey(d.mChId)) && (deviceTypes == null
                    || Arrays.asList(deviceTypes.split(",")).contains(String.valueOf(d.mCategory)))) {
                list.add(d);
            }
        }
        list.sort(Comparator.comparing((Dev d) -> d.mHolder != u)
                .thenComparing(d -> -(d.mHolder == u ? d.mBoundAt : u.mUnbound.get(d.mChId))));
        JsonArray out = new JsonArray();
        for (Dev d : list) {
            long latest = 0;
            for (long[] ep : d.mEpisodes) {
                latest = Math.max(latest, ep[0]);
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", d.mId);
            o.addProperty("chId", d.mChId);
            o.addProperty("model", d.mModel);
            o.addProperty("userId", u.mId);
            o.addProperty("bindStatus", d.mHolder == u ? 1 : 2);
            o.addProperty("unboundAt", d.mHolder == u ? 0 : u.mUnbound.get(d.mChId));
            o.addProperty("category", d.mCategory);
            o.addProperty("name", d.mName);
            o.addProperty("latestDataAt", latest);
            o.addProperty("bluetoothMAC", d.mMac);
            out.add(o);
        }
        return out;
    }

    /**
     * The device's episodes in [startedAt, endedAt), by time.
     */
    private List<long[]> range(Dev d, Call c) {
        long[] r = {millis(c, "startedAt"), millis(c, "endedAt")};
        List<long[]> list = new ArrayList<>();
        for (long[] ep : d.mEpisodes) {
            if (ep[0] >= r[0] && ep[0] < r[1]) {
                list.add(ep);
            }
        }
        list.sort((a, b) -> Long.compare(a[0], b[0]));
        return list;
    }

    private static long millis(Call c, String key) {
        try {
            return Long.parseLong(c.mQuery.get(key));
        } catch (NumberFormatException e) {
            throw new Fail(400, "时间参数错误", key, "data");
        }
    }

    private JsonElement episodes(Dev d, Call c) {
        JsonArray out = new JsonArray();
        for (long[] ep : range(d, c)) {
            JsonObject o = new JsonObject();
            o.addProperty("producedAt", ep[0]);
            o.addProperty("freezedDuration", ep[1]);
            out.add(o);
        }
        return out;
    }

    /**
     * Hourly statistics from startedAt to endedAt, one entry per hour (the day's 24 bars), or an
     * empty list when the range holds no episode. An episode of 0 s counts as use (moveStatus 1)
     * without a freeze.
     */
    private JsonElement fogStat(Dev d, Call c) {
        List<long[]> eps = range(d, c);
        JsonArray out = new JsonArray();
        if (eps.isEmpty()) {
            return out;
        }
        long start = millis(c, "startedAt");
        long hours = (millis(c, "endedAt") - start + HOUR - 1) / HOUR;
        for (int h = 0; h < hours; h++) {
            long from = start + h * HOUR;
            long total = 0;
            int count = 0;
            int used = 0;
            for (long[] ep : eps) {
                if (ep[0] >= from && ep[0] < from + HOUR) {
                    used = 1;
                    total += ep[1];
                    count += ep[1] > 0 ? 1 : 0;
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("statAt", from);
            o.addProperty("freezedDuration", total);
            o.addProperty("freezedDurationAverage", count == 0 ? 0 : Math.round(total * 10.0 / count) / 10.0);
            o.addProperty("freezedCount", count);
            o.addProperty("moveStatus", used);
            out.add(o);
        }
        return out;
    }

    private static JsonObject configOf(JsonObject b) {
        JsonObject c = new JsonObject();
        for (String key : new String[]{"helpType", "autoClose", "voiceFrequency", "volume"}) {
            c.addProperty(key, has(b, key) ? b.get(key).getAsInt() : 0);
        }
        return c;
    }

    // ---- small helpers ----

    private static boolean has(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull();
    }

    private static String str(JsonObject o, String key, String otherwise) {
        return has(o, key) ? o.get(key).getAsString() : otherwise;
    }

    private static JsonArray array(JsonObject o, String key) {
        return has(o, key) ? o.getAsJsonArray(key) : new JsonArray();
    }

    private static JsonObject obj(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o;
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
