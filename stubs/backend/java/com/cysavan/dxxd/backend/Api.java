/*
 * Stand-in for the app's backend (not app code): the table of endpoints (paths and methods as the
 * app's api interfaces declare them) and the answers, computed from the Store and the request and
 * shaped as the beans the app parses. Lists the app reads as List<X> with one element get a
 * one-element array; a page past the end of a list answers 404 "no data".
 * Not answered: v1/vip/addVip/ (a membership grant: membership comes only from a paid order, and
 * only tests mark one paid, through Store.markPaid) and JD's saveOrder (another host).
 */
package com.cysavan.dxxd.backend;

import com.cysavan.dxxd.backend.BackendServer.ApiError;
import com.cysavan.dxxd.backend.BackendServer.Req;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.cysavan.dxxd.backend.Store.s;

final class Api {
    private static final String OK = "ok";

    private final Store st;

    private Api(Store st) {
        this.st = st;
    }

    // ---- small JSON helpers ----

    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) o.add((String) kv[k], Store.GSON.toJsonTree(kv[k + 1]));
        return o;
    }

    static JsonArray a(Iterable<?> items) {
        JsonArray arr = new JsonArray();
        for (Object x : items) arr.add(Store.GSON.toJsonTree(x));
        return arr;
    }

    static JsonArray one(Object x) {
        JsonArray arr = new JsonArray();
        arr.add(Store.GSON.toJsonTree(x));
        return arr;
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        if (page < 1) page = 1;
        int from = (page - 1) * size;
        if (from >= all.size() && page > 1) throw new ApiError(404, "no data");
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(all.size(), from + size)));
    }

    static JsonArray strings(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    static boolean contains(JsonArray arr, String v) {
        for (JsonElement e : arr) if (e.getAsString().equals(v)) return true;
        return false;
    }

    static void setIn(JsonArray arr, String v, boolean present) {
        for (int k = arr.size() - 1; k >= 0; k--) if (arr.get(k).getAsString().equals(v)) arr.remove(k);
        if (present) arr.add(v);
    }

    static long time(String t) {
        try {
            return new SimpleDateFormat(t.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd").parse(t).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    static List<JsonObject> newestFirst(List<JsonObject> l) {
        List<JsonObject> out = new ArrayList<>(l);
        Collections.sort(out, new Comparator<JsonObject>() {
            public int compare(JsonObject x, JsonObject y) {
                int c = s(y, "in_time").compareTo(s(x, "in_time"));
                return c != 0 ? c : Long.compare(Long.parseLong("0" + s(y, "id")), Long.parseLong("0" + s(x, "id"))); // seeded likes have no id
            }
        });
        return out;
    }

    // ---- views of records ----

    JsonObject album(String id) {
        JsonObject a = st.byId("albums", id);
        if (a == null) throw new ApiError(404, "no data");
        return a;
    }

    JsonObject course(String id) {
        JsonObject c = st.byId("courses", id);
        if (c == null) throw new ApiError(404, "no data");
        return c;
    }

    List<JsonObject> coursesOf(String albumId) {
        return st.where("courses", "album_id", albumId);
    }

    String teacherNames(JsonObject a) {
        StringBuilder sb = new StringBuilder();
        for (JsonElement t : strings(a, "teacher_ids")) {
            JsonObject tt = st.byId("teachers", t.getAsString());
            if (tt != null) sb.append(sb.length() > 0 ? "," : "").append(s(tt, "name"));
        }
        return sb.toString();
    }

    JsonArray cover(JsonObject x, String url, String sid) {
        return one(o("bucket_sid", x.get(sid), "type", "1", "url", x.get(url)));
    }

    JsonObject albumBrief(JsonObject a) {
        return o("album_id", s(a, "id"), "id", s(a, "id"), "name", s(a, "name"), "desc", s(a, "desc"),
                "course_count", String.valueOf(coursesOf(s(a, "id")).size()), "cover_url", s(a, "cover_url"),
                "cover_bucket_sid", a.get("cover_bucket_sid"), "is_finished", s(a, "is_finished"),
                "teacher_name", teacherNames(a), "paytype_id", s(a, "paytype_id"), "album_type_id", s(a, "type_id"),
                "ext_cover_url", cover(a, "cover_url", "cover_bucket_sid"));
    }

    int likeCount(String kind, String target) {
        int n = 0;
        for (JsonObject l : st.where("likes", "kind", kind)) if (s(l, "target_id").equals(target)) n++;
        return n;
    }

    boolean liked(String kind, String target, String uid) {
        for (JsonObject l : st.where("likes", "kind", kind)) {
            if (s(l, "target_id").equals(target) && s(l, "user_id").equals(uid)) return true;
        }
        return false;
    }

    void like(String kind, String target, String uid, boolean on) {
        for (JsonObject l : new ArrayList<>(st.where("likes", "kind", kind))) {
            if (s(l, "target_id").equals(target) && s(l, "user_id").equals(uid)) st.remove("likes", l);
        }
        if (on) st.add("likes", o("kind", kind, "target_id", target, "user_id", uid, "in_time", Store.now()));
    }

    JsonObject courseBrief(JsonObject c) {
        JsonObject a = album(s(c, "album_id"));
        JsonObject t = st.byId("teachers", s(c, "teacher_id"));
        String id = s(c, "id");
        return o("course_id", id, "album_id", s(a, "id"), "album_name", s(a, "name"), "album_type", s(a, "type_id"),
                "name", s(c, "name"), "cover_url", s(c, "cover_url"), "cover_bucket_sid", c.get("cover_bucket_sid"),
                "duration", s(c, "duration"), "teacher_name", t == null ? "" : s(t, "name"),
                "teacher_avatar_url", t == null ? "" : s(t, "avatar_url"), "teacher_bucket_sid", t == null ? 0 : t.get("avatar_bucket_sid"),
                "like_cnt", String.valueOf(likeCount("course", id)), "note_cnt", String.valueOf(st.where("notes", "course_id", id).size()),
                "is_free_listening", c.has("is_free_listening") ? c.get("is_free_listening") : o().get("x"),
                "ext_cover_url", cover(c, "cover_url", "cover_bucket_sid"), "course_name", s(c, "name"), "update_time", s(c, "day"));
    }

    JsonObject userInfo(String uid) {
        JsonObject u = st.byId("users", uid);
        if (u == null) return o("nickname", "", "avatar_url", "", "bucket_sid", 0, "intro", "");
        return o("id", uid, "nickname", s(u, "nickname"), "avatar_url", s(u, "avatar_url"), "bucket_sid", u.get("bucket_sid"), "intro", s(u, "intro"));
    }

    boolean vip(JsonObject u) {
        return u != null && u.has("vipdata") && time(s(u.getAsJsonObject("vipdata"), "end_time")) >= System.currentTimeMillis();
    }

    JsonObject purchase(JsonObject u, String albumId) {
        if (u == null) return null;
        for (JsonObject p : st.purchases(s(u, "id"))) if (s(p, "album_id").equals(albumId)) return p;
        return null;
    }

    /** 1 when the user may play the album's paid courses: a membership or a running purchase (what the app reads access from). */
    int permission(JsonObject u, JsonObject a) {
        JsonObject p = purchase(u, s(a, "id"));
        return vip(u) || (p != null && time(s(p, "end_time")) >= System.currentTimeMillis()) ? 1 : 0;
    }

    JsonObject goodsBySn(String sn) {
        List<JsonObject> g = st.where("goods", "goods_sn", sn);
        if (g.isEmpty()) throw new ApiError(404, "no data");
        return g.get(0);
    }

    JsonObject goodsView(JsonObject g) {
        JsonObject v = g.deepCopy();
        v.addProperty("goods_id", s(g, "id"));
        JsonArray list = new JsonArray();
        for (JsonElement id : strings(g, "album_ids")) {
            JsonObject a = st.byId("albums", id.getAsString());
            if (a != null) list.add(o("id", s(a, "id"), "name", s(a, "name")));
        }
        v.add("album_list", list);
        return v;
    }

    /** A note or an answer as the lists of notes show it. */
    JsonObject noteView(JsonObject n, String kind, String viewer) {
        String id = s(n, "id");
        JsonObject c = st.byId("courses", s(n, "course_id"));
        JsonObject q = st.byId("questions", s(n, "question_id"));
        String comments = kind.equals("note") ? "note_comments" : "answer_comments";
        String key = kind.equals("note") ? "note_id" : "answer_id";
        return o("id", id, "album_id", s(n, "album_id"), "course_id", s(n, "course_id"), "content", s(n, "content"),
                "user_id", s(n, "user_id"), "user_info", userInfo(s(n, "user_id")), "in_time", String.valueOf(time(s(n, "in_time")) / 1000),
                "format_time", s(n, "in_time").length() >= 16 ? s(n, "in_time").substring(0, 16) : s(n, "in_time"),
                "num_time", String.valueOf(time(s(n, "in_time")) / 1000),
                "images_url", n.has("images_url") ? n.get("images_url") : new JsonArray(),
                "like_cnt", String.valueOf(likeCount(kind, id)), "is_like", liked(kind, id, viewer), "is_my", s(n, "user_id").equals(viewer),
                "dis_cnt", String.valueOf(st.where(comments, key, id).size()), "is_publish", 0,
                "type", kind, "question_id", s(n, "question_id"),
                "question", o("title", q == null ? "" : s(q, "title")), "course_basic", c == null ? new JsonObject() : courseBrief(c),
                "yid", kind + id);
    }

    List<JsonObject> notesAndAnswers(String userId) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject n : st.where("notes", "user_id", userId)) all.add(tag(n, "note"));
        for (JsonObject n : st.where("answers", "user_id", userId)) all.add(tag(n, "answer"));
        return newestFirst(all);
    }

    static JsonObject tag(JsonObject n, String kind) {
        JsonObject c = n.deepCopy();
        c.addProperty("_kind", kind);
        return c;
    }

    /** PersonalTipsForTimeBean: the user's notes and answers grouped by course, newest course first. */
    JsonObject tipsByCourse(String userId, String albumId, String courseId, int page, int size, String viewer) {
        Map<String, List<JsonObject>> byCourse = new LinkedHashMap<>();
        for (JsonObject n : notesAndAnswers(userId)) {
            if (!albumId.isEmpty() && !s(n, "album_id").equals(albumId)) continue;
            if (!courseId.isEmpty() && !s(n, "course_id").equals(courseId)) continue;
            if (!byCourse.containsKey(s(n, "course_id"))) byCourse.put(s(n, "course_id"), new ArrayList<JsonObject>());
            byCourse.get(s(n, "course_id")).add(n);
        }
        JsonArray info = new JsonArray();
        for (String cid : page(new ArrayList<>(byCourse.keySet()), page, size)) {
            JsonArray items = new JsonArray();
            int notes = 0;
            for (JsonObject n : byCourse.get(cid)) {
                items.add(noteView(n, s(n, "_kind"), viewer));
                if (s(n, "_kind").equals("note")) notes++;
            }
            JsonObject c = st.byId("courses", cid);
            info.add(o("course_id", cid, "album_id", c == null ? "" : s(c, "album_id"), "course_basic", c == null ? new JsonObject() : courseBrief(c),
                    "note_answer_list", items, "note_cnt", String.valueOf(notes), "answer_cnt", String.valueOf(items.size() - notes)));
        }
        return o("info_list", info);
    }

    /** AlbumCourseListBean: the album, its courses (ordered, paged), its goods and latest comments. */
    JsonObject albumPage(Req r, String albumId) {
        JsonObject a = album(albumId);
        JsonObject u = r.user();
        List<JsonObject> courses = coursesOf(albumId);
        if ("desc".equalsIgnoreCase(r.p("order")) || "desc".equalsIgnoreCase(r.p("sort"))) Collections.reverse(courses);
        // the course list (asked for by order) comes a page of ten at a time, the app's page size; page 1 unless named
        int size = r.i("size", r.params.containsKey("order") ? 10 : 99999);
        List<JsonObject> shown = r.params.containsKey("page") || r.params.containsKey("order") ? page(courses, r.i("page", 1), size) : courses;
        String uid = r.uid();
        JsonArray list = new JsonArray();
        for (JsonObject c : shown) {
            JsonObject b = courseBrief(c);
            boolean listened = !where(st.where("listen_records", "course_id", s(c, "id")), "user_id", uid).isEmpty();
            b.addProperty("is_listen", listened ? "1" : "0");
            b.addProperty("is_learning_complete", listened ? 1 : 0);
            list.add(b);
        }
        JsonArray teachers = new JsonArray();
        for (JsonElement t : strings(a, "teacher_ids")) {
            JsonObject tt = st.byId("teachers", t.getAsString());
            if (tt != null) teachers.add(o("id", s(tt, "id"), "name", s(tt, "name"), "desc", s(tt, "desc"),
                    "avatar_url", s(tt, "avatar_url"), "avatar_bucket_sid", tt.get("avatar_bucket_sid")));
        }
        JsonObject view = albumBrief(a);
        view.addProperty("type_id", s(a, "type_id"));
        view.addProperty("play_count", s(a, "play_count"));
        view.addProperty("goods_sn", s(a, "goods_sn"));
        view.addProperty("is_permissions", permission(u, a));
        view.addProperty("comment_count", st.where("album_comments", "album_id", albumId).size());
        view.addProperty("learned_count", st.where("desks", "id", albumId).size());
        view.addProperty("cover_visibility", "1");
        view.add("album_intro", o("intro", s(a, "intro"), "objective", s(a, "objective"), "recommend", s(a, "recommend"),
                "requirement", s(a, "requirement"), "teacher", teachers, "content_teacher", teachers));
        JsonArray goods = new JsonArray();
        for (JsonObject g : st.where("goods", "goods_sn", s(a, "goods_sn"))) {
            JsonObject gv = goodsView(g);
            gv.addProperty("goods_name_short", s(g, "goods_name_short"));
            goods.add(gv);
        }
        JsonArray comments = new JsonArray();
        List<JsonObject> cl = newestFirst(st.where("album_comments", "album_id", albumId));
        for (JsonObject c : cl.subList(0, Math.min(3, cl.size()))) {
            JsonObject ui = userInfo(s(c, "user_id"));
            comments.add(o("content", s(c, "content"), "in_time", s(c, "in_time"), "nickname", ui.get("nickname"), "avatar_url", ui.get("avatar_url")));
        }
        return o("album", view, "course_list", list, "goods", goods, "comment_list", o("total_rows", cl.size(), "list", comments),
                "page_info", o("page", r.p("page", "1")), "sort", a(Collections.singletonList("asc")));
    }

    List<JsonObject> listOf(String name) {
        return st.where(name, "x", null);
    }

    static List<JsonObject> where(List<JsonObject> l, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : l) if (value.equals(s(o, key))) out.add(o);
        return out;
    }

    /** CourseDetailsBean: the course with its text, audio, questions and the caller's permission. */
    JsonObject courseDetails(Req r, String courseId) {
        JsonObject c = course(courseId);
        JsonObject a = album(s(c, "album_id"));
        JsonObject u = r.user();
        JsonObject t = st.byId("teachers", s(c, "teacher_id"));
        int perm = "1".equals(s(c, "is_free_listening")) ? 1 : permission(u, a);
        JsonObject basic = o("id", courseId, "course_id", courseId, "name", s(c, "name"), "content", s(c, "content"),
                "album_id", s(a, "id"), "album_name", s(a, "name"), "album_type_id", s(a, "type_id"), "paytype_id", s(a, "paytype_id"),
                "album_cover_url", s(a, "cover_url"), "album_cover_bucket_sid", a.get("cover_bucket_sid"),
                "cover_url", s(c, "cover_url"), "cover_bucket_sid", c.get("cover_bucket_sid"), "ext_cover_url", cover(c, "cover_url", "cover_bucket_sid"),
                "explain_id", courseId, "is_like", liked("course", courseId, r.uid()), "is_permissions", perm,
                "like_count", String.valueOf(likeCount("course", courseId)), "note_count", String.valueOf(st.where("notes", "course_id", courseId).size()),
                "teacher", t == null ? "" : s(t, "name"), "teachers", t == null ? "" : s(t, "name"), "teacher_id", s(c, "teacher_id"), "teacher_ids", s(c, "teacher_id"));
        JsonArray questions = new JsonArray();
        JsonArray qa = new JsonArray();
        for (JsonObject q : st.where("questions", "course_id", courseId)) {
            List<JsonObject> answers = newestFirst(st.where("answers", "question_id", s(q, "id")));
            questions.add(o("id", s(q, "id"), "title", s(q, "title"), "answer_cnt", String.valueOf(answers.size())));
            JsonObject first = answers.isEmpty() ? null : answers.get(0);
            JsonObject ui = first == null ? null : userInfo(s(first, "user_id"));
            qa.add(o("id", s(q, "id"), "questions", s(q, "title"), "answer_cnt", String.valueOf(answers.size()),
                    "answer", first == null ? null : o("answer", s(first, "content"), "nickname", ui.get("nickname"), "avatar", ui.get("avatar_url"), "bucket_sid", ui.get("bucket_sid"))));
        }
        // a file of a public bucket is named by its full address (the app compares the playing address with it), in audio[] and in media_url alike
        JsonArray audio = new JsonArray();
        for (JsonElement au : strings(c, "audio")) {
            JsonObject v = au.getAsJsonObject().deepCopy();
            for (JsonObject b : listOf(st, "buckets")) if (s(b, "sid").equals(s(v, "url_bucket_sid")) && !b.get("is_private").getAsBoolean()) v.addProperty("url", "http://" + r.fileHost() + "/" + s(v, "url"));
            audio.add(v);
        }
        JsonObject audio0 = audio.size() > 0 ? audio.get(0).getAsJsonObject() : new JsonObject();
        // the seed's paragraph type 1 is a text paragraph, named as the app reads it ("text"; "image" holds a picture's JSON)
        JsonArray paragraphs = strings(c, "paragraph").deepCopy();
        for (int i = 0; i < paragraphs.size(); i++) if ("1".equals(s(paragraphs.get(i).getAsJsonObject(), "type"))) paragraphs.get(i).getAsJsonObject().addProperty("type", "text");
        JsonObject explain = o("duration", s(c, "duration"), "media_url", s(audio0, "url"), "media_bucket_sid", audio0.get("url_bucket_sid"),
                "paragraph", paragraphs, "like_count", String.valueOf(likeCount("course", courseId)),
                "verse_word", s(c, "verse_word"), "verse_author", s(c, "verse_author"));
        // the listening version (pronounce) is a file of its own beside the explained lesson
        JsonObject pronounce = explain.deepCopy();
        pronounce.addProperty("media_url", s(audio0, "url").replace(".mp3", "_pronounce.mp3"));
        return o("basic", basic, "audio", audio, "explain_info", explain, "pronounce_info", pronounce, "question", questions,
                "questionsanswers", qa, "recommend", strings(c, "recommend"));
    }

    JsonObject addressOf(Req r) {
        JsonObject ad = st.byId("addresses", r.p("address_id"));
        if (ad == null || !s(ad, "user_id").equals(r.meId())) throw new ApiError(404, "no data");
        return ad;
    }

    void setDefault(String uid, JsonObject keep) {
        for (JsonObject x : st.where("addresses", "user_id", uid)) if (x != keep) x.addProperty("is_default", "0");
    }

    JsonObject profile(JsonObject u) {
        JsonObject p = u.deepCopy();
        p.remove("vipdata");
        p.remove("wechat_openid");
        return p;
    }

    /** The fields a profile edit may change. */
    static final String[] PROFILE = {"nickname", "sex", "birthday", "intro", "college", "job", "city", "address", "avatar_url", "bucket_sid"};

    Object editProfile(Req r) {
        JsonObject u = r.me();
        for (String f : PROFILE) if (r.params.containsKey(f)) u.addProperty(f, r.p(f));
        return OK;
    }

    JsonObject userCard(String uid, String viewer) {
        JsonObject u = st.byId("users", uid);
        JsonObject v = userInfo(uid);
        v.addProperty("fansnum", String.valueOf(st.where("follows", "target_id", uid).size()));
        v.addProperty("focusnum", String.valueOf(st.where("follows", "user_id", uid).size()));
        v.addProperty("medal", s(u, "medal"));
        v.addProperty("wechat", s(u, "wechat"));
        Set<String> days = new LinkedHashSet<>();
        long seconds = 0;
        for (JsonObject l : st.where("listen_records", "user_id", uid)) {
            days.add(s(l, "day"));
            seconds += (long) Double.parseDouble(s(l, "listened_time").isEmpty() ? "0" : s(l, "listened_time"));
        }
        v.addProperty("learning_days", String.valueOf(days.size() + (u == null ? 0 : u.has("learning_days") ? u.get("learning_days").getAsInt() : 0)));
        // the app reads learned_time in seconds (the seed holds minutes)
        v.addProperty("learned_time", String.valueOf(seconds + 60L * (u == null ? 0 : u.has("learned_time") ? u.get("learned_time").getAsInt() : 0)));
        // 3 = the viewer's own card, 2 = following each other, 1 = following, 0 = not
        v.addProperty("is_fcous", uid.equals(viewer) ? "3" : !follows(viewer, uid) ? "0" : follows(uid, viewer) ? "2" : "1");
        return v;
    }

    boolean follows(String who, String target) {
        return !where(st.where("follows", "user_id", who), "target_id", target).isEmpty();
    }

    JsonObject order(String id) {
        JsonObject ord = st.byId("orders", id);
        if (ord == null) throw new ApiError(404, "no data");
        return ord;
    }

    JsonArray radioProgramme(JsonObject p, String uid) {
        JsonObject ra = st.byId("radio_albums", s(p, "album_id"));
        boolean sub = ra != null && !where(st.where("radio_subscriptions", "album_id", s(ra, "id")), "user_id", uid).isEmpty();
        return one(o("id", s(p, "id"), "title", s(p, "title"), "url", s(p, "url"), "url_bucket_sid", p.get("url_bucket_sid"),
                // the app reads the start and end as epoch seconds
                "start_time", String.valueOf(time(s(p, "date") + " " + s(p, "start_time") + ":00") / 1000),
                "end_time", String.valueOf(time(s(p, "date") + " " + s(p, "end_time") + ":00") / 1000), "duration", s(p, "duration"),
                "cover", one(o("url", s(p, "cover_url"), "bucket_sid", p.get("bucket_sid"))),
                "teacher", one(o("name", s(p, "teacher"), "avatar", s(p, "teacher_avatar"), "avatar_bucket_sid", p.get("bucket_sid"))),
                "album", o("id", ra == null ? "" : s(ra, "id"), "name", ra == null ? "" : s(ra, "name"), "has_subscribed", sub ? 1 : 0)));
    }

    List<JsonObject> feed(List<JsonObject> items, Req r) {
        List<JsonObject> all = newestFirst(items);
        String last = r.p("last_id");
        if (!last.isEmpty() && !"0".equals(last)) {
            int k = 0;
            while (k < all.size() && !(s(all.get(k), "_kind") + s(all.get(k), "id")).equals(last)) k++;
            all = k < all.size() ? all.subList(k + 1, all.size()) : new ArrayList<JsonObject>();
            return page(all, 1, r.i("size", 10));
        }
        return page(all, r.i("page", 1), r.i("size", 10));
    }

    List<JsonObject> allNotesAndAnswers() {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject n : listOf("notes")) all.add(tag(n, "note"));
        for (JsonObject n : listOf("answers")) all.add(tag(n, "answer"));
        return all;
    }

    JsonArray ykers(List<JsonObject> items, String viewer) {
        JsonArray out = new JsonArray();
        for (JsonObject n : items) {
            JsonObject v = noteView(n, s(n, "_kind"), viewer);
            v.addProperty("type", s(n, "_kind")); // the feed's rows name their kind: "note" or "answer"
            out.add(v);
        }
        return out;
    }

    boolean matches(String text, String kw) {
        return !kw.isEmpty() && text.toLowerCase().contains(kw.toLowerCase());
    }

    JsonObject highlight(String name, String kw) {
        return o("name", a(Collections.singletonList(name.replace(kw, "<em>" + kw + "</em>"))));
    }

    // ---- the table ----

    static void register(BackendServer s) {
        final Api x = new Api(s.store);
        final Store st = s.store;
        registerRest(s, x, st);

        // start, ad, version, buckets
        s.on("GET", "v1/start", r -> listOf(st, "ads"));
        s.on("POST", "v1/start", r -> {
            JsonObject ad = st.byId("ads", r.p("id"));
            if (ad == null) throw new ApiError(404, "no data");
            for (String f : new String[]{"received_num", "click_num"}) {
                if (!r.p(f).isEmpty()) ad.addProperty(f, (ad.has(f) ? ad.get(f).getAsInt() : 0) + r.i(f, 1));
            }
            return OK;
        });
        s.on("GET", "version", r -> {
            JsonObject v = st.obj("version");
            return o("client", o("android", o("latest", o("version_name", s(v, "version_name"), "version_code", s(v, "version_code"),
                    "description", s(v, "description"), "download_url", "http://" + r.fileHost() + "/" + s(v, "download_key")),
                    "support", o("version_code", s(v, "support_code")))));
        });
        s.on("GET", "v1/resultfs/getBucketList", r -> {
            JsonArray items = new JsonArray();
            for (JsonObject b : listOf(st, "buckets")) {
                items.add(o("sid", b.get("sid"), "is_private", b.get("is_private"),
                        "domains", one(o("host", r.fileHost(), "protocol", "http", "weight", 1))));
            }
            return o("items", items);
        });
        s.on("POST", "v1/resultfs/getDownloadBucketToken", r -> {
            String key = r.p("file_key");
            if (key.isEmpty()) throw new ApiError(400, "file_key required");
            for (JsonObject c : listOf(st, "courses")) {
                for (JsonElement au : strings(c, "audio")) {
                    if (s(au.getAsJsonObject(), "url").equals(key) && !"1".equals(s(c, "is_free_listening"))
                            && x.permission(r.user(), x.album(s(c, "album_id"))) == 0) throw new ApiError(403, "no permission");
                }
            }
            String token = Store.md5(key + r.p("timestamp"));
            return o("download_url", "http://" + r.p("domain_host", r.fileHost()) + "/" + key + "?e=" + (System.currentTimeMillis() / 1000 + 3000) + "&token=" + token,
                    "download_token", token, "expire_time", r.i("expire_in", 3000));
        });
        s.on("POST", "v1/managerecommend/list", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : listOf(st, "managers")) out.add(x.manager(s(m, "unique_id"), r.uid()));
            return out;
        });

        // sign-in
        s.on("POST", "/passport/captcha/login", r -> sendCode(st, r));
        s.on("POST", "/passport/captcha/binding", r -> sendCode(st, r));
        s.on("POST", "/passport/login/mobile", r -> {
            String cc = r.p("country_code", "86"), phone = r.p("mobilephone");
            if (!st.checkCode(cc, phone, r.p("captcha"))) throw new ApiError(400, "验证码错误");
            JsonObject u = st.userBy("mobilephone", phone, "用户" + phone.substring(Math.max(0, phone.length() - 4)));
            u.addProperty("country_code", cc);
            return o("token", o("access_token", st.newSession(s(u, "id"))), "user", o("sid", s(u, "id")));
        });
        s.on("POST", "/passport/login/wxapp", r -> {
            if (r.p("code").isEmpty()) throw new ApiError(400, "code required");
            JsonObject u = st.userBy("wechat_openid", "wx-" + r.p("code"), "微信用户");
            return o("token", o("access_token", st.newSession(s(u, "id"))), "user", o("sid", s(u, "id")));
        });
        s.on("POST", "/passport/binding/mobilephone", r -> {
            JsonObject u = r.me();
            String cc = r.p("country_code", "86"), phone = r.p("mobilephone");
            if (!st.checkCode(cc, phone, r.p("captcha"))) throw new ApiError(400, "验证码错误");
            if (!st.where("users", "mobilephone", phone).isEmpty()) throw new ApiError(400, "该手机号已绑定");
            u.addProperty("mobilephone", phone);
            u.addProperty("country_code", cc);
            return OK;
        });

        // home, specials, search, teachers, classes
        s.on("GET", "v1/homepage", r -> {
            Map<String, JsonArray> days = new LinkedHashMap<>();
            List<JsonObject> courses = listOf(st, "courses");
            Collections.sort(courses, (p, q) -> s(q, "day").compareTo(s(p, "day")));
            for (JsonObject c : courses) {
                if (s(c, "day").isEmpty()) continue;
                if (!days.containsKey(s(c, "day"))) {
                    if (days.size() == 7) break;
                    days.put(s(c, "day"), new JsonArray());
                }
                days.get(s(c, "day")).add(x.courseBrief(c));
            }
            JsonArray course = new JsonArray();
            String[] weeks = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
            for (Map.Entry<String, JsonArray> d : days.entrySet()) {
                java.util.Calendar cal = java.util.Calendar.getInstance();
                cal.setTimeInMillis(time(d.getKey()));
                course.add(o("day", d.getKey(), "week", weeks[cal.get(java.util.Calendar.DAY_OF_WEEK) - 1], "day_course_data", d.getValue()));
            }
            JsonArray specials = new JsonArray();
            for (JsonObject sp : st.where("specials", "is_home", "1")) specials.add(x.specialBrief(sp));
            return one(o("banner", st.list("banners"), "course", course, "special", specials));
        });
        s.on("GET", "v1/course/specialinfo/{id}", r -> {
            JsonObject sp = st.byId("specials", r.p("id"));
            if (sp == null) throw new ApiError(404, "no data");
            JsonArray content = new JsonArray();
            int n = 0;
            for (JsonElement sec : strings(sp, "sections")) {
                JsonArray cs = new JsonArray();
                for (JsonElement cid : strings(sec.getAsJsonObject(), "course_ids")) {
                    JsonObject c = st.byId("courses", cid.getAsString());
                    if (c != null) cs.add(x.courseBrief(c));
                }
                n += cs.size();
                content.add(o("name", s(sec.getAsJsonObject(), "name"), "desc", s(sec.getAsJsonObject(), "desc"), "course", cs));
            }
            JsonObject v = x.specialBrief(sp);
            v.addProperty("course_cnt", String.valueOf(n));
            v.add("content", content);
            return one(v);
        });
        s.on("POST", "v1/special/index", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject sp : page(listOf(st, "specials"), r.i("page", 1), r.i("per_page", 10))) list.add(x.specialBrief(sp));
            return o("list", list);
        });
        s.on("GET", "v1/search/hotwords", r -> st.list("hotwords"));
        s.on("POST", "v1/search", r -> {
            String kw = r.p("keywords").trim(); // a blank word matches nothing (matches())
            JsonArray albums = new JsonArray(), courses = new JsonArray(), teachers = new JsonArray();
            for (JsonObject al : listOf(st, "albums")) {
                if (x.matches(s(al, "name"), kw)) {
                    JsonObject b = x.albumBrief(al);
                    b.add("highlight", x.highlight(s(al, "name"), kw));
                    albums.add(b);
                }
            }
            for (JsonObject c : listOf(st, "courses")) {
                if (x.matches(s(c, "name"), kw) || x.matches(s(c, "content"), kw)) {
                    JsonObject b = x.courseBrief(c);
                    b.add("highlight", x.highlight(s(c, "name"), kw));
                    courses.add(b);
                }
            }
            for (JsonObject t : listOf(st, "teachers")) {
                if (x.matches(s(t, "name"), kw)) {
                    teachers.add(o("id", s(t, "id"), "name", s(t, "name"), "avatar_url", s(t, "avatar_url"),
                            "avatar_bucket_sid", t.get("avatar_bucket_sid"), "highlight", x.highlight(s(t, "name"), kw)));
                }
            }
            return one(o("album", albums, "course", courses, "teacher", teachers));
        });
        s.on("GET", "v1/teacher/read/{teacher_id}", r -> {
            JsonObject t = st.byId("teachers", r.p("teacher_id"));
            if (t == null) throw new ApiError(404, "no data");
            JsonArray albums = new JsonArray();
            for (JsonObject al : listOf(st, "albums")) if (contains(strings(al, "teacher_ids"), s(t, "id"))) albums.add(x.albumBrief(al));
            return one(o("teacher_info", one(o("name", s(t, "name"), "avatar_url", s(t, "avatar_url"), "cover_bucket_sid", t.get("avatar_bucket_sid"),
                    "intro", s(t, "intro"))), "album_list", albums));
        });
        s.on("POST", "v1/album/classtree", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject cl : listOf(st, "classes")) out.add(o("class_name", s(cl, "class_name"), "type", 1, "children", strings(cl, "children")));
            return out;
        });
        s.on("GET", "v1/album/classalbums/{classId}", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject al : st.where("albums", "class_id", r.p("classId"))) {
                out.add(o("id", s(al, "id"), "name", s(al, "name"), "cover_url", s(al, "cover_url"), "cover_bucket_sid", al.get("cover_bucket_sid"), "paytype_id", s(al, "paytype_id")));
            }
            return out;
        });
        s.on("GET", "v1/album/albumhome", r -> {
            JsonArray free = new JsonArray(), tree = new JsonArray(), specials = new JsonArray(), teachers = new JsonArray();
            Map<String, JsonArray> genres = new LinkedHashMap<>();
            for (JsonObject al : listOf(st, "albums")) {
                JsonObject b = x.albumBrief(al);
                tree.add(b);
                if (!"4".equals(s(al, "paytype_id"))) free.add(b);
                if (!genres.containsKey(s(al, "genre"))) genres.put(s(al, "genre"), new JsonArray());
                genres.get(s(al, "genre")).add(b);
            }
            JsonArray genre = new JsonArray();
            for (Map.Entry<String, JsonArray> g : genres.entrySet()) genre.add(o("genre_name", g.getKey(), "headings", g.getKey(), "album_list", g.getValue()));
            for (JsonObject sp : listOf(st, "specials")) specials.add(x.specialBrief(sp));
            for (JsonObject t : listOf(st, "teachers")) teachers.add(o("id", s(t, "id"), "name", s(t, "name"), "avatar_url", s(t, "avatar_url"), "desc", s(t, "desc")));
            return one(o("free_course_album", free, "genre", genre, "special", specials, "TREE", one(o("album_tree", tree)), "teacher", teachers));
        });

        // albums and courses
        s.on("GET", "v1/course/{album_id}", r -> one(x.albumPage(r, r.p("album_id"))));
        s.on("GET", "v1/album/goodsInfo/{album_id}", r -> x.albumPage(r, r.p("album_id")));
        s.on("GET", "v1/course/{courseId}/read", r -> one(x.courseDetails(r, r.p("courseId"))));
        s.on("GET", "v1/course/{courseId}/heavycourse", r -> one(x.courseDetails(r, r.p("courseId"))));
        s.on("GET", "v1/album/comment/{album_id}/{page}/{sort}", r -> {
            x.album(r.p("album_id"));
            List<JsonObject> cs = newestFirst(st.where("album_comments", "album_id", r.p("album_id")));
            if ("hot".equalsIgnoreCase(r.p("sort")) || "2".equals(r.p("sort"))) {
                Collections.sort(cs, (p, q) -> x.likeCount("album_comment", s(q, "id")) - x.likeCount("album_comment", s(p, "id")));
            }
            JsonArray list = new JsonArray();
            for (JsonObject c : page(cs, r.i("page", 1), 10)) {
                JsonObject ui = x.userInfo(s(c, "user_id"));
                list.add(o("id", s(c, "id"), "user_id", s(c, "user_id"), "content", s(c, "content"), "in_time", s(c, "in_time"),
                        "nickname", ui.get("nickname"), "avatar_url", ui.get("avatar_url"), "intro", ui.get("intro"),
                        "like_count", String.valueOf(x.likeCount("album_comment", s(c, "id"))),
                        "is_my_like", x.liked("album_comment", s(c, "id"), r.uid()) ? "1" : "0"));
            }
            return o("list", list, "total_rows", String.valueOf(cs.size()));
        });
        s.on("POST", "v1/album/commentsave/{album_id}", r -> {
            String uid = r.meId();
            x.album(r.p("album_id"));
            if (r.p("content").trim().isEmpty()) throw new ApiError(400, "评论内容不能为空");
            st.add("album_comments", o("album_id", r.p("album_id"), "user_id", uid, "content", r.p("content"), "in_time", Store.now()));
            return OK;
        });
        s.on("POST", "v1/album/commentlike/{album_comment_id}", r -> likeExisting(x, r, "album_comment", "album_comment_id", "album_comments", true));
        s.on("POST", "v1/album/commentunlike/{album_comment_id}", r -> likeExisting(x, r, "album_comment", "album_comment_id", "album_comments", false));
        s.on("POST", "v1/album/commentdelete/{album_comment_id}", r -> {
            JsonObject c = st.byId("album_comments", r.p("album_comment_id"));
            if (c == null || !s(c, "user_id").equals(r.meId())) throw new ApiError(404, "no data");
            st.remove("album_comments", c);
            return OK;
        });
        s.on("GET", "trade/v1/goods/{good_sn}/info", r -> {
            JsonObject g = x.goodsBySn(r.p("good_sn"));
            return o("id", s(g, "id"), "goods_sn", s(g, "goods_sn"), "goods_name", s(g, "goods_name"), "goods_remark", s(g, "goods_content"),
                    "keywords", s(g, "goods_name_short"), "market_price", s(g, "market_price"), "shop_price", s(g, "shop_price"),
                    "ext", o("is_training", s(g, "is_training"), "start_time", s(g, "training_start_time"), "end_time", s(g, "training_end_time"), "due_time", s(g, "training_deadline")));
        });
        s.on("GET", "v1/goods/{id}", r -> {
            JsonObject g = st.byId("goods", r.p("id"));
            if (g == null) throw new ApiError(404, "no data");
            return x.goodsView(g);
        });
        s.on("GET", "v1/user/purchasedalbum", r -> {
            JsonObject u = r.me();
            JsonArray out = new JsonArray();
            for (JsonObject p : st.purchases(s(u, "id"))) {
                JsonObject al = st.byId("albums", s(p, "album_id"));
                if (al == null) continue;
                JsonObject g = st.where("goods", "goods_sn", s(al, "goods_sn")).isEmpty() ? null : st.where("goods", "goods_sn", s(al, "goods_sn")).get(0);
                JsonObject xdy = g != null && g.has("xdy_info") ? g.getAsJsonObject("xdy_info") : new JsonObject();
                out.add(o("album_id", s(al, "id"), "name", s(al, "name"), "cover_url", s(al, "cover_url"), "paytype_id", s(al, "paytype_id"),
                        "start_time", s(p, "start_time"), "end_time", s(p, "end_time"), "xdy_info", o("wechat", s(xdy, "wechat"), "qrcode_url", s(xdy, "qrcode_url"))));
            }
            return out;
        });

        // questions, answers and their comments
        s.on("GET", "v1/coursequsetion/{question_id}", r -> {
            JsonObject q = st.byId("questions", r.p("question_id"));
            if (q == null) throw new ApiError(404, "no data");
            String uid = r.uid();
            List<JsonObject> answers = newestFirst(st.where("answers", "question_id", s(q, "id")));
            if ("hot".equalsIgnoreCase(r.p("sort")) || "2".equals(r.p("sort"))) {
                Collections.sort(answers, (p, w) -> x.likeCount("answer", s(w, "id")) - x.likeCount("answer", s(p, "id")));
            }
            JsonArray list = new JsonArray();
            for (JsonObject an : page(answers, r.i("page", 1), r.i("size", 10))) list.add(x.noteView(an, "answer", uid));
            return one(o("answer_list", list, "question", o("id", s(q, "id"), "title", s(q, "title"), "answer_cnt", String.valueOf(answers.size()),
                    "is_mynoteanswer", !where(answers, "user_id", uid).isEmpty())));
        });
        s.on("POST", "v1/Coursequsetion/create", r -> {
            String uid = r.meId();
            JsonObject q = st.byId("questions", r.p("question_id"));
            if (q == null) throw new ApiError(404, "no data");
            if (r.p("answer").trim().isEmpty()) throw new ApiError(400, "回答内容不能为空");
            st.add("answers", o("question_id", s(q, "id"), "course_id", s(q, "course_id"), "album_id", s(x.course(s(q, "course_id")), "album_id"),
                    "user_id", uid, "content", r.p("answer"), "in_time", Store.now()));
            return OK;
        });
        s.on("POST", "v1/coursequsetion/createlike", r -> {
            String uid = r.meId();
            boolean on = "1".equals(r.p("status")) || "true".equals(r.p("status"));
            boolean course = r.p("parent_id").isEmpty() || r.p("parent_id").equals(r.p("course_id"));
            // type 2: a comment on an answer
            x.like(course ? "course" : "2".equals(r.p("type")) ? "answer_comment" : "answer", course ? r.p("course_id") : r.p("parent_id"), uid, on);
            return OK;
        });
        s.on("GET", "v1/Coursequsetion/{answer_id}/commentlist", r -> {
            JsonObject an = st.byId("answers", r.p("answer_id"));
            if (an == null) throw new ApiError(404, "no data");
            List<JsonObject> cs = newestFirst(st.where("answer_comments", "answer_id", s(an, "id")));
            if ("1".equals(r.p("sort"))) Collections.reverse(cs);
            JsonArray list = new JsonArray();
            for (JsonObject c : page(cs, r.i("page", 1), 10)) {
                list.add(o("id", s(c, "id"), "content", s(c, "content"), "intime", String.valueOf(time(s(c, "in_time")) / 1000), "user_id", s(c, "user_id"),
                        "user_info", x.userInfo(s(c, "user_id")), "byreplyuser_info", s(c, "byreply_user_id").isEmpty() ? null : x.userInfo(s(c, "byreply_user_id")),
                        "like_cnt", String.valueOf(x.likeCount("answer_comment", s(c, "id"))), "is_like", x.liked("answer_comment", s(c, "id"), r.uid())));
            }
            return one(o("answer", o("id", s(an, "id"), "course_id", s(an, "course_id")), "comment_list", list, "pagesize", o("total", String.valueOf(cs.size()))));
        });
        s.on("POST", "v1/coursequsetion/createcomment", r -> {
            String uid = r.meId();
            if (st.byId("answers", r.p("answer_id")) == null) throw new ApiError(404, "no data");
            if (r.p("answer").trim().isEmpty()) throw new ApiError(400, "评论内容不能为空");
            st.add("answer_comments", o("answer_id", r.p("answer_id"), "user_id", uid, "byreply_user_id", r.p("byreply_user_id"),
                    "content", r.p("answer"), "in_time", Store.now()));
            return OK;
        });
        s.on("GET", "v1/user/shareinfo", r -> {
            JsonObject c = x.course(r.p("course_id"));
            return o("title", s(c, "name"), "cover_url", s(c, "cover_url"),
                    "link", "http://" + r.fileHost() + "/share/course/" + s(c, "id") + ".html?date=" + r.p("date"));
        });

        // notes
        s.on("POST", "v1/note/create", r -> {
            String uid = r.meId();
            JsonObject c = x.course(r.p("course_id"));
            if (r.p("content").trim().isEmpty()) throw new ApiError(400, "内容不能为空");
            JsonElement images = r.p("images_url").startsWith("[") ? new JsonParser().parse(r.p("images_url")) : new JsonArray();
            st.add("notes", o("user_id", uid, "album_id", s(c, "album_id"), "course_id", s(c, "id"), "content", r.p("content"),
                    "images_url", images, "in_time", Store.now()));
            return OK;
        });
        s.on("POST", "v1/note/delete", r -> {
            String uid = r.meId();
            String coll = r.p("note_id").isEmpty() ? "answers" : "notes";
            JsonObject n = st.byId(coll, r.p("note_id").isEmpty() ? r.p("answer_id") : r.p("note_id"));
            if (n == null || !s(n, "user_id").equals(uid)) throw new ApiError(404, "no data");
            st.remove(coll, n);
            return OK;
        });
        s.on("POST", "v1/note/createlike", r -> {
            String uid = r.meId();
            boolean on = "1".equals(r.p("status")) || "true".equals(r.p("status"));
            String kind = "2".equals(r.p("type")) ? "note_comment" : "3".equals(r.p("type")) ? "answer" : "note";
            // the feed sends type 1 for its answers too: an id that only an answer has is that answer
            if (kind.equals("note") && st.byId("notes", r.p("id")) == null && st.byId("answers", r.p("id")) != null) kind = "answer";
            x.like(kind, r.p("id"), uid, on);
            return OK;
        });
        s.on("POST", "v1/note/readnotebyid", r -> one(x.tipsByCourse(r.p("user_id", r.uid()), "", r.p("course_id"), 1, 99999, r.uid())));
        s.on("POST", "v1/note/readfortime", r -> one(x.tipsByCourse(r.p("user_id", r.uid()), "", "", r.i("page", 1), r.i("size", 10), r.uid())));
        s.on("POST", "v1/note/readnoteforalbumid", r -> one(x.tipsByCourse(r.p("user_id", r.uid()), r.p("album_id"), "", r.i("page", 1), r.i("size", 10), r.uid())));
        s.on("POST", "v1/note/readforalbum", r -> {
            String uid = r.p("user_id", r.uid());
            Map<String, int[]> counts = new LinkedHashMap<>();
            Map<String, Set<String>> courses = new LinkedHashMap<>();
            int notes = 0, answers = 0;
            for (JsonObject n : x.notesAndAnswers(uid)) {
                String al = s(n, "album_id");
                if (!counts.containsKey(al)) {
                    counts.put(al, new int[2]);
                    courses.put(al, new LinkedHashSet<String>());
                }
                boolean note = s(n, "_kind").equals("note");
                counts.get(al)[note ? 0 : 1]++;
                courses.get(al).add(s(n, "course_id"));
                if (note) notes++;
                else answers++;
            }
            JsonArray list = new JsonArray();
            for (Map.Entry<String, int[]> e : counts.entrySet()) {
                JsonObject al = st.byId("albums", e.getKey());
                if (al == null) continue;
                list.add(o("album_id", e.getKey(), "name", s(al, "name"), "desc", s(al, "desc"), "cover_url", s(al, "cover_url"),
                        "cover_bucket_sid", al.get("cover_bucket_sid"), "course_num", String.valueOf(courses.get(e.getKey()).size()),
                        "note_num", String.valueOf(e.getValue()[0]), "answer_num", String.valueOf(e.getValue()[1])));
            }
            return one(o("total", o("note_total", String.valueOf(notes), "answer_total", String.valueOf(answers)), "album_list", list));
        });
        s.on("POST", "v1/note/coursenote/{course_id}", r -> {
            JsonObject c = x.course(r.p("course_id"));
            List<JsonObject> ns = newestFirst(st.where("notes", "course_id", s(c, "id")));
            JsonArray list = new JsonArray();
            for (JsonObject n : page(ns, r.i("page", 1), r.i("size", 10))) list.add(x.noteView(n, "note", r.uid()));
            return one(o("course_basic", o("album_name", s(x.album(s(c, "album_id")), "name"), "name", s(c, "name")), "note_list", list));
        });
        s.on("POST", "v1/note/notecommentlist/{note_id}", r -> {
            JsonObject n = st.byId("notes", r.p("note_id"));
            if (n == null) throw new ApiError(404, "no data");
            List<JsonObject> cs = newestFirst(st.where("note_comments", "note_id", s(n, "id")));
            JsonArray list = new JsonArray();
            for (JsonObject c : page(cs, r.i("page", 1), r.i("size", 10))) {
                list.add(o("id", s(c, "id"), "content", s(c, "content"), "format_time", s(c, "in_time").substring(0, 16), "user_id", s(c, "user_id"),
                        "user_info", x.userInfo(s(c, "user_id")), "byreplyuser_info", s(c, "byreply_user_id").isEmpty() ? null : x.userInfo(s(c, "byreply_user_id")),
                        "like_cnt", String.valueOf(x.likeCount("note_comment", s(c, "id"))), "is_like", x.liked("note_comment", s(c, "id"), r.uid())));
            }
            return one(o("note_basic", o("course_id", s(n, "course_id"), "dis_cnt", String.valueOf(cs.size())), "note_comment_list", list));
        });
        s.on("POST", "v1/note/createnotecomment", r -> {
            String uid = r.meId();
            if (st.byId("notes", r.p("note_id")) == null) throw new ApiError(404, "no data");
            if (r.p("content").trim().isEmpty()) throw new ApiError(400, "评论内容不能为空");
            st.add("note_comments", o("note_id", r.p("note_id"), "user_id", uid, "byreply_user_id", r.p("byreply_user_id"), "content", r.p("content"), "in_time", Store.now()));
            return OK;
        });
        s.on("GET", "v1/ylker", r -> x.ykers(x.feed(x.allNotesAndAnswers(), r), r.uid()));
        s.on("GET", "v1/ylker/myfocus", r -> {
            String uid = r.meId();
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject n : x.allNotesAndAnswers()) if (x.follows(uid, s(n, "user_id"))) items.add(n);
            return x.ykers(x.feed(items, r), uid);
        });

        // the user
        s.on("GET", "v1/user/my", r -> {
            JsonObject u = r.me();
            JsonObject v = x.userCard(s(u, "id"), s(u, "id"));
            v.addProperty("umoney", s(u, "umoney"));
            if (x.vip(u)) v.add("vipdata", u.get("vipdata"));
            JsonArray authority = new JsonArray();
            for (JsonObject p : st.purchases(s(u, "id"))) if (time(s(p, "end_time")) >= System.currentTimeMillis()) authority.add(s(p, "album_id"));
            v.add("authority_list", authority);
            JsonObject xdy = st.obj("xdy");
            v.addProperty("xdy_name", s(xdy, "name"));
            v.addProperty("xdy_wechat", s(xdy, "wechat"));
            v.addProperty("xdy_avatar_url", s(xdy, "avatar_url"));
            v.addProperty("xdy_bucket_sid", 102938);
            v.addProperty("mobilephone", s(u, "mobilephone"));
            return v;
        });
        s.on("GET", "v1/user/mylike", r -> {
            String uid = r.p("user_id", r.meId());
            List<JsonObject> likes = newestFirst(st.where("likes", "user_id", uid));
            JsonArray list = new JsonArray();
            if ("2".equals(r.p("type"))) {
                List<JsonObject> cl = new ArrayList<>();
                for (JsonObject l : likes) if (s(l, "kind").equals("course") && st.byId("courses", s(l, "target_id")) != null) cl.add(l);
                for (JsonObject l : page(cl, r.i("page", 1), r.i("size", 10))) list.add(x.courseBrief(st.byId("courses", s(l, "target_id"))));
            } else {
                List<JsonObject> nl = new ArrayList<>();
                for (JsonObject l : likes) {
                    String coll = s(l, "kind").equals("note") ? "notes" : s(l, "kind").equals("answer") ? "answers" : null;
                    if (coll != null && st.byId(coll, s(l, "target_id")) != null) nl.add(tag(st.byId(coll, s(l, "target_id")), s(l, "kind")));
                }
                for (JsonObject n : page(nl, r.i("page", 1), r.i("size", 10))) list.add(x.noteView(n, s(n, "_kind"), uid));
            }
            return one(o("like_list", list));
        });
        s.on("GET", "v1/user/calendar", r -> {
            String uid = r.meId();
            String[] ymd = r.p("date", Store.now().substring(0, 10)).split("-");
            String date = ymd[0] + (ymd.length > 1 ? String.format("-%02d", Integer.parseInt(ymd[1])) : "")
                    + (ymd.length > 2 ? String.format("-%02d", Integer.parseInt(ymd[2])) : "");
            if ("2".equals(r.p("type"))) {
                JsonArray list = new JsonArray();
                Map<String, JsonObject> byCourse = new LinkedHashMap<>();
                int sum = 0;
                for (JsonObject l : st.where("listen_records", "user_id", uid)) {
                    if (!s(l, "day").equals(date)) continue;
                    int t = (int) Double.parseDouble(s(l, "listened_time").isEmpty() ? "0" : s(l, "listened_time"));
                    sum += t;
                    JsonObject c = st.byId("courses", s(l, "course_id"));
                    if (c == null) continue;
                    JsonObject e = byCourse.get(s(c, "id"));
                    if (e == null) {
                        e = x.courseBrief(c);
                        e.addProperty("course_listen_times", 0);
                        e.addProperty("listen_time", "0");
                        byCourse.put(s(c, "id"), e);
                        list.add(e);
                    }
                    // as the app reads them: the seconds listened, and when (it shows the time after the date)
                    e.addProperty("course_listen_times", e.get("course_listen_times").getAsInt() + t);
                    String when = s(l, "in_time").isEmpty() ? s(l, "day") : s(l, "in_time");
                    if (when.compareTo(s(e, "listen_time")) > 0) e.addProperty("listen_time", when);
                }
                return one(o("course_list", list, "listenedtime_sum", sum));
            }
            String month = date.length() >= 7 ? date.substring(0, 7) : date;
            Set<String> listened = new LinkedHashSet<>(), signed = new LinkedHashSet<>();
            for (JsonObject l : st.where("listen_records", "user_id", uid)) if (s(l, "day").startsWith(month)) listened.add(s(l, "day"));
            for (JsonObject l : st.where("signs", "user_id", uid)) if (s(l, "day").startsWith(month)) signed.add(s(l, "day"));
            JsonArray b = new JsonArray(), sg = new JsonArray();
            for (String d : listened) b.add(o("key_as_string", d));
            for (String d : signed) sg.add(o("key_as_string", d));
            return one(o("buckets", b, "signs", sg));
        });
        s.on("POST", "v1/user/sign", r -> {
            String uid = r.meId();
            long ts = r.params.containsKey("timestamp") ? Long.parseLong(r.p("timestamp")) * 1000 : System.currentTimeMillis();
            String day = Store.date(ts, "yyyy-MM-dd");
            if (where(st.where("signs", "user_id", uid), "day", day).isEmpty()) st.add("signs", o("user_id", uid, "day", day, "in_time", Store.now()));
            return new JsonArray();
        });
        s.on("GET", "v1/user/zone/{user_id}", r -> {
            String id = r.p("user_id");
            if (st.byId("users", id) == null) throw new ApiError(404, "no data");
            JsonArray list = x.ykers(page(x.notesAndAnswers(id), r.i("page", 1), r.i("size", 10)), r.uid());
            return one(o("user_info", x.userCard(id, r.uid()), "list", list));
        });
        s.on("GET", "v1/user/{user_id}", r -> {
            JsonObject u = st.byId("users", r.p("user_id"));
            if (u == null) throw new ApiError(404, "no data");
            return one(x.profile(u));
        });
        s.on("POST", "v1/user/changeavatar", x::editProfile);
        s.on("POST", "v1/user/update", x::editProfile);
        s.on("POST", "v1/fans/save", r -> {
            String uid = r.meId(), target = r.p("target_id");
            if (st.byId("users", target) == null || target.equals(uid)) throw new ApiError(400, "不能关注");
            for (JsonObject f : where(st.where("follows", "user_id", uid), "target_id", target)) st.remove("follows", f);
            if ("1".equals(r.p("type"))) st.add("follows", o("user_id", uid, "target_id", target, "in_time", Store.now()));
            return OK;
        });
        s.on("GET", "v1/fans/read", r -> {
            String uid = r.meId();
            boolean fans = "1".equals(r.p("type"));
            List<JsonObject> fl = newestFirst(st.where("follows", fans ? "target_id" : "user_id", uid));
            JsonArray list = new JsonArray();
            for (JsonObject f : page(fl, r.i("page", 1), r.i("size", 10))) {
                String other = s(f, fans ? "user_id" : "target_id");
                JsonObject ui = x.userInfo(other);
                ui.addProperty("is_hufen", x.follows(uid, other) && x.follows(other, uid) ? "1" : "0");
                list.add(ui);
            }
            return one(o("list", list, "total", fl.size()));
        });
        s.on("POST", "v1/vip/getUserType", r -> {
            JsonObject u = r.me();
            return o("usertype", x.vip(u) ? 3 : st.purchases(s(u, "id")).isEmpty() ? 1 : 2);
        });
        s.on("POST", "v1/vip/checkVipTime", r -> {
            JsonObject u = r.me();
            JsonObject v = u.has("vipdata") ? u.getAsJsonObject("vipdata") : null;
            if (v == null) throw new ApiError(404, "no data");
            return o("start_time", time(s(v, "start_time")) / 1000, "end_time", time(s(v, "end_time")) / 1000, "server_time", System.currentTimeMillis() / 1000);
        });
        s.on("POST", "v1/vip/checkReceive", r -> {
            JsonObject u = r.me();
            if (u.has("vipdata")) throw new ApiError(400, "已领取");
            return OK;
        });
        s.on("POST", "v1/vip/checkGoods", r -> {
            r.me();
            return OK;
        });
        s.on("POST", "v1/user/saveuserrec", r -> {
            String uid = r.meId();
            JsonObject rec = st.add("recordings", o("user_id", uid, "album_id", r.p("album_id"), "course_id", r.p("course_id"),
                    "bucket_sid", r.p("bucket_sid"), "rec_url", r.p("rec_url"), "in_time", Store.now()));
            return o("share_url", "http://" + r.fileHost() + "/share/rec/" + s(rec, "id") + ".html");
        });
        s.on("POST", "v1/qiniu/uploadtokens", r -> {
            r.me();
            JsonArray items = new JsonArray();
            String dir = r.p("folder_dir", "image/"), ext = r.p("ext", "jpg");
            for (int k = 0; k < Math.max(1, r.i("count", 1)); k++) {
                String key = dir + Store.md5(System.nanoTime() + ":" + k).substring(0, 16) + "." + ext;
                items.add(o("upload_token", st.newUploadToken(key), "file_key", key));
            }
            return o("items", items);
        });

        // addresses
        s.on("GET", "v1/address", r -> st.where("addresses", "user_id", r.meId()));
        s.on("POST", "v1/address", r -> {
            String uid = r.meId();
            for (String f : new String[]{"recipients", "mobilephone", "city", "address"}) {
                if (r.p(f).trim().isEmpty()) throw new ApiError(400, f + " required");
            }
            JsonObject ad = st.add("addresses", o("user_id", uid, "recipients", r.p("recipients"), "mobilephone", r.p("mobilephone"),
                    "city", r.p("city"), "address", r.p("address"), "is_default", r.p("is_default", "0")));
            if ("1".equals(r.p("is_default"))) x.setDefault(uid, ad);
            return OK;
        });
        s.on("POST", "v1/address/update/{address_id}", r -> {
            JsonObject ad = x.addressOf(r);
            for (String f : new String[]{"recipients", "mobilephone", "city", "address", "is_default"}) {
                if (!r.p(f).isEmpty()) ad.addProperty(f, r.p(f));
            }
            if ("1".equals(r.p("is_default"))) x.setDefault(r.meId(), ad);
            return OK;
        });
        s.on("DELETE", "v1/address/{address_id}", r -> {
            st.remove("addresses", x.addressOf(r));
            return OK;
        });

        // desk and listening
        s.on("GET", "v1/desk", r -> {
            String uid = r.meId();
            List<JsonObject> desk = st.where("desks", "user_id", uid);
            // in the order the app last synced (it puts new items first and sends the order the person set)
            // purchased albums join the desk after the ones the user placed
            for (JsonObject p : st.purchases(uid)) {
                if (where(desk, "id", s(p, "album_id")).isEmpty()) desk.add(o("id", s(p, "album_id"), "type", "1", "desk_sort", desk.size() + 1));
            }
            JsonArray out = new JsonArray();
            for (JsonObject d : page(desk, r.i("page", 1), r.i("size", 99999))) {
                JsonObject al = st.byId("albums", s(d, "id"));
                if (al == null) continue;
                JsonObject b = x.albumBrief(al);
                b.addProperty("type", d.get("type").getAsInt());
                Set<String> heard = new LinkedHashSet<>();
                for (JsonObject l : where(st.where("listen_records", "user_id", uid), "album_id", s(al, "id"))) heard.add(s(l, "course_id"));
                b.addProperty("listen_course_set", String.join(",", heard));
                b.add("desk_info", o("id", s(d, "id"), "type", s(d, "type"), "desk_sort", d.get("desk_sort").getAsLong()));
                out.add(b);
            }
            return out;
        });
        s.on("POST", "v1/desk/syncdesk", r -> {
            String uid = r.meId();
            JsonArray items = new JsonParser().parse(r.p("desk_info", "[]")).getAsJsonArray();
            for (JsonObject d : st.where("desks", "user_id", uid)) st.remove("desks", d);
            for (JsonElement e : items) {
                JsonObject d = e.getAsJsonObject();
                st.list("desks").add(o("user_id", uid, "id", s(d, "id"), "type", s(d, "type").isEmpty() ? "1" : s(d, "type"),
                        "desk_sort", d.has("desk_sort") ? d.get("desk_sort").getAsLong() : 0));
            }
            return OK;
        });
        s.on("POST", "v1/uploadrecord/create", r -> {
            String uid = r.meId();
            JsonObject c = x.course(r.p("course_id"));
            JsonObject rec = r.json.deepCopy();
            for (Map.Entry<String, String> e : r.params.entrySet()) rec.addProperty(e.getKey(), e.getValue());
            rec.addProperty("user_id", uid);
            rec.addProperty("album_id", s(c, "album_id"));
            // heard when the report says (a queued one comes later), on the day the app's calendar counts it
            String up = s(rec, "upload_time");
            String heard = appTime(up.matches("\\d+") ? Long.parseLong(up) * 1000 : System.currentTimeMillis());
            rec.addProperty("day", heard.substring(0, 10));
            rec.addProperty("in_time", heard);
            st.add("listen_records", rec);
            return OK;
        });
        s.on("POST", "v1/DeepLearninglistenedrecord/deepLearninglistenedrecordSubmit", r -> {
            JsonObject rec = r.json.deepCopy();
            rec.addProperty("user_id", r.meId());
            st.add("deep_listen_records", rec);
            return OK;
        });

        // messages, share
        s.on("GET", "v1/messagecenter/index", r -> {
            long last = r.i("last_id", 0);
            List<JsonObject> ms = new ArrayList<>();
            for (JsonObject m : listOf(st, "messages")) if (last == 0 || Long.parseLong(s(m, "id")) < last) ms.add(m);
            Collections.sort(ms, (p, q) -> Long.compare(Long.parseLong(s(q, "id")), Long.parseLong(s(p, "id"))));
            if (ms.isEmpty() && last != 0) throw new ApiError(404, "no data");
            return o("other", o("list", a(ms.subList(0, Math.min(10, ms.size())))));
        });
        s.on("GET", "v1/backgroundimage", r -> st.list("share_images"));
        s.on("GET", "v1/share/getShareTemplateList", r -> st.list("share_templates"));
        s.on("POST", "v1/share/addShareTemplateSend", r -> {
            JsonObject t = st.byId("share_templates", r.p("id"));
            if (t == null) throw new ApiError(404, "no data");
            t.addProperty("share_num", String.valueOf(Integer.parseInt(s(t, "share_num").isEmpty() ? "0" : s(t, "share_num")) + 1));
            return OK;
        });

        // orders (payment never completes here: only Store.markPaid, called by tests, marks one paid)
        s.on("POST", "trade/v1/order/create/", r -> {
            String uid = r.meId();
            JsonArray gl = r.json.has("goods_list") ? r.json.getAsJsonArray("goods_list") : new JsonArray();
            if (gl.size() == 0) throw new ApiError(401, "请选择商品");
            JsonObject g = x.goodsBySn(s(gl.get(0).getAsJsonObject(), "goods_sn"));
            JsonObject ad = r.json.has("address") && r.json.get("address").isJsonObject() ? st.byId("addresses", s(r.json.getAsJsonObject("address"), "id")) : null;
            // the sales page never hands need_address on to the checkout, so the app's orders come without one:
            // an address is taken when given (and must be the user's own), an order without one is kept for later
            if (ad != null && !s(ad, "user_id").equals(uid)) throw new ApiError(401, "请填写收货地址");
            if ("1".equals(s(g, "need_mobilephone")) && s(st.byId("users", uid), "mobilephone").isEmpty()) throw new ApiError(401, "请绑定手机号");
            String sn = "DX" + Store.date(System.currentTimeMillis(), "yyyyMMddHHmmss") + (st.list("orders").size() + 1);
            st.add("orders", o("id", sn, "user_id", uid, "goods_sn", s(g, "goods_sn"), "goods_name", s(g, "goods_name"), "amount", s(g, "shop_price"),
                    "channel", r.p("channel"), "is_phase", r.p("is_phase", "0"), "address", r.json.get("address"), "status", "unpaid", "in_time", Store.now()));
            String nonce = Store.md5(sn).substring(0, 16), ts = String.valueOf(System.currentTimeMillis() / 1000);
            if (r.p("channel").startsWith("jd")) {
                return o("package", o("tradeNum", sn, "tradeName", s(g, "goods_name"), "amount", s(g, "shop_price"), "currency", "CNY",
                        "tradeTime", Store.date(System.currentTimeMillis(), "yyyyMMddHHmmss"), "merchant", "standin", "userId", uid, "version", "V2.0",
                        "orderType", "1", "notifyUrl", "http://" + r.fileHost() + "/jd/notify", "callbackUrl", "http://" + r.fileHost() + "/jd/callback",
                        "sign", Store.md5(sn + nonce)));
            }
            return o("package", o("appid", "wx-standin", "partnerid", "standin", "prepayid", "prepay-" + sn, "noncestr", nonce,
                    "timestamp", ts, "sign", Store.md5(sn + nonce + ts), "tradeNum", sn));
        });
        s.on("GET", "v1/order/{out_trade_no}/goods", r -> {
            JsonObject ord = x.order(r.p("out_trade_no"));
            if (!s(ord, "user_id").equals(r.meId())) throw new ApiError(404, "no data");
            // amounts are kept in cents (the goods' unit); the installment pages show yuan
            return one(o("goods_name", s(ord, "goods_name"), "goods_price", yuan(s(ord, "amount"))));
        });
        s.on("GET", "v1/order/{user_id}/getfq", r -> {
            String uid = r.meId();
            JsonArray out = new JsonArray();
            for (JsonObject ord : where(st.where("orders", "user_id", uid), "is_phase", "1")) {
                out.add(o("order_sn", s(ord, "id"), "order_amount", yuan(s(ord, "amount"))));
            }
            return out;
        });
        s.on("GET", "v1/order/{order_sn}/getfqdetail", r -> {
            JsonObject ord = x.order(r.p("order_sn"));
            if (!s(ord, "user_id").equals(r.meId())) throw new ApiError(404, "no data");
            JsonArray out = new JsonArray();
            double amount = Double.parseDouble(yuan(s(ord, "amount")));
            boolean paid = "paid".equals(s(ord, "status"));
            java.util.Calendar cal = java.util.Calendar.getInstance();
            cal.setTimeInMillis(time(s(ord, "in_time")));
            for (int k = 1; k <= 3; k++) {
                JsonArray repaid = strings(ord, "repaid");
                boolean done = (k == 1 && paid) || contains(repaid, String.valueOf(k));
                out.add(o("id", s(ord, "id") + "-" + k, "order_sn", s(ord, "id"), "fenqi_sn", s(ord, "id") + "-" + k, "fenqi_seq", String.valueOf(k),
                        "fenqi_num", String.valueOf(k), "fenqi_amount", String.format("%.2f", amount / 3), "repayment_time", Store.date(cal.getTimeInMillis(), "yyyy-MM-dd"),
                        "is_repayment", done ? 1 : 0, "r_time", "", "in_time", s(ord, "in_time")));
                cal.add(java.util.Calendar.MONTH, 1);
            }
            return out;
        });
        s.on("POST", "v1/order/repayment", r -> {
            JsonObject ord = x.order(r.p("order_sn"));
            if (!s(ord, "user_id").equals(r.meId())) throw new ApiError(404, "no data");
            String nonce = Store.md5(s(ord, "id") + r.p("fenqi_seq")).substring(0, 16), ts = String.valueOf(System.currentTimeMillis() / 1000);
            return o("package", o("appid", "wx-standin", "partnerid", "standin", "prepayid", "prepay-" + s(ord, "id") + "-" + r.p("fenqi_seq"),
                    "noncestr", nonce, "timestamp", ts, "sign", Store.md5(nonce + ts)));
        });

        // radio
        s.on("POST", "v1/Radiostation/radioStationList", r -> {
            Map<String, JsonArray> byDate = new LinkedHashMap<>();
            String today = Store.now().substring(0, 10);
            for (JsonObject p : listOf(st, "programmes")) {
                if (!byDate.containsKey(s(p, "date"))) byDate.put(s(p, "date"), new JsonArray());
                byDate.get(s(p, "date")).add(x.radioProgramme(p, r.uid()).get(0));
            }
            JsonArray out = new JsonArray();
            for (Map.Entry<String, JsonArray> d : byDate.entrySet()) {
                out.add(o("date", d.getKey(), "date_type", d.getKey().compareTo(today) < 0 ? 0 : d.getKey().equals(today) ? 1 : 2, "program_list", d.getValue()));
            }
            return out;
        });
        s.on("POST", "v1/radiostation/audiolist", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject p : listOf(st, "programmes")) {
                if (!r.p("album_id").isEmpty() && !s(p, "album_id").equals(r.p("album_id"))) continue;
                out.add(o("id", s(p, "id"), "name", s(p, "title"), "media_url", s(p, "url"), "bucket_sid", p.get("url_bucket_sid")));
            }
            return out;
        });
        s.on("POST", "v1/radiostation/albumdetail", r -> {
            JsonObject ra = st.byId("radio_albums", r.p("album_id"));
            if (ra == null) throw new ApiError(404, "no data");
            return o("title", s(ra, "name"), "desc", s(ra, "desc"), "ext_cover_url", one(o("url", s(ra, "cover_url"), "bucket_sid", ra.get("bucket_sid"))));
        });
        s.on("POST", "v1/radiostation/radiostationdetail", r -> {
            JsonObject p = st.byId("programmes", r.p("id"));
            if (p == null) throw new ApiError(404, "no data");
            return o("title", s(p, "title"), "text", s(p, "text"));
        });
        s.on("GET", "v1/radiostation/subscribe/{fm_album_id}", r -> subscribe(st, r, true));
        s.on("GET", "v1/radiostation/unsubscribe/{fm_album_id}", r -> subscribe(st, r, false));
        s.on("POST", "v1/radiostation/home", r -> {
            JsonArray rec = new JsonArray();
            for (JsonObject al : listOf(st, "albums")) {
                rec.add(o("id", s(al, "id"), "name", s(al, "name"), "cover_url", s(al, "cover_url"), "teacher_name", x.teacherNames(al),
                        "is_free", "4".equals(s(al, "paytype_id")) ? 0 : 1, "update_time", "", "update_time_str", ""));
            }
            return o("banner", st.list("banners"), "recommend_albums", rec);
        });

        // Y-plan (deep learning): exam questions and plans
        s.on("GET", "v1/Deep/tags", r -> st.obj("deep_tags"));
        s.on("POST", "v1/Deep/saveUserTags", r -> {
            JsonObject u = r.me();
            u.add("deep_tags", r.json.deepCopy());
            return OK;
        });
        s.on("POST", "v1/DeepLearning/exam", r -> st.where("exam_questions", "kind", "exam"));
        s.on("GET", "v1/DeepYPlan/chapterExercise", r -> st.where("exam_questions", "chapter_id", r.p("deep_chapter_id")));
        s.on("GET", "v1/DeepYPlan/chapter", r -> {
            List<JsonObject> qs = st.where("exam_questions", "chapter_id", r.p("chapterId"));
            JsonObject ch = st.byId("deep_chapters", r.p("chapterId"));
            if (ch == null) throw new ApiError(404, "no data");
            JsonObject v = ch.deepCopy();
            if (v.has("basic")) v.getAsJsonObject("basic").add("ext_cover_url", x.cover(v.getAsJsonObject("basic"), "cover_url", "cover_bucket_sid"));
            v.add("quizs", a(qs));
            v.addProperty("chapter_id", r.p("chapterId"));
            if (v.has("explain_info")) v.getAsJsonObject("explain_info").addProperty("media_url", "http://" + r.fileHost() + "/" + s(v.getAsJsonObject("explain_info"), "media_url"));
            return v;
        });
        s.on("POST", "v1/DeepLearning/examSubmit", r -> submitExam(x, r, "deep_learning_exam_request_list", "exam"));
        s.on("POST", "v1/DeepYPlan/chapterQuizSubmit", r -> submitExam(x, r, "deep_learning_quiz_request_list", "quiz"));
        s.on("POST", "v1/DeepYPlan/chapterExerciseSubmit", r -> {
            List<JsonObject> before = st.where("exam_results", "user_id", r.meId());
            JsonObject res = submitExam(x, r, "deep_learning_exercise_request_list", "exercise");
            JsonObject ch = st.byId("deep_chapters", r.p("deep_chapter_id"));
            JsonObject basic = ch != null && ch.has("basic") ? ch.getAsJsonObject("basic") : new JsonObject();
            // the minutes the user listened to the chapter's course (the reports DeepPlayerService posts, in seconds)
            long seconds = 0;
            for (JsonObject l : where(st.where("deep_listen_records", "user_id", r.meId()), "deep_course_id", s(basic, "deep_course_id"))) {
                seconds += (long) Double.parseDouble(s(l, "listened_time").isEmpty() ? "0" : s(l, "listened_time"));
            }
            // the change from the user's score before (none before: no change); the app reads the rate in percent
            long change = before.isEmpty() ? 0 : res.get("score").getAsLong() - before.get(before.size() - 1).get("score").getAsLong();
            return o("current_score", res.get("score"), "correct_rate", res.get("correct_rate").getAsDouble() * 100, "fluctuation", change,
                    "words_num", res.get("right"), "listen_time", Math.round(seconds / 60.0),
                    "motto", o("words", s(basic, "verse_word"), "author", s(basic, "verse_author")));
        });
        s.on("POST", "v1/DeepLearning/getlastexamscore", r -> {
            List<JsonObject> res = where(st.where("exam_results", "user_id", r.meId()), "kind", "exam");
            if (res.isEmpty()) throw new ApiError(404, "no data");
            JsonObject last = res.get(res.size() - 1);
            long score = last.get("score").getAsLong();
            // the share of other users whose last placement score is lower (all when nobody else took it)
            Map<String, Long> others = new LinkedHashMap<>();
            for (JsonObject e : st.where("exam_results", "kind", "exam")) if (!s(e, "user_id").equals(r.meId())) others.put(s(e, "user_id"), e.get("score").getAsLong());
            long lower = 0;
            for (long v : others.values()) if (v < score) lower++;
            JsonArray marked = strings(last, "answers");
            return o("score", last.get("score"), "englishLevel", level(score), "read", x.rightShare(marked, q -> "0".equals(s(q, "media_type"))),
                    "hearing", x.rightShare(marked, q -> !"0".equals(s(q, "media_type"))), "width_of_knowledge", x.rightShare(marked, q -> "vocabulary".equals(s(q, "ability"))),
                    "ranking", String.valueOf(others.isEmpty() ? 100 : Math.round(100.0 * lower / others.size())), "is_finish", "1");
        });
        s.on("GET", "v1/DeepYPlan/chapterQuizResult", r -> {
            List<JsonObject> res = where(where(st.where("exam_results", "user_id", r.meId()), "kind", "quiz"), "chapter_id", r.p("deep_chapter_id"));
            if (res.isEmpty()) throw new ApiError(404, "no data");
            JsonObject last = res.get(res.size() - 1);
            return o("current_score", last.get("score"), "correct_rate", last.get("correct_rate").getAsDouble() * 100, "fluctuation", "0", "motto", o("words", "", "author", ""));
        });
        s.on("GET", "v1/DeepYPlan/processing", r -> {
            JsonObject u = r.me();
            if (!u.has("deep_plan")) throw new ApiError(404, "no data");
            return u.get("deep_plan");
        });
        s.on("POST", "v1/DeepYPlan/create", r -> {
            JsonObject u = r.me();
            List<JsonObject> exams = where(st.where("exam_results", "user_id", s(u, "id")), "kind", "exam");
            long init = exams.isEmpty() ? 0 : exams.get(exams.size() - 1).get("score").getAsLong();
            JsonObject tags = u.has("deep_tags") ? u.getAsJsonObject("deep_tags") : new JsonObject();
            int abilities = 0;
            for (String tg : s(tags, "ability_tags").split(",")) if (!tg.trim().isEmpty()) abilities++;
            JsonArray involved = new JsonArray();
            for (JsonObject other : listOf(st, "users")) {
                if (other.has("deep_plan") && !s(other, "id").equals(s(u, "id"))) {
                    involved.add(o("id", Integer.parseInt(s(other, "id")), "nickname", s(other, "nickname"), "avatar_url", s(other, "avatar_url")));
                }
            }
            JsonArray chapters = new JsonArray();
            int k = 0;
            for (JsonObject ch : listOf(st, "deep_chapters")) {
                chapters.add(o("id", s(ch, "id"), "position", k++, "status", k == 1 ? "1" : "0", "perform_step", "0", "type", "1",
                        "deep_course", o("title_en", s(ch.getAsJsonObject("basic"), "title_en"), "cover_url", s(ch.getAsJsonObject("basic"), "cover_url"))));
            }
            // from the placement score: ten points more for each chapter (at most 100); ten minutes a day for each ability chosen
            long target = Math.min(100, init + 10L * chapters.size());
            u.add("deep_plan", o("id", s(u, "id"), "status", "1", "number_of_days", 0, "current_score", String.valueOf(init), "target_score", String.valueOf(target), "chapters", chapters));
            return o("init_score", init, "target_score", target, "suggest_study_days", chapters.size(), "suggest_study_duration", 10 * Math.max(1, abilities),
                    "deep_course_num", chapters.size(), "involve_user_num", involved.size() + 1, "involve_users", involved);
        });
        s.on("POST", "v1/DeepYPlan/chapterPerformStepSave", r -> {
            JsonObject u = r.me();
            if (u.has("deep_plan")) {
                for (JsonElement ch : u.getAsJsonObject("deep_plan").getAsJsonArray("chapters")) {
                    if (s(ch.getAsJsonObject(), "id").equals(r.p("chapter_id"))) ch.getAsJsonObject().addProperty("perform_step", r.p("perform_step"));
                }
            }
            return OK;
        });
        s.on("POST", "v1/DeepYPlan/previewUseTime", r -> {
            String uid = r.meId();
            double mine = Double.parseDouble(r.p("use_time", "0"));
            // the share of other users' previews of the chapter that took longer (all when nobody else previewed it)
            int others = 0, slower = 0;
            for (JsonObject p : st.where("deep_preview", "chapter_id", r.p("deep_chapter_id"))) {
                if (s(p, "user_id").equals(uid)) continue;
                others++;
                if (Double.parseDouble(s(p, "use_time")) > mine) slower++;
            }
            st.add("deep_preview", o("user_id", uid, "chapter_id", r.p("deep_chapter_id"), "use_time", r.p("use_time")));
            return o("use_time", mine, "overcome_percentage", (others == 0 ? 100 : Math.round(100.0 * slower / others)) + "%");
        });
        s.on("GET", "v1/DeepCourse/userNotes", r -> where(st.where("deep_notes", "user_id", r.meId()), "user_id", r.meId()));
        s.on("POST", "v1/DeepCourse/saveUserNote", r -> {
            String uid = r.meId();
            for (JsonObject n : where(st.where("deep_notes", "user_id", uid), "deep_course_id", r.p("deep_course_id"))) st.remove("deep_notes", n);
            st.add("deep_notes", o("user_id", uid, "deep_course_id", r.p("deep_course_id"), "content", r.p("content"), "update_time", System.currentTimeMillis() / 1000));
            return OK;
        });
        s.on("POST", "v1/DeepCourse/removeUserNote", r -> {
            String uid = r.meId();
            for (JsonObject n : where(st.where("deep_notes", "user_id", uid), "deep_course_id", r.p("deep_course_id"))) st.remove("deep_notes", n);
            return OK;
        });

        // Y-plan rankings in the caller's city and graduation
        s.on("POST", "v1/DeepLearning/getTheSameCityRankings", r -> cityRankings(x, r, true));
        s.on("POST", "v1/DeepLearning/getTheSameCityTimeRankings", r -> cityRankings(x, r, false));
        s.on("POST", "v1/DeepYPlan/graduate", r -> {
            JsonObject u = r.me();
            JsonObject plan = u.has("deep_plan") ? u.getAsJsonObject("deep_plan") : null;
            if (plan == null || !s(plan, "id").equals(r.p("yplan_id"))) throw new ApiError(404, "no data");
            plan.addProperty("status", "2");
            JsonArray paragraphs = new JsonArray();
            Set<String> done = new LinkedHashSet<>();
            for (JsonObject e : where(st.where("exam_results", "user_id", s(u, "id")), "kind", "exercise")) done.add(s(e, "chapter_id"));
            paragraphs.add("你完成了 " + done.size() + " 个章节的学习");
            paragraphs.add("当前成绩 " + s(plan, "current_score") + " 分");
            return o("inscribe", "Y-Plan 教研组", "paragraphs", paragraphs);
        });

        // free-experience onboarding: albums for the answers, pushed to the desk; the 24 h trial once
        s.on("POST", "v1/freealbum/getFreeAlbum", r -> {
            JsonObject u = r.me();
            String[] labels = r.p("label").split(",");
            if (r.p("label").trim().isEmpty()) throw new ApiError(400, "请选择");
            List<JsonObject> albums = listOf(st, "albums");
            Map<JsonObject, Integer> hits = new LinkedHashMap<>();
            for (JsonObject al : albums) {
                int n = 0;
                for (String l : labels) if (!l.isEmpty() && (s(al, "name") + s(al, "intro") + s(al, "genre")).contains(l)) n++;
                hits.put(al, n);
            }
            Collections.sort(albums, (p, q) -> hits.get(q) != hits.get(p).intValue() ? hits.get(q) - hits.get(p)
                    : Long.compare(Long.parseLong(s(q, "play_count")), Long.parseLong(s(p, "play_count"))));
            JsonArray info = new JsonArray(), ids = new JsonArray();
            for (JsonObject al : albums.subList(0, Math.min(3, albums.size()))) {
                JsonArray teachers = new JsonArray();
                for (JsonElement t : strings(al, "teacher_ids")) {
                    JsonObject tt = st.byId("teachers", t.getAsString());
                    if (tt != null) teachers.add(o("avatar_url", s(tt, "avatar_url")));
                }
                info.add(o("id", s(al, "id"), "name", s(al, "name"), "intro", s(al, "intro"), "cover_url", s(al, "cover_url"),
                        "ext_cover_url", x.cover(al, "cover_url", "cover_bucket_sid"), "teacher_name", x.teacherNames(al), "tecahers", teachers));
                ids.add(s(al, "id"));
            }
            u.add("free_album_ids", ids);
            return o("info", info);
        });
        s.on("POST", "v1/freealbum/pushFreeAlbum", r -> {
            JsonObject u = r.me();
            String uid = s(u, "id");
            int sort = st.where("desks", "user_id", uid).size();
            for (JsonElement id : strings(u, "free_album_ids")) {
                if (where(st.where("desks", "user_id", uid), "id", id.getAsString()).isEmpty()) {
                    st.add("desks", o("user_id", uid, "id", id.getAsString(), "type", "1", "desk_sort", ++sort));
                }
            }
            return OK;
        });
        s.on("POST", "v1/vip/addVip/", r -> {
            JsonObject u = r.me();
            if (u.has("vipdata") || u.has("free_vip_time")) throw new ApiError(400, "已领取");
            long start = System.currentTimeMillis();
            u.addProperty("free_vip_time", r.i("time", 24));
            u.add("vipdata", o("start_time", Store.now(), "end_time", Store.date(start + r.i("time", 24) * 3600000L, "yyyy-MM-dd HH:mm:ss")));
            return OK;
        });

        // quotes: newest first, with the caller's likes
        s.on("POST", "v1/Verseword/list", r -> {
            List<JsonObject> all = new ArrayList<>(listOf(st, "verse_words"));
            Collections.sort(all, (p, q) -> s(q, "verse_date").compareTo(s(p, "verse_date")));
            JsonArray out = new JsonArray();
            for (JsonObject v : page(all, r.i("page", 1), 10)) {
                JsonObject q = v.deepCopy();
                q.addProperty("like_count", x.likeCount("verse_word", s(v, "id")));
                q.addProperty("isLike", x.liked("verse_word", s(v, "id"), r.uid()) ? 1 : 0);
                out.add(q);
            }
            return out;
        });
        s.on("POST", "v1/verseword/verseWordThumbsUp", r -> likeExisting(x, r, "verse_word", "verse_word_id", "verse_words", true));
        s.on("POST", "v1/verseword/removeThumbsUp", r -> likeExisting(x, r, "verse_word", "verse_word_id", "verse_words", false));

        // free lessons and articles: the text, its comments and likes
        s.on("POST", "v1/freecourse/freecoursedetail", r -> {
            String id = r.p("courseId", r.p("id"));
            JsonObject c = st.byId("free_courses", id);
            if (c == null) throw new ApiError(404, "no data");
            JsonObject v = c.deepCopy();
            v.addProperty("id", Integer.parseInt(id));
            v.addProperty("like_count", x.likeCount("free_course", id));
            v.addProperty("isLike", x.liked("free_course", id, r.uid()) ? 1 : 0);
            v.addProperty("comment_totals", st.where("free_comments", "course_id", id).size());
            if (!s(c, "url").isEmpty()) v.addProperty("url", "http://" + r.fileHost() + "/" + s(c, "url"));
            return v;
        });
        s.on("POST", "v1/freecourse/freeCourseComment", r -> {
            String uid = r.uid();
            JsonArray out = new JsonArray();
            for (JsonObject cm : newestFirst(st.where("free_comments", "course_id", r.p("courseId", r.p("id"))))) {
                JsonObject u = x.userInfo(s(cm, "user_id"));
                JsonObject to = st.byId("free_comments", s(cm, "reply_to"));
                out.add(o("id", s(cm, "id"), "user_id", s(cm, "user_id"), "nickname", s(u, "nickname"), "avatar_url", s(u, "avatar_url"), "intro", s(u, "intro"),
                        "comment", s(cm, "comment"), "create_time", time(s(cm, "in_time")) / 1000, "is_like", x.liked("free_comment", s(cm, "id"), uid) ? 1 : 0,
                        "thumb_up_totals", String.valueOf(x.likeCount("free_comment", s(cm, "id"))),
                        "reply", to == null ? null : o("id", s(to, "id"), "nickname", s(x.userInfo(s(to, "user_id")), "nickname"), "comment", s(to, "comment"))));
            }
            return out;
        });
        s.on("POST", "v1/Freecoursecomment/commentSubmit", r -> {
            String uid = r.meId();
            if (st.byId("free_courses", r.p("course_id")) == null) throw new ApiError(404, "no data");
            if (r.p("comment").trim().isEmpty()) throw new ApiError(400, "评论内容不能为空");
            st.add("free_comments", o("course_id", r.p("course_id"), "user_id", uid, "comment", r.p("comment"), "reply_to", r.p("comment_id"), "in_time", Store.now()));
            return OK;
        });
        s.on("POST", "v1/freecoursecomment/courseThumbsUp", r -> likeExisting(x, r, "free_course", "course_id", "free_courses", true));
        s.on("POST", "v1/freecoursecomment/removeCourseThumbsUp", r -> likeExisting(x, r, "free_course", "course_id", "free_courses", false));
        s.on("POST", "v1/freecoursecomment/commentThumbsUp", r -> likeExisting(x, r, "free_comment", "comment_id", "free_comments", true));
        s.on("POST", "v1/freecoursecomment/removeCommentThumbsUp", r -> likeExisting(x, r, "free_comment", "comment_id", "free_comments", false));

        // uploaders and their videos (on the VideoClient host)
        s.on("POST", "v1/manage/info", r -> x.manager(r.p("manage_id"), r.uid()));
        s.on("POST", "v1/video/upmastervideoList", r -> {
            x.manager(r.p("unique_id"), r.uid());
            List<JsonObject> videos = newestFirst(st.where("videos", "manage_id", r.p("unique_id")));
            return page(videos, r.i("page", 1), r.i("limit", 10));
        });
        s.on("POST", "v1/manage/like", r -> followManager(x, r, true));
        s.on("POST", "v1/manage/unLike", r -> followManager(x, r, false));
        s.on("POST", "v1/manage/mylike", r -> {
            String uid = r.meId();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject l : where(st.where("likes", "kind", "manage"), "user_id", uid)) out.add(x.manager(s(l, "target_id"), uid));
            return page(out, r.i("page", 1), r.i("limit", 10));
        });
    }

    /** An uploader as the app shows it, with whether the caller follows them; 404 when unknown. */
    JsonObject manager(String uniqueId, String uid) {
        List<JsonObject> l = st.where("managers", "unique_id", uniqueId);
        if (l.isEmpty()) throw new ApiError(404, "no data");
        JsonObject m = l.get(0);
        return o("unique_id", uniqueId, "nickname", s(m, "nickname"), "avatar_url", s(m, "avatar_url"), "description", s(m, "description"),
                "video_playback", s(m, "video_playback"), "like_count", String.valueOf(likeCount("manage", uniqueId)),
                "publish_video_totals", String.valueOf(st.where("videos", "manage_id", uniqueId).size()), "is_like", liked("manage", uniqueId, uid) ? 1 : 0);
    }

    static Object followManager(Api x, Req r, boolean on) {
        String uid = r.meId();
        x.manager(r.p("manage_unique_id"), uid);
        x.like("manage", r.p("manage_unique_id"), uid, on);
        return OK;
    }

    /** A like (or its removal) by the caller on an item of this collection that must exist. */
    static Object likeExisting(Api x, Req r, String kind, String key, String collection, boolean on) {
        String uid = r.meId();
        if (x.st.byId(collection, r.p(key)) == null) throw new ApiError(404, "no data");
        x.like(kind, r.p(key), uid, on);
        return OK;
    }

    /** The users of the caller's city, best placement-exam score or most learning time first. */
    static JsonObject cityRankings(Api x, Req r, boolean byScore) {
        JsonObject me = r.me();
        List<JsonObject> users = x.st.where("users", "city", s(me, "city"));
        Map<JsonObject, Long> value = new LinkedHashMap<>();
        for (JsonObject u : users) {
            long v = 0;
            if (byScore) {
                for (JsonObject e : where(x.st.where("exam_results", "user_id", s(u, "id")), "kind", "exam")) v = Math.max(v, e.get("score").getAsLong());
            } else {
                v = s(u, "learned_time").isEmpty() ? 0 : Long.parseLong(s(u, "learned_time"));
            }
            value.put(u, v);
        }
        Collections.sort(users, (p, q) -> Long.compare(value.get(q), value.get(p)));
        List<JsonObject> rows = new ArrayList<>();
        JsonObject mine = null;
        for (JsonObject u : users) {
            JsonObject row = o("name", s(u, "nickname"), "avatar_url", s(u, "avatar_url"), "ranking", String.valueOf(rows.size() + 1),
                    byScore ? "score" : "time_total", String.valueOf(value.get(u)));
            rows.add(row);
            if (s(u, "id").equals(s(me, "id"))) mine = row;
        }
        JsonObject out = o("ranking", mine, "list", page(rows, r.i("page", 1), r.i("limit", 20)));
        if (byScore) out.addProperty("title", s(me, "city") + "同城排名");
        return out;
    }

    /** The rest: the free-course pages, quotes, rankings and the video service (screens nothing opens). */
    static void registerRest(BackendServer s, final Api x, final Store st) {
        s.on("POST", "v1/freecourse/index", r -> {
            Map<String, JsonArray> days = new LinkedHashMap<>();
            for (JsonObject c : x.byDay()) {
                if (!days.containsKey(s(c, "day"))) days.put(s(c, "day"), new JsonArray());
                days.get(s(c, "day")).add(x.freeItem(c, r.uid()));
            }
            JsonArray out = new JsonArray();
            for (String d : page(new ArrayList<>(days.keySet()), r.i("page", 1), 7)) out.add(o("format_date", d, "week_day", x.week(d), "list", days.get(d)));
            return out;
        });
        // quotes, free lessons and uploaders are liked by their own routes in register()
        String[][] thumbs = {{"v1/videocomment/like", "video_comment", "comment_unique_id", "1"}, {"v1/videocomment/unLike", "video_comment", "comment_unique_id", "0"}};
        for (final String[] t : thumbs) {
            s.on("POST", t[0], r -> {
                if (r.p(t[2]).isEmpty()) throw new ApiError(400, t[2] + " required");
                x.like(t[1], r.p(t[2]), r.meId(), "1".equals(t[3]));
                return OK;
            });
        }
        s.on("POST", "v1/freecourse/myLike", r -> {
            String uid = r.meId();
            JsonArray out = new JsonArray();
            for (JsonObject l : where(st.where("likes", "user_id", uid), "kind", "free_course")) {
                JsonObject c = st.byId("courses", s(l, "target_id"));
                if (c != null) out.add(o("id", s(c, "id"), "title", s(c, "name"), "sub_title", s(c, "verse_word"), "cover", s(c, "cover_url"), "cover2", s(c, "cover_url"),
                        "duration", s(c, "duration"), "type", 1, "vocabulary", 0, "word_date", s(c, "day")));
            }
            return out;
        });
        // the free-experience labels: the chosen ones, bound to the user when "binding" is 1
        s.on("POST", "v1/course/free", r -> {
            JsonArray out = new JsonArray();
            for (String l : r.p("labe").split(",")) if (!l.trim().isEmpty()) out.add(o("label", l.trim()));
            if (r.i("binding", 0) == 1) r.me().addProperty("free_labels", r.p("labe"));
            return out;
        });
        s.on("POST", "v1/DeepLearning/issetcwgroup", r -> o("issetCwGroup", r.me().has("cw_group") ? 1 : 0));
    }

    List<JsonObject> byDay() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : listOf("courses")) if (!s(c, "day").isEmpty()) out.add(c);
        Collections.sort(out, (p, q) -> s(q, "day").compareTo(s(p, "day")));
        return out;
    }

    String week(String day) {
        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.setTimeInMillis(time(day));
        return new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六"}[cal.get(java.util.Calendar.DAY_OF_WEEK) - 1];
    }

    JsonObject freeItem(JsonObject c, String uid) {
        return o("id", s(c, "id"), "title", s(c, "name"), "intro", s(c, "verse_word"), "content", s(c, "verse_word"), "cover", s(c, "cover_url"),
                "duration", s(c, "duration"), "isLike", liked("free_course", s(c, "id"), uid) ? 1 : 0, "like_count", String.valueOf(likeCount("free_course", s(c, "id"))),
                "vocabulary", "0", "word_author", s(c, "verse_author"), "word_date", s(c, "day"), "type", 1);
    }

    JsonObject specialBrief(JsonObject sp) {
        return o("id", s(sp, "id"), "name", s(sp, "name"), "desc", s(sp, "desc"), "cover_url", s(sp, "cover_url"), "bucket_sid", sp.get("bucket_sid"),
                "is_home", s(sp, "is_home"), "in_time", s(sp, "in_time"), "ext_cover_url", cover(sp, "cover_url", "bucket_sid"));
    }

    /** A time as the app's learning calendar counts days (it asks for dates in GMT+8). */
    static String appTime(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        f.setTimeZone(java.util.TimeZone.getTimeZone("GMT+08:00"));
        return f.format(new java.util.Date(millis));
    }

    /** An amount in cents as yuan ("4900" -> "49.00"). */
    static String yuan(String cents) {
        return String.format("%.2f", Double.parseDouble(cents.isEmpty() ? "0" : cents) / 100);
    }

    static List<JsonObject> listOf(Store st, String name) {
        return st.where(name, "x", null);
    }

    static Object sendCode(Store st, Req r) {
        String phone = r.p("mobilephone");
        if (!phone.matches("\\d{5,15}")) throw new ApiError(400, "手机号格式不正确");
        st.issueCode(r.p("country_code", "86"), phone);
        return OK;
    }

    static Object subscribe(Store st, Req r, boolean on) {
        String uid = r.meId();
        if (st.byId("radio_albums", r.p("fm_album_id")) == null) throw new ApiError(404, "no data");
        for (JsonObject sub : where(st.where("radio_subscriptions", "user_id", uid), "album_id", r.p("fm_album_id"))) st.remove("radio_subscriptions", sub);
        if (on) st.add("radio_subscriptions", o("user_id", uid, "album_id", r.p("fm_album_id")));
        return OK;
    }

    /** Scores the submitted answers against the stored questions and keeps the result. */
    static JsonObject submitExam(Api x, Req r, String listKey, String kind) {
        String uid = r.meId();
        JsonArray answers = r.json.has(listKey) && r.json.get(listKey).isJsonArray() ? r.json.getAsJsonArray(listKey)
                : r.p(listKey).startsWith("[") ? new JsonParser().parse(r.p(listKey)).getAsJsonArray() : new JsonArray();
        int right = 0;
        JsonArray marked = new JsonArray();
        for (JsonElement e : answers) {
            JsonObject an = e.getAsJsonObject();
            JsonObject q = x.st.byId("exam_questions", s(an, "deep_id").isEmpty() ? s(an, "id") : s(an, "deep_id"));
            String given = s(an, "user_answer").isEmpty() ? s(an, "answer") : s(an, "user_answer");
            boolean ok = q != null && s(q, "answer").equalsIgnoreCase(given);
            if (ok) right++;
            if (q != null) marked.add(o("id", s(q, "id"), "right", ok));
        }
        double rate = answers.size() == 0 ? 0 : (double) right / answers.size();
        JsonObject res = o("user_id", uid, "kind", kind, "chapter_id", r.p("deep_chapter_id"), "score", Math.round(rate * 100), "correct_rate", rate,
                "right", right, "answers", marked, "in_time", Store.now());
        x.st.add("exam_results", res);
        // the plan's score is the user's latest one
        JsonObject u = x.st.byId("users", uid);
        if (u.has("deep_plan")) u.getAsJsonObject("deep_plan").addProperty("current_score", String.valueOf(res.get("score").getAsLong()));
        return res;
    }

    /** The share of the marked answers that are right, among the questions chosen ("—" when none). */
    String rightShare(JsonArray marked, java.util.function.Predicate<JsonObject> which) {
        int n = 0, right = 0;
        for (JsonElement e : marked) {
            JsonObject q = st.byId("exam_questions", s(e.getAsJsonObject(), "id"));
            if (q == null || !which.test(q)) continue;
            n++;
            if (e.getAsJsonObject().get("right").getAsBoolean()) right++;
        }
        return n == 0 ? "—" : Math.round(100.0 * right / n) + "%";
    }

    /** The level a placement score stands for, in the bands the plan screen uses (5 points each from 20). */
    static String level(long score) {
        String[] grades = {"小学一年级", "小学二年级", "小学三年级", "小学四年级", "小学五年级", "小学六年级", "初中一年级", "初中二年级", "初中三年级",
                "高中一年级", "高中二年级", "高中三年级"};
        return score < 20 ? "美国学龄前" : score >= 80 ? "美国大学" : "美国" + grades[(int) (score - 20) / 5];
    }
}
