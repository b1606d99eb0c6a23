/*
 * Stand-in for the app's backend (not app code): the in-memory store behind BackendServer,
 * seeded from seed.json (a file path, or stubs/backend/seed.json, or /seed.json on the class
 * path). Collections are JSON arrays of records; what requests send is stored here and read back.
 * markPaid is for tests only: no endpoint of the server marks an order paid.
 */
package com.cysavan.dxxd.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Store {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();

    final JsonObject db;
    /** Uploaded files by key. */
    public final Map<String, byte[]> files = new HashMap<>();
    /** token -> user id. */
    private final Map<String, String> sessions = new HashMap<>();
    /** "country phone" -> the last code sent. */
    private final Map<String, String> codes = new HashMap<>();
    private final Set<String> uploadTokens = new HashSet<>();

    public Store(JsonObject db) {
        this.db = db;
    }

    /** Loads the seed: the given path, else stubs/backend/seed.json, else /seed.json on the class path. */
    public static Store load(String path) throws IOException {
        File f = new File(path != null ? path : "stubs/backend/seed.json");
        String text;
        if (f.isFile()) {
            text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
        } else {
            InputStream in = Store.class.getResourceAsStream("/seed.json");
            if (in == null) throw new IOException("seed.json not found");
            try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return new Store(new JsonParser().parse(reader).getAsJsonObject());
            }
        }
        return new Store(new JsonParser().parse(text).getAsJsonObject());
    }

    // ---- records ----

    public synchronized JsonArray list(String name) {
        if (!db.has(name)) db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }

    public synchronized JsonObject obj(String name) {
        if (!db.has(name)) db.add(name, new JsonObject());
        return db.getAsJsonObject(name);
    }

    public synchronized List<JsonObject> where(String name, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(name)) {
            JsonObject o = e.getAsJsonObject();
            if (value == null || value.equals(s(o, key))) out.add(o);
        }
        return out;
    }

    public synchronized JsonObject byId(String name, String id) {
        List<JsonObject> l = where(name, "id", id);
        return l.isEmpty() ? null : l.get(0);
    }

    /** Adds a record, giving it the next numeric id unless it has one. */
    public synchronized JsonObject add(String name, JsonObject o) {
        if (!o.has("id")) {
            long max = 0;
            for (JsonElement e : list(name)) {
                try {
                    max = Math.max(max, Long.parseLong(s(e.getAsJsonObject(), "id")));
                } catch (NumberFormatException ignored) {
                }
            }
            o.addProperty("id", String.valueOf(max + 1));
        }
        list(name).add(o);
        return o;
    }

    public synchronized boolean remove(String name, JsonObject o) {
        return list(name).remove(o);
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String date(long millis, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    JsonObject error(int status, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("errcode", status);
        o.addProperty("errmsg", msg);
        return o;
    }

    private static String random(int digits, String alphabet) {
        StringBuilder sb = new StringBuilder();
        for (int k = 0; k < digits; k++) sb.append(alphabet.charAt(RANDOM.nextInt(alphabet.length())));
        return sb.toString();
    }

    // ---- sign-in ----

    /** Issues a 6-digit code for the phone (what the SMS would carry). */
    public synchronized String issueCode(String country, String phone) {
        String code = random(6, "0123456789");
        codes.put(country + " " + phone, code);
        System.out.println("[backend stand-in] SMS to +" + country + " " + phone + ": code " + code);
        return code;
    }

    /** The last code issued for a phone; for tests, which read what the SMS would show. */
    public synchronized String lastCode(String country, String phone) {
        return codes.get(country + " " + phone);
    }

    /** Checks and spends the code; null when it is wrong. */
    public synchronized boolean checkCode(String country, String phone, String code) {
        String want = codes.get(country + " " + phone);
        if (want == null || code == null || !want.equals(code)) return false;
        codes.remove(country + " " + phone);
        return true;
    }

    /** The user with this field value, created (no membership, no purchases) when absent. */
    public synchronized JsonObject userBy(String field, String value, String nickname) {
        List<JsonObject> l = where("users", field, value);
        if (!l.isEmpty()) return l.get(0);
        JsonObject u = new JsonObject();
        u.addProperty(field, value);
        u.addProperty("nickname", nickname);
        u.addProperty("avatar_url", "image/avatar_default.png");
        u.addProperty("bucket_sid", 102938);
        u.addProperty("in_time", now().substring(0, 10));
        u.addProperty("intro", "");
        u.addProperty("medal", "0");
        u.addProperty("umoney", "0");
        long max = 10000;
        for (JsonElement e : list("users")) max = Math.max(max, Long.parseLong(s(e.getAsJsonObject(), "id")));
        u.addProperty("id", String.valueOf(max + 1));
        return add("users", u);
    }

    /** A new session token for the user; a login ends the user's sessions on other devices. */
    public synchronized String newSession(String userId) {
        sessions.values().removeIf(userId::equals);
        String token = random(32, "0123456789abcdef");
        sessions.put(token, userId);
        return token;
    }

    /** The user an authorization header names: "Bearer " + token, md5(uid:token) or base64(uid:token). */
    public synchronized JsonObject userForAuth(String header) {
        if (header == null) return null;
        String v = header.trim();
        if (v.regionMatches(true, 0, "Bearer ", 0, 7)) v = v.substring(7).trim();
        if (v.isEmpty()) return null;
        String decoded = "";
        try {
            decoded = new String(Base64.getDecoder().decode(v), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException ignored) {
        }
        for (Map.Entry<String, String> s : sessions.entrySet()) {
            String pair = s.getValue() + ":" + s.getKey();
            if (v.equals(s.getKey()) || v.equalsIgnoreCase(md5(pair)) || decoded.equals(pair)) {
                return byId("users", s.getValue());
            }
        }
        return null;
    }

    public static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A Qiniu-shaped upload token (ak:sign:base64(policy)) that the upload endpoint accepts. */
    public synchronized String newUploadToken(String key) {
        String policy = "{\"scope\":\"dxxd:" + key + "\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}";
        String token = "standin:" + random(27, "abcdefghijklmnopqrstuvwxyz0123456789") + "=:"
                + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
        uploadTokens.add(token);
        return token;
    }

    synchronized boolean isUploadToken(String token) {
        return uploadTokens.contains(token);
    }

    // ---- purchases ----

    /** The user's purchases still running or not. */
    public synchronized List<JsonObject> purchases(String userId) {
        return where("purchases", "user_id", userId);
    }

    /**
     * For tests only (no endpoint calls it): marks an order paid, as the payment service's
     * notification would, and grants what its goods carry (albums for their rights time, or the
     * membership). An installment's fenqi_sn ("order-seq") marks that installment repaid.
     */
    public synchronized void markPaid(String orderId) {
        if (orderId.contains("-")) {
            String[] sn = orderId.split("-");
            JsonObject order = byId("orders", sn[0]);
            if (!order.has("repaid")) order.add("repaid", new com.google.gson.JsonArray());
            order.getAsJsonArray("repaid").add(sn[1]);
            return;
        }
        JsonObject order = byId("orders", orderId);
        if (order == null) throw new IllegalArgumentException("no order " + orderId);
        order.addProperty("status", "paid");
        order.addProperty("pay_time", now());
        JsonObject goods = where("goods", "goods_sn", s(order, "goods_sn")).get(0);
        long start = System.currentTimeMillis();
        long hours = goods.has("ext_rights_time") ? goods.get("ext_rights_time").getAsLong() : 8760;
        String end = date(start + hours * 3600000L, "yyyy-MM-dd HH:mm:ss");
        if (goods.has("vip") && goods.get("vip").getAsBoolean()) {
            JsonObject vip = new JsonObject();
            vip.addProperty("start_time", now());
            vip.addProperty("end_time", end);
            byId("users", s(order, "user_id")).add("vipdata", vip);
        }
        for (JsonElement a : goods.getAsJsonArray("album_ids")) {
            JsonObject p = new JsonObject();
            p.addProperty("user_id", s(order, "user_id"));
            p.addProperty("album_id", a.getAsString());
            p.addProperty("order_id", orderId);
            p.addProperty("start_time", now());
            p.addProperty("end_time", end);
            add("purchases", p);
        }
    }
}
