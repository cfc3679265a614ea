/* Backend stand-in: interactions inbox, system notifications, finding people, groups. */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer.Ctx;

import static backend.BackendServer.*;

class Messages {

    static void register(BackendServer s) {
        s.on("GET", "/app/v1/my/interactives", c -> {
            String type = c.q("interactiveType");
            int me = c.my();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : s.where("interactives", o -> eq(o, "toAccountId", me) && matches(str(o, "interactiveType"), type))) {
                JsonObject v = o.deepCopy();
                JsonObject a = s.find("accounts", num(o, "accountId"));
                if (a != null) for (String k : new String[]{"nickname", "avatar"}) v.add(k, a.get(k));
                v.addProperty("contactsType", Accounts.people(s, java.util.Collections.singletonList(num(o, "accountId")), me).get(0).get("contactsType").getAsString());
                String kind = kindOf(str(o, "interactiveType"));
                JsonObject t = kind == null ? null : s.find(Contents.table(kind), num(o, str(o, "interactiveType").contains("COMMENT") || str(o, "interactiveType").startsWith("REPLY") ? "superiorId" : "targetId"));
                v.addProperty("messageRootState", kind == null || t != null);
                if (t != null) v.addProperty("coverUrl", str(t, t.has("coverUrl") ? "coverUrl" : "dynamicUrl"));
                rows.add(v);
            }
            return c.slice(rows);
        });
        s.on("DELETE", "/app/v1/my/interactives", c -> {
            List<Integer> ids = c.ids();
            s.table("interactives").removeIf(o -> eq(o, "toAccountId", c.my()) && ids.contains(num(o, "interactiveId")));
            return null;
        });
        s.on("GET", "/app/v1/my/notifies", c -> c.slice(s.where("notifications", o -> eq(o, "accountId", c.my()) || eq(o, "accountId", 0) && !s.has("unnotify|" + c.my() + "|" + num(o, "notifyId")))));
        s.on("DELETE", "/app/v1/my/notifies", c -> {
            List<Integer> ids = c.ids();
            int me = c.my();
            s.table("notifications").removeIf(o -> eq(o, "accountId", me) && ids.contains(num(o, "notifyId")));
            for (int id : ids) s.marks.add("unnotify|" + me + "|" + id);
            return null;
        });

        // ---- people
        s.on("GET", "/app/v1/accounts/recommend", c -> {
            int me = c.my();
            List<String> ignore = Arrays.asList(String.valueOf(c.q("ignoreAccountIds")).split(","));
            List<Integer> ids = new ArrayList<>();
            for (JsonObject a : s.table("accounts")) {
                int id = num(a, "accountId");
                if (id != me && !ignore.contains(String.valueOf(id)) && !s.has("follow|" + me + "|" + id) && !Accounts.blocked(s, me, id) && ids.size() < 20) ids.add(id);
            }
            return Accounts.people(s, ids, me);
        });
        s.on("GET", "/app/v1/accounts/search", c -> {
            String kw = c.q("keyword") == null ? "" : c.q("keyword").toLowerCase();
            List<Integer> ids = new ArrayList<>();
            for (JsonObject a : s.table("accounts")) {
                if (str(a, "nickname") != null && str(a, "nickname").toLowerCase().contains(kw) || kw.equals(str(a, "uid"))) ids.add(num(a, "accountId"));
            }
            return c.slice(Accounts.people(s, ids, c.uid()));
        });

