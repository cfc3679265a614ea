/* Backend stand-in: short videos, dynamics, learning videos (shared actions) and comments. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer.Ctx;

import static backend.BackendServer.*;

class Contents {
    /** kind → table, id field, interaction suffix. */
    static final Map<String, String[]> KIND = new HashMap<>();

    static {
        KIND.put("video", new String[]{"videos", "videoId", "VIDEO"});
        KIND.put("dynamic", new String[]{"dynamics", "dynamicId", "DYNAMIC"});
        KIND.put("learn", new String[]{"learnVideos", "learnVideoId", "LEARN_VIDEO"});
        KIND.put("live", new String[]{"lives", "liveId", "LIVE"});
    }

    static void register(BackendServer s) {
        // ---- short videos (ShortVideoService)
        s.on("POST", "/app/v1/publish/video", c -> publish(s, c, "video", "publishVideo"));
        s.on("POST", "/app/v1/video/{videoId}/view", c -> view(s, "video", c.id("videoId"), c.my()));
        s.on("POST", "/app/v1/video/{videoId}/view/not/login", c -> view(s, "video", c.id("videoId"), 0));
        s.on("POST", "/app/v1/video/{videoId}/duration", c -> {
            JsonObject v = item(s, "LEARN_VIDEO".equals(c.s("videoType")) ? "learn" : "video", c.id("videoId"), c.uid());
            add(v, "viewDuration", c.i("duration"));
            if (c.uid() != 0) {
                s.event(c.uid(), "watch");
                s.stat(c.uid(), "USAGE", c.i("duration"));
            }
            return null;
        });
        s.on("GET", "/app/v1/share/videos", c -> {
            String kw = c.q("keyword");
            if (kw != null) s.marks.add("search|" + kw);
            List<Integer> followed = s.marked("follow|" + c.uid() + "|");
            return c.page(views(s, "video", feed(s, "video", c.uid(), kw, o -> !"true".equals(c.q("followStatus")) || followed.contains(num(o, "accountId"))), c.uid()));
        });
        s.on("GET", "/app/v1/videos/recomment", c -> recommend(s, c, false));
        s.on("GET", "/app/v1/videos/recomment-all", c -> recommend(s, c, true));
        s.on("GET", "/app/v1/share/video/{videoId}", c -> view(s, "video", item(s, "video", c.id("videoId"), c.uid()), c.uid()));
        // A like or favour request carries the status the app shows; the call turns it over.
        s.on("POST", "/app/v1/share/video/{videoId}/like", c -> like(s, c, "video", c.id("videoId"), !c.bool("likeStatus")));
        s.on("POST", "/app/v1/share/video/{videoId}/favour", c -> favour(s, c, "video", c.id("videoId"), !c.bool("favourStatus")));
        s.on("POST", "/app/v1/share/video/accumulate/{videoId}", c -> transpond(s, c, "video", c.id("videoId")));
        s.on("POST", "/app/v1/share/video/inform", c -> report(s, c, "video", c.i("videoId")));
        mineLists(s, "video", "/app/v1/like/videos", "/app/v1/my/collect/videos", "/app/v1/history/videos", "/app/v1/my/videos");
        s.on("GET", "/app/v1/account/{accountId}/video", c -> c.slice(views(s, "video", mine(s, "videos", c.id("accountId"), c.uid()), c.uid())));

        // ---- dynamics (DynamicService)
        s.on("POST", "/app/v1/publish/dynamic", c -> publish(s, c, "dynamic", "dynamic"));
        s.on("POST", "/app/v1/dynamic/{dynamicId}/view", c -> view(s, "dynamic", c.id("dynamicId"), c.uid()));
        s.on("POST", "/app/v1/dynamic/{dynamicId}/video/view", c -> view(s, "dynamic", c.id("dynamicId"), c.uid()));
        s.on("POST", "/app/v1/dynamic/{dynamicId}/like", c -> like(s, c, "dynamic", c.id("dynamicId"), null));
        s.on("POST", "/app/v1/dynamic/{dynamicId}/favour", c -> favour(s, c, "dynamic", c.id("dynamicId"), null));
        s.on("POST", "/app/v1/dynamic/{dynamicId}/transpond", c -> transpond(s, c, "dynamic", c.id("dynamicId")));
        s.on("PUT", "/app/v1/dynamic/{dynamicId}/permission", c -> permission(s, c, "dynamic", c.id("dynamicId")));
        s.on("POST", "/app/v1/inform/dynamic", c -> report(s, c, "dynamic", c.i("dynamicId")));
        s.on("GET", "/app/v1/dynamic/{dynamicId}", c -> view(s, "dynamic", item(s, "dynamic", c.id("dynamicId"), c.uid()), c.uid()));
        s.on("GET", "/app/v1/account/{accountId}/dynamic", c -> {
            JsonObject page = c.page(views(s, "dynamic", mine(s, "dynamics", c.id("accountId"), c.uid()), c.uid()));
            page.add("personalInfo", Accounts.view(s, s.row("accounts", c.id("accountId")), c.uid(), false));
            return page;
        });
        mineLists(s, "dynamic", "/app/v1/like/dynamics", "/app/v1/my/collect/dynamics", "/app/v1/history/dynamics", "/app/v1/my/dynamics");

        // ---- comments (CommentService)
        String[][] paths = {{"video", "/app/v1/share/video"}, {"learn", "/app/v1/learn/video"}, {"dynamic", "/app/v1/dynamic"}};
        for (String[] k : paths) {
            String kind = k[0], base = k[1], idName = KIND.get(kind)[1];
            s.on("GET", base + "/{" + idName + "}/comments", c -> comments(s, c, kind, c.id(idName)));
            s.on("DELETE", base + "/comment/{commentId}", c -> deleteComment(s, c, c.id("commentId")));
            s.on("POST", base + "/comment/{commentId}/like", c -> {
                JsonObject cm = comment(s, kind, c.id("commentId"));
                boolean on = !c.bool("likeStatus");
                if (s.set("like|comment|" + c.my() + "|" + c.id("commentId"), on)) {
                    add(cm, "likeNum", on ? 1 : -1);
                    if (on) Messages.interact(s, c.my(), num(cm, "accountId"), "LIKE_" + KIND.get(kind)[2] + "_COMMENT", num(cm, "commentId"), num(cm, "targetId"), str(cm, "commentContent"));
                }
                return null;
            });
            s.on("POST", base.replace("/v1/", "/v2/") + "/comment", c -> {
                int target = c.i("targetId");
                if ("COMMENT".equals(c.s("replyType"))) {
                    JsonObject to = comment(s, kind, target);
                    int parent = num(to, "parentCommentId") == 0 ? target : num(to, "parentCommentId");
                    return addComment(s, c, kind, num(to, "targetId"), parent, target);
                }
                return addComment(s, c, kind, target, 0, 0);
            });
        }
        s.on("POST", "/app/v1/share/video/{videoId}/comment/{parentCommentId}/{replyCommentId}", c -> addComment(s, c, "video", c.id("videoId"), c.id("parentCommentId"), c.id("replyCommentId")));
        s.on("POST", "/app/v1/dynamic/{dynamicId}/comment", c -> addComment(s, c, "dynamic", c.id("dynamicId"), c.i("parentCommentId"), c.i("replyCommentId")));
        s.on("POST", "/app/v1/learn/video/{learnVideoId}/comment", c -> addComment(s, c, "learn", c.id("learnVideoId"), c.i("parentCommentId"), c.i("replyCommentId")));
        s.on("GET", "/app/v1/share/video/{commentId}/second/comments", c -> replies(s, c, c.id("commentId")));
        s.on("GET", "/app/v1/dynamic/second/comments/{commentId}", c -> replies(s, c, c.id("commentId")));
        s.on("GET", "/app/v1/learn/video/second/comments/{commentId}", c -> replies(s, c, c.id("commentId")));
        s.on("POST", "/app/v1/inform/comment", c -> report(s, c, "comment", c.i("commentId")));
    }

    // ---------------------------------------------------------------- content

    static String table(String kind) {
        return KIND.get(kind)[0];
    }

    /** The item if the viewer may see it. */
    static JsonObject item(BackendServer s, String kind, int id, int viewer) {
        JsonObject o = s.row(table(kind), id);
        if (!visible(s, o, viewer)) throw new Err("100404", "This content is not available");
        return o;
    }

    static boolean visible(BackendServer s, JsonObject o, int viewer) {
        int owner = num(o, "accountId");
        if (owner == viewer) return true;
        if (reported(o, viewer)) return false;
        String state = str(o, "videoState"), privacy = str(o, "privacyState");
        if (state != null && !"PASS".equals(state) || Accounts.blocked(s, owner, viewer)) return false;
        if ("ONSELF".equals(privacy)) return false;
        return !"FRIEND".equals(privacy) || s.has("follow|" + owner + "|" + viewer) && s.has("follow|" + viewer + "|" + owner);
    }

    /** An account's items that the viewer may see. */
    static List<JsonObject> mine(BackendServer s, String table, int owner, int viewer) {
        return s.where(table, o -> eq(o, "accountId", owner) && visible(s, o, viewer));
    }

    static List<JsonObject> feed(BackendServer s, String kind, int viewer, String keyword, java.util.function.Predicate<JsonObject> f) {
        return s.where(table(kind), o -> visible(s, o, viewer) && f.test(o) && (keyword == null || text(s, o).contains(keyword.toLowerCase())));
    }

    static String text(BackendServer s, JsonObject o) {
        JsonObject a = s.find("accounts", num(o, "accountId"));
        StringBuilder b = new StringBuilder();
        for (String k : new String[]{"description", "content", "videoTitle", "videoAbout", "videoTags", "categoryName", "liveTitle"}) b.append(str(o, k)).append(' ');
        return (b + (a == null ? "" : str(a, "nickname"))).toLowerCase();
    }

    /** Recommended feed; "recomment-all" mixes in learning videos shaped as VideoInfo. */
    static Object recommend(BackendServer s, Ctx c, boolean all) {
        List<String> ignore = c.q("ignoreVideoIds") == null ? new ArrayList<>() : Arrays.asList(c.q("ignoreVideoIds").split(","));
        List<JsonObject> rows = views(s, "video", feed(s, "video", c.uid(), c.q("keyword"), o -> !ignore.contains(str(o, "videoId"))), c.uid());
        if (all) {
            for (JsonObject v : views(s, "learn", feed(s, "learn", c.uid(), c.q("keyword"), o -> !ignore.contains(str(o, "learnVideoId"))), c.uid())) {
                v.add("videoId", v.get("learnVideoId"));
                v.add("description", v.get("videoAbout"));
                v.addProperty("videoType", "LEARN_VIDEO");
                if (!v.has("publishTime")) v.add("publishTime", v.get("createTime"));
                rows.add(v);
            }
            rows.sort((a, b) -> String.valueOf(str(b, "createTime")).compareTo(String.valueOf(str(a, "createTime"))));
        }
        return c.slice(rows);
    }

    /** The item as the viewer sees it: author, counts and the viewer's like/favour/follow state. */
    static JsonObject view(BackendServer s, String kind, JsonObject o, int viewer) {
        JsonObject v = o.deepCopy();
        v.remove("reportedBy");
        JsonObject a = s.find("accounts", num(o, "accountId"));
        if (a != null) for (String k : new String[]{"nickname", "avatar", "memberLevel", "imId"}) if (a.has(k)) v.add(k, a.get(k));
        int id = num(o, KIND.get(kind)[1]);
        v.addProperty("likeStatus", s.has("like|" + kind + "|" + viewer + "|" + id));
        v.addProperty("favourStatus", s.has("favour|" + kind + "|" + viewer + "|" + id));
        v.addProperty("followStatus", s.has("follow|" + viewer + "|" + num(o, "accountId")));
        v.addProperty("share", !"NONE".equals(str(o, "shareState")));
        v.addProperty("shareStatus", !"NONE".equals(str(o, "shareState")));
        if (kind.equals("learn")) {
            v.addProperty("targetId", id);
            v.addProperty("targetType", "LEARN_VIDEO");
            v.add("about", o.get("videoAbout"));
        }
        return v;
    }

    static List<JsonObject> views(BackendServer s, String kind, List<JsonObject> rows, int viewer) {
        List<JsonObject> a = new ArrayList<>();
        for (JsonObject o : rows) a.add(view(s, kind, o, viewer));
        return a;
    }

    static List<JsonElement> list(JsonArray a) {
        List<JsonElement> r = new ArrayList<>();
        a.forEach(r::add);
        return r;
    }

    static Object view(BackendServer s, String kind, int id, int viewer) {
        JsonObject o = item(s, kind, id, viewer);
        add(o, "viewNum", 1);
        stat(s, kind, o, "VIEW", 1);
        if (kind.equals("learn")) s.stat("learn" + id, "VIEW", 1);
        if (viewer != 0) {
            s.set("history|" + kind + "|" + viewer + "|" + id, true);
            s.event(viewer, "watch");
        }
        return null;
    }

    static Object publish(BackendServer s, Ctx c, String kind, String event) {
        JsonObject o = c.b();
        int me = c.my();
        o.addProperty("accountId", me);
        for (String k : new String[]{"likeNum", "commentNum", "favourNum", "transpondNum", "viewNum"}) o.addProperty(k, 0);
        JsonObject dflt = Accounts.obj(s, c.me(), "permission");
        if (!o.has("privacyState")) o.add("privacyState", dflt.has("privacyState") ? dflt.get("privacyState") : new JsonPrimitive("ALL"));
        if (!o.has("shareState")) o.add("shareState", dflt.has("shareState") ? dflt.get("shareState") : new JsonPrimitive("OPEN"));
        if (!kind.equals("dynamic")) o.addProperty("videoState", "PASS");
        if (kind.equals("video")) o.addProperty("videoType", "VIDEO");
        o.addProperty("publishTime", now());
        s.insert(table(kind), o);
        s.event(me, event);
        s.event(me, "publish");
        stat(s, kind, o, "PUBLISH", 1);
        if (!kind.equals("dynamic")) Messages.notify(s, me, kind.equals("video") ? "VIDEO_APPLY_PASS" : "LEARN_VIDEO_APPLY_PASS", "Your video passed review", o.get(KIND.get(kind)[1]).getAsInt());
        return o.get(KIND.get(kind)[1]);
    }

    /** Counts an event on a learning video for its creator's data center. */
    static void stat(BackendServer s, String kind, JsonObject o, String type, int n) {
        if (kind.equals("learn")) s.stat(num(o, "accountId"), type, n);
    }

    /** Sets (on) or toggles (null) a like; answers the new state. */
    static Object like(BackendServer s, Ctx c, String kind, int id, Boolean on) {
        JsonObject o = item(s, kind, id, c.my());
        String key = "like|" + kind + "|" + c.my() + "|" + id;
        boolean now = on == null ? !s.has(key) : on;
        if (s.set(key, now)) {
            add(o, "likeNum", now ? 1 : -1);
            stat(s, kind, o, "FAVOUR", now ? 1 : -1);
            if (now) Messages.interact(s, c.my(), num(o, "accountId"), "FAVOUR_" + KIND.get(kind)[2], id, 0, null);
        }
        if (now) s.event(c.my(), "like");
        return now;
    }

    static Object favour(BackendServer s, Ctx c, String kind, int id, Boolean on) {
        JsonObject o = item(s, kind, id, c.my());
        String key = "favour|" + kind + "|" + c.my() + "|" + id;
        boolean now = on == null ? !s.has(key) : on;
        if (s.set(key, now)) {
            add(o, "favourNum", now ? 1 : -1);
            stat(s, kind, o, "COLLECT", now ? 1 : -1);
        }
        return now;
    }

    static Object transpond(BackendServer s, Ctx c, String kind, int id) {
        JsonObject o = item(s, kind, id, c.uid());
        if ("NONE".equals(str(o, "shareState")) && num(o, "accountId") != c.uid()) throw err("Sharing is turned off for this content");
        add(o, "transpondNum", 1);
        stat(s, kind, o, "TRANSPOND", 1);
        if (c.uid() != 0) s.event(c.uid(), "share");
        return true;
    }

    static Object permission(BackendServer s, Ctx c, String kind, int id) {
        JsonObject o = Accounts.own(s, table(kind), id, c.my());
        for (String k : new String[]{"privacyState", "shareState", "reprintPermission"}) if (c.s(k) != null) o.addProperty(k, c.s(k));
        return null;
    }

    static Object report(BackendServer s, Ctx c, String kind, int id) {
        if (KIND.containsKey(kind) && !kind.equals("live")) item(s, kind, id, c.my());
        if (c.s("informReason") == null && c.s("informType") == null) throw err("Choose a reason");
        JsonObject o = c.b();
        o.addProperty("accountId", c.my());
        o.addProperty("targetType", kind);
        o.addProperty("targetId", id);
        s.insert("reports", o);
        JsonObject t = kind.equals("comment") ? s.find("comments", id) : KIND.containsKey(kind) ? s.find(table(kind), id) : null;
        if (t != null) {
            if (!t.has("reportedBy")) t.add("reportedBy", new JsonArray());
            t.getAsJsonArray("reportedBy").add(c.my());
        }
        return null;
    }

    /** What an account reported is hidden from it. */
    static boolean reported(JsonObject o, int viewer) {
        return o.has("reportedBy") && o.getAsJsonArray("reportedBy").contains(new com.google.gson.JsonPrimitive(viewer));
    }

    /** GET like / collect / history / mine lists and their DELETEs. */
    static void mineLists(BackendServer s, String kind, String likes, String collects, String history, String mine) {
        String[][] rel = {{"like", likes}, {"favour", collects}, {"history", history}};
        for (String[] r : rel) {
            if (r[1] == null) continue;
            s.on("GET", r[1], c -> {
                List<JsonObject> rows = new ArrayList<>();
                for (int id : s.marked(r[0] + "|" + kind + "|" + c.my() + "|")) {
                    JsonObject o = s.find(table(kind), id);
                    if (o != null && visible(s, o, c.my())) rows.add(o);
                }
                return c.slice(views(s, kind, rows, c.my()));
            });
            s.on("DELETE", r[1], c -> {
                for (int id : c.ids()) {
                    JsonObject o = s.find(table(kind), id);
                    if (s.set(r[0] + "|" + kind + "|" + c.my() + "|" + id, false) && o != null && !r[0].equals("history")) add(o, r[0] + "Num", -1);
                }
                return null;
            });
        }
        s.on("GET", mine, c -> {
            List<JsonObject> rows = views(s, kind, mine(s, table(kind), c.my(), c.my()), c.my());
            return kind.equals("video") || kind.equals("learn") ? c.page(rows) : c.slice(rows);
        });
        s.on("DELETE", mine, c -> delete(s, kind, c.ids(), c.my()));
    }

    static Object delete(BackendServer s, String kind, List<Integer> ids, int me) {
        for (int id : ids) {
            s.table(table(kind)).remove(Accounts.own(s, table(kind), id, me));
            s.table("comments").removeIf(cm -> kind.equals(str(cm, "kind")) && eq(cm, "targetId", id));
        }
        return null;
    }

    // ---------------------------------------------------------------- comments

    static JsonObject comment(BackendServer s, String kind, int id) {
        JsonObject cm = s.row("comments", id);
        if (!kind.equals(str(cm, "kind"))) throw new Err("100404", "Not found: comment " + id);
        return cm;
    }

    static Object addComment(BackendServer s, Ctx c, String kind, int target, int parent, int reply) {
        String text = c.s("commentContent");
        if (text == null || text.trim().isEmpty()) throw err("Comment is empty");
        int me = c.my();
        JsonObject o = item(s, kind, target, me);
        JsonObject to = reply != 0 ? comment(s, kind, reply) : parent != 0 ? comment(s, kind, parent) : null;
        JsonObject cm = new JsonObject();
        cm.addProperty("kind", kind);
        cm.addProperty("targetId", target);
        cm.addProperty("parentCommentId", parent);
        cm.addProperty("replyCommentId", reply);
        cm.addProperty("accountId", me);
        cm.addProperty("commentContent", text);
        cm.addProperty("likeNum", 0);
        cm.addProperty("createTime", System.currentTimeMillis() / 1000);
        if (to != null) cm.addProperty("replyAccountId", num(to, "accountId"));
        s.insert("comments", cm);
        add(o, "commentNum", 1);
        stat(s, kind, o, "COMMENT", 1);
        String suffix = KIND.get(kind)[2];
        int commentId = cm.get("commentId").getAsInt();
        if (to != null) Messages.interact(s, me, num(to, "accountId"), "REPLY_" + suffix + "_COMMENT", commentId, target, text);
        else Messages.interact(s, me, num(o, "accountId"), "REPLY_" + suffix, commentId, target, text);
        return commentId;
    }

    static Object deleteComment(BackendServer s, Ctx c, int id) {
        JsonObject cm = s.row("comments", id);
        String kind = str(cm, "kind");
        JsonObject o = s.find(table(kind), num(cm, "targetId"));
        if (!eq(cm, "accountId", c.my()) && (o == null || !eq(o, "accountId", c.my()))) throw new Err("100403", "Not yours");
        int before = s.table("comments").size();
        s.table("comments").removeIf(x -> x == cm || eq(x, "parentCommentId", id));
        if (o != null) add(o, "commentNum", s.table("comments").size() - before);
        return null;
    }

    static JsonObject commentView(BackendServer s, JsonObject cm, int viewer) {
        JsonObject v = cm.deepCopy();
        v.remove("reportedBy");
        JsonObject a = s.find("accounts", num(cm, "accountId")), r = s.find("accounts", num(cm, "replyAccountId"));
        if (a != null) for (String k : new String[]{"nickname", "avatar", "memberLevel"}) if (a.has(k)) v.add(k, a.get(k));
        if (r != null) v.addProperty("replyNickname", str(r, "nickname"));
        v.addProperty("likeStatus", s.has("like|comment|" + viewer + "|" + num(cm, "commentId")));
        return v;
    }

    /** Replies oldest first. */
    static List<JsonObject> repliesOf(BackendServer s, int parent, int viewer) {
        List<JsonObject> r = s.where("comments", x -> eq(x, "parentCommentId", parent) && !reported(x, viewer));
        java.util.Collections.reverse(r);
        return r;
    }

    /** First-level comments, newest first; each carries its reply count and its first two replies. */
    static Object comments(BackendServer s, Ctx c, String kind, int target) {
        item(s, kind, target, c.uid());
        List<JsonObject> all = s.where("comments", x -> kind.equals(str(x, "kind")) && eq(x, "targetId", target));
        // orderBy is "field:ASC" or "field:DESC" (createTime, likeNum); without it the newest come first
        String[] order = String.valueOf(c.q("orderBy")).split(":");
        if (order.length == 2) all.sort((a, b) -> (num(a, order[0]) - num(b, order[0])) * (order[1].equals("DESC") ? -1 : 1));
        List<JsonElement> top = new ArrayList<>();
        for (JsonObject cm : all) {
            if (num(cm, "parentCommentId") != 0 || reported(cm, c.uid())) continue;
            JsonObject v = commentView(s, cm, c.uid());
            List<JsonObject> replies = repliesOf(s, num(cm, "commentId"), c.uid());
            JsonArray preview = new JsonArray();
            for (JsonObject r : replies.subList(0, Math.min(2, replies.size()))) preview.add(commentView(s, r, c.uid()));
            v.add("secondComments", preview);
            v.addProperty("totalNum", replies.size());
            top.add(v);
        }
        JsonObject page = c.page(top);
        page.addProperty("totalNum", all.size());
        return page;
    }

    /** Replies after the two that the first-level comment already carries. */
    static Object replies(BackendServer s, Ctx c, int parent) {
        List<JsonObject> replies = repliesOf(s, parent, c.uid());
        List<JsonElement> rest = new ArrayList<>();
        for (JsonObject r : replies.subList(Math.min(2, replies.size()), replies.size())) rest.add(commentView(s, r, c.uid()));
        return c.slice(rest);
    }
}
