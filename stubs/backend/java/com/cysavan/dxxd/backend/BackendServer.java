/*
 * Stand-in for the app's backend (not app code): a small HTTP server on 127.0.0.1 that answers the
 * endpoints of the api interfaces (TeachingClient under /teaching/, RestClient /passport/...,
 * VideoClient and the OkGo course download at the root) from a Store seeded by seed.json, plus
 * the Qiniu form upload (POST / multipart) and the files behind the bucket domains.
 * Start: new BackendServer(0, Store.load(null)).start(); or main(port [seedPath]).
 */
package com.cysavan.dxxd.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves every request through one handler that collapses repeated slashes, strips a leading
 * /teaching prefix, and fills a Req from the query string and from a form or JSON body. Multipart
 * bodies go straight to Uploads, and GET requests for stored files are answered as files. Any
 * other request runs the first registered Route whose method and case-insensitive path pattern
 * match, holding the Store's lock, and its result is wrapped in an envelope with errcode 0. An
 * ApiError becomes its own status, and any other exception becomes a 500.
 */
public class BackendServer {

    /** An error answer: a non-2xx status with {"errcode","errmsg"}. */
    public static class ApiError extends RuntimeException {
        final int status;

        public ApiError(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    public interface Handler {
        Object handle(Req r);
    }

    static class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.handler = handler;
            Matcher m = Pattern.compile("\\{(\\w+)\\}").matcher(path.replaceAll("^/", ""));
            StringBuffer sb = new StringBuffer();
            while (m.find()) {
                names.add(m.group(1));
                m.appendReplacement(sb, "([^/]+)");
            }
            m.appendTail(sb);
            pattern = Pattern.compile("/" + sb.toString().replaceAll("/$", "") + "/?", Pattern.CASE_INSENSITIVE);
        }
    }

    /** One request: path, query, form or JSON body fields, path parameters and the caller. */
    public static class Req {
        public final String method;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public JsonObject json = new JsonObject();
        public final String host;
        final String auth;
        final Store store;
        byte[] raw = new byte[0];
        String contentType = "";

        Req(String method, String path, String host, String auth, Store store) {
            this.method = method;
            this.path = path;
            this.host = host;
            this.auth = auth;
            this.store = store;
        }

