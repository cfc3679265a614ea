/* Backend stand-in: learning videos, learn tab (categories, contents, catalogues, bookmarks), creators. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static backend.BackendServer.*;

class Study {

    static void register(BackendServer s) {
        // ---- learning videos (LearnVideoService, StudyService.learnVideo)
        s.on("POST", "/app/v1/publish/learn/video", c -> {
            if (!"OPEN".equals(str(c.me(), "composerState"))) throw err("Only creators can publish learning videos");
            JsonObject tag = Accounts.findTag(s.seed("majorTags"), c.i("categoryId"), null);
            if (tag != null) c.b().add("categoryName", tag.get("categoryName"));
            return Contents.publish(s, c, "learn", "publishLearnVideo");
        });
        s.on("GET", "/app/v1/learn/video/{learnVideoId}", c -> Contents.view(s, "learn", Contents.item(s, "learn", c.id("learnVideoId"), c.uid()), c.uid()));
        s.on("POST", "/app/v1/learn/video/{learnVideoId}/like", c -> Contents.like(s, c, "learn", c.id("learnVideoId"), null));
        s.on("POST", "/app/v1/learn/video/{learnVideoId}/favour", c -> Contents.favour(s, c, "learn", c.id("learnVideoId"), null));
        s.on("POST", "/app/v1/learn/video/{learnVideoId}/transpond", c -> Contents.transpond(s, c, "learn", c.id("learnVideoId")));
        s.on("POST", "/app/v1/learn/video/{learnVideoId}/history", c -> Contents.view(s, "learn", c.id("learnVideoId"), c.uid()));
        s.on("PUT", "/app/v1/learn/video/{learnVideoId}/permission", c -> Contents.permission(s, c, "learn", c.id("learnVideoId")));
        s.on("POST", "/app/v1/inform/learn/video", c -> Contents.report(s, c, "learn", c.i("learnVideoId")));
        s.on("GET", "/app/v1/account/{accountId}/learn/videos", c -> c.slice(Contents.views(s, "learn", Contents.mine(s, "learnVideos", c.id("accountId"), c.uid()), c.uid())));
        s.on("GET", "/app/v1/learn/video/{learnVideoId}/recommend", c -> {
            JsonObject v = Contents.item(s, "learn", c.id("learnVideoId"), c.uid());
            List<JsonObject> rows = Contents.feed(s, "learn", c.uid(), null, o -> o != v && (str(v, "categoryName") == null || str(v, "categoryName").equals(str(o, "categoryName"))));
            return c.slice(Contents.views(s, "learn", rows, c.uid()));
        });
        Contents.mineLists(s, "learn", "/app/v1/like/learn/videos", "/app/v1/my/collect/learn/videos", "/app/v1/history/learn/videos", "/app/v1/my/learn/videos");
        s.on("GET", "/app/v1/major/content/{contentId}/learn/videos", c -> {
            List<JsonObject> rows = Contents.feed(s, "learn", c.uid(), c.q("keyword"), o -> eq(o, "contentId", c.id("contentId")));
            return c.slice(Contents.views(s, "learn", rows, c.uid()));
        });

        // ---- learn tab
        s.on("GET", "/app/v1/learn/home", c -> {
            JsonObject home = s.seed("learnHome").getAsJsonObject();
            JsonArray subscribed = new JsonArray();
            for (int id : s.marked("subscribe|" + c.uid() + "|")) subscribed.add(s.find("categories", id));
            home.add("subscriptions", subscribed);
            home.add("categories", s.json(s.table("categories")));
            home.add("learnVideos", s.json(Contents.views(s, "learn", Contents.feed(s, "learn", c.uid(), null, o -> true), c.uid())));
            return home;
        });
        s.on("GET", "/app/v1/learn/search", c -> {
            String kw = c.q("keyword") == null ? "" : c.q("keyword").toLowerCase();
            return c.slice(s.where("categories", o -> str(o, "categoryName").toLowerCase().contains(kw)));
        });
        s.on("GET", "/app/v1/major/category/{categoryId}/tags", c -> s.row("categories", c.id("categoryId")));
        s.on("POST", "/app/v1/major/category/{categoryId}/subscription", c -> {
            s.row("categories", c.id("categoryId"));
            String key = "subscribe|" + c.my() + "|" + c.id("categoryId");
            return s.set(key, !s.has(key)) && s.has(key);
        });
        s.on("POST", "/app/v1/major/category/{categoryId}/up", c -> {
            String key = "subscribe|" + c.my() + "|" + c.id("categoryId");
            if (!s.has(key)) throw err("Not subscribed");
            return ok(s.set(key, true));
        });
        s.on("GET", "/app/v1/major/category/{categoryId}/content", c -> {
            JsonObject cat = s.row("categories", c.id("categoryId")).deepCopy();
            cat.add("contents", s.json(s.where("contents", o -> eq(o, "categoryId", c.id("categoryId")))));
            cat.addProperty("subscriptionStatus", s.has("subscribe|" + c.uid() + "|" + c.id("categoryId")));
            return cat;
        });
        s.on("GET", "/app/v1/major/content/{contentId}/catalogs", c -> {
            List<JsonObject> rows = s.where("catalogs", o -> eq(o, "contentId", c.id("contentId")));
            rows.sort((a, b) -> num(a, "catalogId") - num(b, "catalogId"));
            if ("DESC".equalsIgnoreCase(c.q("orderBy"))) java.util.Collections.reverse(rows);
            return c.slice(rows);
        });
        s.on("GET", "/app/v1/major/content/{contentId}/bookmarks", c -> c.slice(s.where("bookmarks", o -> eq(o, "accountId", c.my()) && eq(o, "contentId", c.id("contentId")))));
        s.on("POST", "/app/v1/major/catalog/{catalogId}/bookmark", c -> {
            JsonObject cat = s.row("catalogs", c.id("catalogId")), b = new JsonObject();
            int me = c.my();
            if (!s.where("bookmarks", o -> eq(o, "accountId", me) && eq(o, "catalogId", c.id("catalogId"))).isEmpty()) throw err("Already bookmarked");
            b.addProperty("accountId", me);
            b.addProperty("catalogId", c.id("catalogId"));
            b.addProperty("contentId", num(cat, "contentId"));
            b.addProperty("bookmarkTitle", str(cat, "catalogTitle"));
            return s.insert("bookmarks", b).get("bookmarkId");
        });
        s.on("DELETE", "/app/v1/major/catalog/bookmark/{bookmarkId}", c -> ok(s.table("bookmarks").remove(Accounts.own(s, "bookmarks", c.id("bookmarkId"), c.my()))));
        s.on("GET", "/app/v1/major/content/catalog/{catalogId}", c -> {
            JsonObject a = s.row("catalogs", c.id("catalogId")).deepCopy();
            int me = c.uid();
            List<JsonObject> b = s.where("bookmarks", o -> eq(o, "accountId", me) && eq(o, "catalogId", c.id("catalogId")));
            a.addProperty("bookmarkId", b.isEmpty() ? 0 : num(b.get(0), "bookmarkId"));
            return a;
        });

        // ---- tags
        s.on("GET", "/app/v1/all/tags", c -> s.seed("allTags"));
        s.on("GET", "/app/v1/major/tags", c -> s.seed("majorTags"));
        s.on("GET", "/app/v1/apply/tags", c -> s.seed("applyTags"));

        // ---- creators
        s.on("GET", "/app/v1/my/composer/apply/explain", c -> {
            JsonObject e = s.seed("composerExplain").getAsJsonObject();
            JsonObject me = c.me();
            e.addProperty("composerState", str(me, "composerState") == null ? "NONE" : str(me, "composerState"));
            if (me.has("composerApply")) e.add("applyRejectTime", me.getAsJsonObject("composerApply").get("rejectTime"));
            return e;
        });
        s.on("GET", "/app/v1/my/composer/apply", c -> Accounts.obj(s, c.me(), "composerApply"));
        s.on("POST", "/app/v1/my/composer/apply", c -> {
            JsonObject me = c.me();
            if ("OPEN".equals(str(me, "composerState")) || "WAIT_CHECK".equals(str(me, "composerState"))) throw err("Already applied");
            JsonObject limits = s.seed.getAsJsonObject("limits");
            if (num(me, "creditScore") < num(limits, "limitComposerApplyCreditScore")) throw err("Credit score too low");
            JsonObject a = c.b();
            a.addProperty("applyTime", now());
            me.add("composerApply", a);
            me.addProperty("composerState", "WAIT_CHECK");
            return null;
        });
        s.on("GET", "/app/v1/my/composer/activity", c -> s.seed("composerActivity"));
        s.on("GET", "/app/v1/my/composer/data/total", c -> composerData(s, c.me(), null));
        s.on("GET", "/app/v1/my/composer/data/table", c -> composerData(s, c.me(), c.q("type")));
        s.on("GET", "/app/v1/my/composer/level", c -> composerLevel(s, c.me()));
        s.on("GET", "/app/v1/my/composer/menu", c -> s.seed("menus"));
        s.on("GET", "/app/v1/my/composer/menu/{contentId}", c -> {
            for (JsonElement e : s.seed.getAsJsonArray("menuContents")) if (num(e.getAsJsonObject(), "contentId") == c.id("contentId")) return e;
            throw new Err("100404", "No such menu content");
        });
        s.on("GET", "/app/v1/my/composer/courses", c -> c.slice(Contents.list(s.seed("courses").getAsJsonArray())));
    }

    /** Data-center figure: name part, daily stat, learning-video field, integral type it earns. */
    static final String[][] FIGURES = {{"View", "VIEW", "viewNum", "LEARNING_VIDEO_PLAYBACK_PLUS_1"},
            {"Reward", "REWARD", "coinNum", "REWARDED_COINS_PLUS_1"}, {"Favour", "FAVOUR", "likeNum", "EACH_LEARNING_VIDEO_IS_LIKED_PLUS_1"},
            {"Collect", "COLLECT", "favourNum", "EVERY_LEARNING_VIDEO_IS_FAVOURED_PLUS_1"}, {"Comment", "COMMENT", "commentNum", null},
            {"Transpond", "TRANSPOND", "transpondNum", "EACH_LEARNING_VIDEO_IS_FORWARDED_PLUS_1"},
            {"Fans", "FANS", null, "FANS_PLUS_1"}, {"Publish", "PUBLISH", null, "PUBLISH_LEARNING_VIDEOS"}};

    static int yesterday(BackendServer s, Object who, String type) {
        return s.stats.getOrDefault(LocalDate.now().minusDays(1) + "|" + who + "|" + type, 0);
    }

    /** A creator's data center: totals over their learning videos, yesterday's changes, seven days of one figure. */
    static JsonObject composerData(BackendServer s, JsonObject me, String type) {
        int id = num(me, "accountId");
        List<JsonObject> mine = s.where("learnVideos", o -> eq(o, "accountId", id));
        JsonObject p = new JsonObject();
        for (String[] f : FIGURES) {
            int sum = 0;
            if (f[2] != null) for (JsonObject o : mine) sum += num(o, f[2]);
            p.addProperty("sum" + f[0] + "Num", sum);
            p.addProperty("added" + f[0] + "Num", yesterday(s, id, f[1]));
        }
        JsonArray days = new JsonArray();
        for (int i = 6; i >= 0; i--) {
            JsonObject d = new JsonObject();
            d.addProperty("date", LocalDate.now().minusDays(i).toString());
            d.addProperty("viewNum", s.stats.getOrDefault(LocalDate.now().minusDays(i) + "|" + id + "|" + (type == null ? "VIEW" : type), 0));
            days.add(d);
        }
        List<JsonObject> added = new ArrayList<>();
        for (JsonObject o : mine) {
            JsonObject a = new JsonObject();
            a.add("videoTitle", o.get("videoTitle"));
            a.addProperty("addedViewNum", yesterday(s, "learn" + num(o, "learnVideoId"), "VIEW"));
            if (num(a, "addedViewNum") > 0) added.add(a);
        }
        added.sort((a, b) -> num(b, "addedViewNum") - num(a, "addedViewNum"));
        JsonObject d = new JsonObject();
        d.add("dataPresentation", p);
        d.add("nearlySevenDaysViewNum", days);
        d.add("yesterdayAddedViewNumDesc", s.json(added));
        return d;
    }

    /** The creator's level (by total views) and yesterday's integral, one row per figure that earns it. */
    static JsonObject composerLevel(BackendServer s, JsonObject me) {
        int views = num(composerData(s, me, null).getAsJsonObject("dataPresentation"), "sumViewNum");
        JsonObject level = new JsonObject();
        for (JsonElement e : s.seed.getAsJsonArray("composerLevels")) if (views >= num(e.getAsJsonObject(), "minViewNum")) level = e.getAsJsonObject().deepCopy();
        JsonArray added = new JsonArray();
        for (String[] f : FIGURES) {
            int y = yesterday(s, num(me, "accountId"), f[1]);
            if (f[3] == null || y <= 0) continue;
            JsonObject a = new JsonObject();
            a.addProperty("detailType", f[3]);
            a.addProperty("addedIntegralCount", y);
            a.addProperty("addedIntegralSum", y);
            added.add(a);
        }
        level.add("yesterdayAdded", added);
        return level;
    }
}