        // ---- groups
        s.on("GET", "/app/v1/groups/recommend", c -> {
            int me = c.my();
            List<JsonObject> r = new ArrayList<>();
            List<String> ignore = Arrays.asList(String.valueOf(c.q("ignoreGroupIds")).split(","));
            for (JsonObject g : s.table("groups")) if (!member(s, g, me) && !ignore.contains(str(g, "groupId")) && r.size() < 20) r.add(group(s, g, me));
            return r;
        });
        s.on("GET", "/app/v1/groups/search", c -> {
            String kw = c.q("keyword") == null ? "" : c.q("keyword").toLowerCase();
            List<JsonObject> r = new ArrayList<>();
            for (JsonObject g : s.table("groups")) if (str(g, "groupName").toLowerCase().contains(kw) || kw.equals(str(g, "groupId"))) r.add(group(s, g, c.my()));
            return c.slice(r);
        });
        s.on("POST", "/app/v1/group", c -> {
            if (c.s("groupName") == null || c.s("groupName").trim().isEmpty()) throw err("Group name is empty");
            JsonObject g = c.b();
            g.addProperty("accountId", c.my());
            if (!g.has("applyJoinOption")) g.addProperty("applyJoinOption", "FREE_ASCCESS");
            s.insert("groups", g);
            g.addProperty("imGroupId", "group" + num(g, "groupId"));
            s.marks.add("member|" + num(g, "groupId") + "|" + c.my());
            return group(s, g, c.my());
        });
        s.on("GET", "/app/v1/group/{groupId}", c -> group(s, s.row("groups", c.id("groupId")), c.my()));
        s.on("GET", "/app/v1/group/im/{imGroupId}", c -> {
            for (JsonObject g : s.table("groups")) if (c.p.get("imGroupId").equals(str(g, "imGroupId"))) return group(s, g, c.my());
            throw new Err("100404", "No such group");
        });
        s.on("GET", "/app/v1/group/{groupId}/members", c -> {
            JsonObject g = s.row("groups", c.id("groupId"));
            List<JsonObject> r = new ArrayList<>();
            for (JsonObject p : Accounts.people(s, s.marked("member|" + c.id("groupId") + "|"), c.my())) {
                p.addProperty("roleType", eq(g, "accountId", num(p, "accountId")) ? "OWNER" : s.has("admin|" + c.id("groupId") + "|" + num(p, "accountId")) ? "ADMIN" : "MEMBER");
                r.add(p);
            }
            return r;
        });
        s.on("POST", "/app/v1/group/apply", c -> {
            JsonObject g = s.row("groups", c.i("groupId"));
            int me = c.my();
            if (member(s, g, me)) throw err("Already in the group");
            switch (str(g, "applyJoinOption")) {
                case "DISABLE_APPLE":
                    throw err("No one may join this group");
                case "ANSWER_QUESTION":
                    if (c.s("answer") == null || !c.s("answer").trim().equalsIgnoreCase(str(g, "answer"))) throw err("Wrong answer");
                    break;
                case "NEED_PERMISSION":
                    JsonObject a = new JsonObject();
                    a.addProperty("groupId", num(g, "groupId"));
                    a.addProperty("accountId", me);
                    a.addProperty("answer", c.s("answer"));
                    a.addProperty("applyStatus", "WAIT_CHECK");
                    s.insert("applies", a);
                    notify(s, num(g, "accountId"), "GROUP_APPLY", "A user applied to join " + str(g, "groupName"), num(g, "groupId"));
                    return null;
            }
            s.marks.add("member|" + num(g, "groupId") + "|" + me);
            return null;
        });
        s.on("DELETE", "/app/v1/group/{groupId}", c -> {
            JsonObject g = Accounts.own(s, "groups", c.id("groupId"), c.my());
            s.table("groups").remove(g);
            s.marks.removeIf(k -> k.startsWith("member|" + c.id("groupId") + "|"));
            return null;
        });
        s.on("DELETE", "/app/v1/my/groups", c -> {
            for (int id : c.ids()) {
                JsonObject g = s.row("groups", id);
                if (eq(g, "accountId", c.my())) throw err("The owner cannot leave; transfer or dissolve the group");
                s.set("member|" + id + "|" + c.my(), false);
            }
            return null;
        });
        s.on("GET", "/app/v1/group/{groupId}/notice", c -> {
            JsonObject g = s.row("groups", c.id("groupId"));
            return g.has("notice") ? g.get("notice") : new JsonObject();
        });
        s.on("POST", "/app/v1/group/{groupId}/notice", c -> {
            JsonObject g = manage(s, c), n = new JsonObject();
            n.addProperty("groupId", c.id("groupId"));
            n.addProperty("noticeTitle", c.s("noticeTitle"));
            n.addProperty("noticeContent", c.s("noticeContent"));
            n.addProperty("createTime", now());
            g.add("notice", n);
            return null;
        });
        s.on("POST", "/app/v1/group/{groupId}/members", c -> {
            if (!member(s, s.row("groups", c.id("groupId")), c.my())) throw new Err("100403", "Not a member");
            for (int id : c.ids()) s.marks.add("member|" + c.id("groupId") + "|" + s.row("accounts", id).get("accountId").getAsInt());
            return null;
        });
        s.on("DELETE", "/app/v1/group/{groupId}/members", c -> {
            JsonObject g = manage(s, c);
            for (int id : c.ids()) {
                if (eq(g, "accountId", id)) throw err("The owner cannot be removed");
                s.set("member|" + c.id("groupId") + "|" + id, false);
                s.set("admin|" + c.id("groupId") + "|" + id, false);
            }
            return null;
        });
        s.on("POST", "/app/v1/group/assign", c -> {
            JsonObject g = Accounts.own(s, "groups", c.i("groupId"), c.my());
            if (!member(s, g, c.i("accountId")) || c.i("accountId") == c.my()) throw err("Choose another member");
            g.addProperty("accountId", c.i("accountId"));
            return null;
        });
        s.on("PUT", "/app/v1/group/{groupId}/apply/option", c -> Accounts.pick(manage(s, c), c.b(), "applyJoinOption", "question", "answer"));
        s.on("GET", "/app/v1/group/{groupId}/applies", c -> {
            JsonObject g = manage(s, c);
            List<JsonObject> r = new ArrayList<>();
            for (JsonObject a : s.where("applies", o -> eq(o, "groupId", c.id("groupId")))) {
                JsonObject v = a.deepCopy(), who = s.find("accounts", num(a, "accountId"));
                v.add("groupName", g.get("groupName"));
                if (who != null) for (String k : new String[]{"nickname", "avatar"}) v.add(k, who.get(k));
                r.add(v);
            }
            return r;
        });
        s.on("PUT", "/app/v1/group/apply/{applyId}", c -> {
            JsonObject a = s.row("applies", c.id("applyId"));
            c.p.put("groupId", String.valueOf(num(a, "groupId")));
            manage(s, c);
            if (!"WAIT_CHECK".equals(str(a, "applyStatus"))) throw err("Already handled");
            a.addProperty("applyStatus", c.bool("applyStatus") ? "PASS" : "REJECT");
            if (c.bool("applyStatus")) s.marks.add("member|" + num(a, "groupId") + "|" + num(a, "accountId"));
            return null;
        });
        s.on("POST", "/app/v1/group/{groupId}/inform", c -> Contents.report(s, c, "group", s.row("groups", c.id("groupId")).get("groupId").getAsInt()));
    }

    /** The path's group, when the caller owns or administers it. */
    static JsonObject manage(BackendServer s, Ctx c) {
        JsonObject g = s.row("groups", c.id("groupId"));
        if (!eq(g, "accountId", c.my()) && !s.has("admin|" + c.id("groupId") + "|" + c.my())) throw new Err("100403", "Only the group owner or an admin can do this");
        return g;
    }

    static boolean member(BackendServer s, JsonObject g, int account) {
        return s.has("member|" + num(g, "groupId") + "|" + account);
    }

    static JsonObject group(BackendServer s, JsonObject g, int viewer) {
        JsonObject v = g.deepCopy();
        if (!eq(g, "accountId", viewer)) v.remove("answer");
        boolean in = member(s, g, viewer);
        v.addProperty("joinGroupStatus", in);
        v.addProperty("joinStatus", in);
        v.addProperty("memberNum", s.marked("member|" + num(g, "groupId") + "|").size());
        return v;
    }

    static boolean matches(String type, String filter) {
        if (filter == null) return true;
        if (filter.equals("COMMENT")) return type.startsWith("REPLY_");
        if (filter.equals("FAVOUR")) return type.startsWith("FAVOUR_") || type.startsWith("LIKE_");
        return type.equals(filter);
    }

    static String kindOf(String type) {
        return type.contains("LEARN_VIDEO") ? "learn" : type.contains("VIDEO") ? "video" : type.contains("DYNAMIC") ? "dynamic" : null;
    }

    /** Adds an entry to the other account's interactions inbox. */
    static void interact(BackendServer s, int from, int to, String type, int targetId, int superiorId, String text) {
        if (from == to || to == 0) return;
        JsonObject o = new JsonObject();
        o.addProperty("accountId", from);
        o.addProperty("toAccountId", to);
        o.addProperty("interactiveType", type);
        o.addProperty("targetId", targetId);
        o.addProperty("superiorId", superiorId);
        o.addProperty("interactiveContent", describe(type));
        o.addProperty("interactiveDesc", text);
        o.addProperty("commentContent", text);
        s.insert("interactives", o);
    }

    static String describe(String type) {
        String what = type.contains("LEARN_VIDEO") ? "learning video" : type.contains("VIDEO") ? "video" : "post";
        if (type.equals("FOLLOW_ACCOUNT")) return "followed you";
        if (type.endsWith("_COMMENT")) return (type.startsWith("LIKE_") ? "liked" : "replied to") + " your comment";
        return (type.startsWith("FAVOUR_") ? "liked" : "commented on") + " your " + what;
    }

    /** Adds a system notification for one account. */
    static void notify(BackendServer s, int account, String type, String content, int targetId) {
        JsonObject o = new JsonObject();
        o.addProperty("accountId", account);
        o.addProperty("notifyType", type);
        o.addProperty("notifyContent", content);
        o.addProperty("notifyDescription", content);
        o.addProperty("targetId", targetId);
        s.insert("notifications", o);
    }
}