        /** A parameter from the path, the query, the form or the JSON body; "" when absent. */
        public String p(String name) {
            String v = params.get(name);
            if (v == null && json.has(name) && !json.get(name).isJsonNull()) {
                JsonElement e = json.get(name);
                v = e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            return v == null ? "" : v;
        }

        public String p(String name, String def) {
            String v = p(name);
            return v.isEmpty() ? def : v;
        }

        public int i(String name, int def) {
            try {
                return Integer.parseInt(p(name).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** The signed-in user, or null. */
        public JsonObject user() {
            return store.userForAuth(auth);
        }

        /** The signed-in user; 401 without a token, 402 with one this server did not issue (or no longer knows). */
        public JsonObject me() {
            JsonObject u = user();
            if (u == null) {
                boolean sent = auth != null && !auth.replaceFirst("(?i)^\\s*bearer", "").trim().isEmpty();
                throw new ApiError(sent ? 402 : 401, "Access_token expired or no exist");
            }
            return u;
        }

        public String meId() {
            return me().get("id").getAsString();
        }

        public String uid() {
            JsonObject u = user();
            return u == null ? "0" : u.get("id").getAsString();
        }

        /** The base under which this server serves files (the bucket domains point here). */
        public String fileHost() {
            return host;
        }
    }

    private final List<Route> routes = new ArrayList<>();
    private final HttpServer server;
    public final Store store;

    public BackendServer(int port, Store store) throws IOException {
        this.store = store;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool(job -> {
            Thread t = new Thread(job, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        Api.register(this);
    }

    /** Declares one endpoint: method and a path as in the api interfaces ({name} = path parameter). */
    public void on(String method, String path, Handler handler) {
        routes.add(new Route(method, path, handler));
    }

    public BackendServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT/": the value for the dxxd.api.base system property. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** Sets the system properties the app reads (dxxd.api.base; Qiniu takes its host from it). */
    public BackendServer pointAppHere() {
        System.setProperty("dxxd.api.base", baseUrl());
        return this;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            java.net.URI uri = ex.getRequestURI();
            // "//v1/..." (the OkGo course download doubles the slash) parses as an authority
            String path = (uri.getScheme() == null && uri.getRawAuthority() != null ? "/" + uri.getRawAuthority() : "")
                    + (uri.getRawPath() == null ? "" : uri.getRawPath());
            path = path.replaceAll("/+", "/");
            if (path.toLowerCase().startsWith("/teaching/")) path = path.substring("/teaching".length());
            String host = ex.getRequestHeaders().getFirst("Host");
            Req r = new Req(ex.getRequestMethod(), path, host == null ? "127.0.0.1:" + port() : host,
                    ex.getRequestHeaders().getFirst("authorization"), store);
            parseQuery(ex.getRequestURI().getRawQuery(), r.params);
            r.raw = readAll(ex.getRequestBody());
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            r.contentType = ct == null ? "" : ct;
            String body = new String(r.raw, StandardCharsets.UTF_8);
            if (r.contentType.startsWith("application/x-www-form-urlencoded")) {
                parseQuery(body, r.params);
            } else if (r.contentType.startsWith("multipart/form-data")) {
                Object answer = Uploads.upload(r);
                send(ex, 200, answer, "application/json");
                return;
            } else if (body.trim().startsWith("{")) {
                r.json = new JsonParser().parse(body).getAsJsonObject();
            }
            if ("GET".equals(r.method) && Uploads.isFile(path)) {
                Uploads.serveFile(ex, store, path.substring(1));
                return;
            }
            for (Route route : routes) {
                if (!route.method.equals(r.method)) continue;
                Matcher m = route.pattern.matcher(path);
                if (!m.matches()) continue;
                for (int k = 0; k < route.names.size(); k++) {
                    r.params.put(route.names.get(k), URLDecoder.decode(m.group(k + 1), "UTF-8"));
                }
                Object data;
                synchronized (store) {
                    data = route.handler.handle(r);
                }
                JsonObject env = new JsonObject();
                env.addProperty("errcode", 0);
                env.addProperty("errmsg", "ok");
                env.add("data", Store.GSON.toJsonTree(data));
                send(ex, 200, env, "application/json");
                return;
            }
            throw new ApiError(404, "No routing path can be found for the request");
        } catch (ApiError e) {
            JsonObject err = new JsonObject();
            err.addProperty("errcode", e.status);
            err.addProperty("errmsg", e.getMessage());
            send(ex, e.status, err, "application/json");
        } catch (Exception e) {
            e.printStackTrace();
            JsonObject err = new JsonObject();
            err.addProperty("errcode", 500);
            err.addProperty("errmsg", String.valueOf(e));
            send(ex, 500, err, "application/json");
        }
    }

    static void send(HttpExchange ex, int status, Object body, String type) throws IOException {
        byte[] bytes = body instanceof byte[] ? (byte[]) body
                : (body instanceof JsonElement ? body.toString() : Store.GSON.toJson(body)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + (type.startsWith("application/json") ? "; charset=utf-8" : ""));
        ex.getResponseHeaders().set("X-Reqid", Long.toHexString(System.nanoTime()));
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        }
        ex.close();
    }

    static void parseQuery(String q, Map<String, String> into) throws IOException {
        if (q == null || q.isEmpty()) return;
        for (String pair : q.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            if (!into.containsKey(k)) into.put(k, v);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Runs the stand-in until killed: args = [port (0 = any free port)] [seed.json path]. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        BackendServer s = new BackendServer(port, Store.load(args.length > 1 ? args[1] : null)).start();
        System.out.println("backend stand-in listening on " + s.baseUrl() + " (set -Ddxxd.api.base=" + s.baseUrl() + ")");
        Thread.currentThread().join();
    }
}
