/* Backend stand-in: login, accounts, profiles, follows, blacklist, settings, certification, common data. */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.UUID;

import backend.BackendServer.Ctx;

import static backend.BackendServer.*;

class Accounts {

    static void register(BackendServer s) {
        // ---- login (LoginService)
        s.on("GET", "/app/v1/login/validatecode", c -> issue(s, c.q("phoneNumber")));
        s.on("POST", "/app/v1/login", c -> login(s, c));
        s.on("GET", "/app/v1/account/homepage", c -> view(s, c.me(), c.my(), true));
        s.on("POST", "/app/v1/account/device/token", c -> put(c.me(), "deviceToken", c.s("deviceToken")));
        s.on("POST", "/app/v1/logout", c -> {
            c.me();
            s.tokens.remove(c.token);
            return null;
        });
        s.on("PUT", "/app/v1/account/region", c -> pick(c.me(), c.b(), "region", "province", "city", "district"));
        s.on("GET", "/app/v1/account/third/ali/auth", c -> "apiname=com.alipay.account.auth&app_id=stand-in&target_id=" + c.my());
        s.on("POST", "/app/v1/account/third/bind", c -> {
            JsonObject me = c.me();
            if (c.s("thirdId") == null && c.s("authCode") == null) throw err("No third-party account");
            return put(me, "ALI".equals(c.s("accountType")) ? "aliStatus" : "wxStatus", true);
        });

        s.on("GET", "/app/v1/common/start", c -> {
            JsonObject y = new JsonObject(), r = new JsonObject();
            int me = c.uid(), used = me == 0 ? 0 : s.stats.getOrDefault(today() + "|" + me + "|USAGE", 0);
            boolean on = me != 0 && flag(s.row("accounts", me), "youthMode");
            y.addProperty("youthModeStatus", on);
            y.addProperty("totalTime", used);
            y.addProperty("lockStatus", on && used >= num(s.seed.getAsJsonObject("limits"), "youthDailySeconds"));
            r.add("youthMode", y);
            return r;
        });
        s.on("POST", "/app/v1/account/youth/open", c -> {
            JsonObject me = c.me();
            if (flag(me, "youthMode")) throw err("Youth mode is already on");
            if (c.s("password") == null || !c.s("password").matches("\\d{4}")) throw err("The password is 4 digits");
            me.addProperty("youthPassword", c.s("password"));
            return put(me, "youthMode", true);
        });
        s.on("POST", "/app/v1/account/youth/close", c -> {
            JsonObject me = c.me();
            if (!flag(me, "youthMode")) throw err("Youth mode is off");
            if (!str(me, "youthPassword").equals(c.s("password"))) throw err("Wrong password");
            return put(me, "youthMode", false);
        });

        // ---- my account (MyService)
        s.on("GET", "/app/v1/my/info", c -> view(s, c.me(), c.my(), true));
        s.on("PUT", "/app/v1/my/info", c -> {
            if (c.s("nickname") != null && c.s("nickname").trim().isEmpty()) throw err("Nickname is empty");
            return pick(c.me(), c.b(), "nickname", "avatar", "signature", "gender", "province", "city", "district");
        });
        s.on("GET", "/app/v1/my/account/security", c -> view(s, c.me(), c.my(), true));
        s.on("POST", "/app/v1/major/tag/{tagId}", c -> {
            JsonObject me = c.me(), tag = findTag(s.seed("accountTags"), c.id("tagId"), null);
            if (tag == null) throw err("No such tag");
            me.addProperty("majorTagId", c.id("tagId"));
            me.addProperty("majorName", str(tag, "categoryName"));
            me.addProperty("majorCategoryName", str(tag, "parentName"));
            s.event(c.my(), "tag");
            return null;
        });
        s.on("POST", "/app/v1/major/category/interest", c -> put(c.me(), "interestCategoryIds", c.b().get("categoryIds")));
        settings(s, "notification", "/app/v1/my/notification");
        settings(s, "permission", "/app/v1/my/permission");
        settings(s, "privacy", "/app/v1/my/privacy");
        s.on("PUT", "/app/v1/my/privacy/production/protect", c -> merge(obj(s, c.me(), "privacy"), c.b()));

        // ---- follows, fans, profiles
        s.on("POST", "/app/v1/account/{accountId}/follow", c -> follow(s, c.my(), s.row("accounts", c.id("accountId")).get("accountId").getAsInt(), null));
        s.on("GET", "/app/v1/my/follows", c -> c.slice(people(s, s.marked("follow|" + c.my() + "|"), c.my())));
        s.on("DELETE", "/app/v1/my/follows", c -> {
            for (int id : c.ids()) follow(s, c.my(), id, false);
            return null;
        });
        s.on("GET", "/app/v1/my/fans", c -> c.slice(people(s, fans(s, c.my()), c.my())));
        s.on("DELETE", "/app/v1/my/fans", c -> {
            for (int id : c.ids()) s.set("follow|" + id + "|" + c.my(), false);
            return null;
        });
        s.on("GET", "/app/v1/account/{accountId}", c -> view(s, s.row("accounts", c.id("accountId")), c.uid(), false));
        s.on("GET", "/app/v1/my/blacklist", c -> c.slice(people(s, s.marked("black|" + c.my() + "|"), c.my())));
        s.on("POST", "/app/v1/my/blacklist/{blockId}", c -> {
            s.row("accounts", c.id("blockId"));
            follow(s, c.my(), c.id("blockId"), false);
            s.set("follow|" + c.id("blockId") + "|" + c.my(), false);
            return ok(s.set("black|" + c.my() + "|" + c.id("blockId"), true));
        });
        s.on("DELETE", "/app/v1/my/blacklist/{blockId}/unblock", c -> ok(s.set("black|" + c.my() + "|" + c.id("blockId"), false)));
        s.on("GET", "/app/v1/my/blacklist/check/{accountId}", c -> blocked(s, c.my(), c.id("accountId")));

        // ---- certification and certificates
        s.on("GET", "/app/v1/account/certification", c -> view(s, c.me(), c.my(), true));
        s.on("POST", "/app/v1/account/certification", c -> {
            JsonObject me = c.me();
            if (c.s("name") == null || c.s("idcard") == null || !c.s("idcard").matches("\\d{17}[\\dXx]")) throw err("Invalid ID card");
            pick(me, c.b(), "name", "idcard", "idcardNormalPicture", "idcardReversePicture");
            me.addProperty("certificateStatus", true);
            me.addProperty("personallyCertificationStatus", true);
            s.event(c.my(), "auth");
            return null;
        });
        s.on("GET", "/app/v1/account/certification/enterprise", c -> obj(s, c.me(), "enterprise"));
        s.on("POST", "/app/v1/account/certification/enterprise", c -> {
            JsonObject me = c.me();
            check(s, c.s("phoneNumber"), c.s("validateCode"));
            if (nicknameTaken(s, c.s("enterpriseNickname"), c.my())) throw err("Enterprise nickname taken");
            JsonObject e = c.b();
            e.remove("validateCode");
            e.addProperty("enterpriseCertificationStatus", "WAIT_CHECK");
            me.add("enterprise", e);
            me.addProperty("enterpriseCertificationStatus", "WAIT_CHECK");
            return null;
        });
        s.on("GET", "/app/v1/account/certification/enterprise/check/nickname", c -> nicknameTaken(s, c.q("enterpriseNickname"), c.my()));
        s.on("GET", "/app/v1/account/certification/enterprise/send/validatecode", c -> issue(s, c.q("phoneNumber")));
        s.on("GET", "/app/v1/common/validatecode/check", c -> c.q("validateCode") != null && c.q("validateCode").equals(s.codes.get(c.q("phoneNumber"))));
        s.on("GET", "/app/v1/my/certificates", c -> s.json(s.where("certificates", o -> eq(o, "accountId", c.my()))));
        s.on("POST", "/app/v1/my/certificate", c -> {
            JsonObject o = c.b();
            o.addProperty("accountId", c.my());
            o.addProperty("applyState", "WAIT_CHECK");
            return s.insert("certificates", o).get("certificateId");
        });
        s.on("GET", "/app/v1/my/certificate/{certificateId}", c -> own(s, "certificates", c.id("certificateId"), c.my()));
        s.on("GET", "/app/v1/my/delete/certificate/validatecode", c -> issue(s, str(c.me(), "phoneNumber")));
        s.on("DELETE", "/app/v1/my/delete/certificate/{certificateId}", c -> {
            check(s, str(c.me(), "phoneNumber"), c.s("validateCode"));
            return ok(s.table("certificates").remove(own(s, "certificates", c.id("certificateId"), c.my())));
        });
        s.on("GET", "/app/v1/my/certificate/level", c -> s.seed("certificateLevels"));

        // ---- account deletion
        s.on("GET", "/app/v1/account/delete/check", c -> c.me().has("logoffApplyTime"));
        s.on("GET", "/app/v1/account/delete/validatecode", c -> issue(s, str(c.me(), "phoneNumber")));
        s.on("POST", "/app/v1/account/delete/apply", c -> {
            check(s, str(c.me(), "phoneNumber"), c.s("validateCode"));
            return put(c.me(), "logoffApplyTime", now());
        });
        s.on("POST", "/app/v1/account/delete/recall", c -> ok(c.me().remove("logoffApplyTime")));

        // ---- common content, help and feedback
        s.on("GET", "/app/v1/account/tags", c -> s.seed("accountTags"));
        s.on("GET", "/app/v1/common/protocol", c -> protocol(s, c.q("protocolType")));
        s.on("GET", "/app/v1/common/protocols", c -> s.json(s.table("protocols")));
        s.on("GET", "/app/v1/common/protocols/{protocolId}", c -> s.row("protocols", c.id("protocolId")));
        s.on("GET", "/app/v1/common/content", c -> s.seed.getAsJsonObject("texts").get(c.q("contentType")));
        s.on("GET", "/app/v1/system/confirmation", c -> s.seed("systemConfirmation"));
        s.on("GET", "/app/v1/my/level/explain", c -> s.seed("levelExplain"));
        s.on("GET", "/app/v1/common/version", c -> {
            JsonObject v = s.seed("appVersion").getAsJsonObject();
            return newer(str(v, "versionCode"), c.q("versionCode") == null ? "0" : c.q("versionCode")) ? v : null;
        });
        // Object store: PUT <endpoint>/<bucket>/<key> with header x-oss-security-token, signed with its key, stores a file, GET serves it.
        s.on("GET", "/app/v1/account/upload/oss/sts", c -> {
            c.me();
            JsonObject o = new JsonObject();
            o.addProperty("endpoint", s.baseUrl + "oss");
            o.addProperty("bucketName", "app");
            o.addProperty("accessKeyId", "STS." + UUID.randomUUID());
            o.addProperty("accessKeySecret", UUID.randomUUID().toString());
            o.addProperty("securityToken", UUID.randomUUID().toString());
            s.marks.add("sts|" + str(o, "securityToken") + "|" + str(o, "accessKeyId") + "|" + str(o, "accessKeySecret"));
            o.addProperty("expiration", java.time.LocalDateTime.now().plusHours(1).withNano(0).toString().replace("T", " "));
            return o;
        });
        s.on("GET", "/app/v1/helps", c -> {
            JsonObject h = new JsonObject();
            h.add("operationHelpList", s.json(s.table("helps")));
            return h;
        });
        s.on("GET", "/app/v1/help/{helpId}", c -> s.row("helps", c.id("helpId")));
        s.on("POST", "/app/v1/help/{helpId}/feedback", c -> feedback(s, c, c.id("helpId")));
        s.on("POST", "/app/v1/my/feedback", c -> feedback(s, c, 0));
    }

    // ---------------------------------------------------------------- helpers

    static Object issue(BackendServer s, String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) throw err("Invalid phone number");
        String code = String.format("%06d", s.random.nextInt(1000000));
        s.codes.put(phone, code);
        System.out.println("Verification code for " + phone + ": " + code);
        return null;
    }

    /** Whether dotted version a is above b ("1.10" > "1.9"). */
    static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0, q = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
            if (p != q) return p > q;
        }
        return false;
    }

    static void check(BackendServer s, String phone, String code) {
        if (phone == null || code == null || !code.equals(s.codes.get(phone))) throw new Err("100101", "Wrong verification code");
        s.codes.remove(phone);
    }

    static Object login(BackendServer s, Ctx c) {
        String phone = c.s("phoneNumber");
        if (!"VALIDATE_CODE".equals(c.s("loginMethod"))) throw err("Unsupported login method");
        check(s, phone, c.s("loginParam"));
        List<JsonObject> found = s.where("accounts", o -> phone.equals(str(o, "phoneNumber")));
        boolean newUser = found.isEmpty();
        JsonObject a = newUser ? new JsonObject() : found.get(0);
        if (newUser) {
            a.addProperty("phoneNumber", phone);
            a.addProperty("nickname", "User" + phone.substring(7));
            a.addProperty("creditScore", 100);
            a.addProperty("composerState", "NONE");
            a.addProperty("enterpriseCertificationStatus", "NONE");
            s.insert("accounts", a);
            a.addProperty("imId", "im" + a.get("accountId").getAsInt());
            a.addProperty("uid", String.valueOf(a.get("accountId").getAsInt()));
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        int id = a.get("accountId").getAsInt();
        s.tokens.put(token, id);
        s.event(id, "login");
        JsonObject r = new JsonObject();
        r.addProperty("accessToken", token);
        r.addProperty("accountId", id);
        r.addProperty("imId", str(a, "imId"));
        r.addProperty("sig", "sig-" + token);
        r.addProperty("demandSig", "vod-" + token);
        r.addProperty("phoneNumber", phone);
        r.addProperty("youthMode", flag(a, "youthMode"));
        r.addProperty("newUser", newUser);
        r.addProperty("firstLogin", newUser || !a.has("majorTagId"));
        r.addProperty("nickname", str(a, "nickname"));
        r.addProperty("avatar", str(a, "avatar"));
        return r;
    }

    /** An account as others (or, when self, its owner) see it, with counts and relations. */
    static JsonObject view(BackendServer s, JsonObject a, int viewer, boolean self) {
        JsonObject v = a.deepCopy();
        int id = a.get("accountId").getAsInt();
        if (!self) {
            for (String k : new String[]{"phoneNumber", "balance", "coinNum", "beanNum", "enterprise", "notification", "permission", "privacy", "idcard", "deviceToken", "youthMode"}) v.remove(k);
        }
        v.remove("youthPassword");
        int follows = s.marked("follow|" + id + "|").size(), fans = fans(s, id).size();
        v.addProperty("followNum", follows);
        v.addProperty("followAccountNum", follows);
        v.addProperty("fansNum", fans);
        v.addProperty("videoNum", Contents.mine(s, "videos", id, viewer).size());
        v.addProperty("dynamicNum", Contents.mine(s, "dynamics", id, viewer).size());
        v.addProperty("learnVideoNum", Contents.mine(s, "learnVideos", id, viewer).size());
        int likes = 0;
        for (String t : new String[]{"videos", "dynamics", "learnVideos"}) for (JsonObject o : s.where(t, o -> eq(o, "accountId", id))) likes += num(o, "likeNum");
        v.addProperty("favourNum", likes);
        v.addProperty("followStatus", s.has("follow|" + viewer + "|" + id));
        v.addProperty("blackStatus", s.has("black|" + viewer + "|" + id));
        JsonObject limits = s.seed.getAsJsonObject("limits");
        for (String k : limits.keySet()) v.add(k, limits.get(k));
        v.addProperty("freezeStatus", num(a, "creditScore") < num(limits, "frozenCreditScore") ? "FREEZE" : "UNFREEZE");
        v.addProperty("certificateLevel", "PASS".equals(str(a, "enterpriseCertificationStatus")) ? "BUSINESS" : flag(a, "personallyCertificationStatus") ? "SEVERAL" : "NONE");
        v.addProperty("chatStatus", num(a, "creditScore") >= num(limits, "limitChatCreditScore"));
        for (JsonElement l : s.seed.getAsJsonArray("levelExplain")) if (num(l.getAsJsonObject(), "level") == num(a, "memberLevel")) v.add("levelName", l.getAsJsonObject().get("levelName"));
        return v;
    }

    /** Short account rows (follows, fans, blacklist, people search). */
    static List<JsonObject> people(BackendServer s, List<Integer> ids, int viewer) {
        List<JsonObject> r = new java.util.ArrayList<>();
        for (int id : ids) {
            JsonObject a = s.find("accounts", id);
            if (a == null) continue;
            JsonObject o = new JsonObject();
            for (String k : new String[]{"accountId", "nickname", "avatar", "signature", "imId", "memberLevel"}) if (a.has(k)) o.add(k, a.get(k));
            o.addProperty("about", str(a, "signature"));
            o.addProperty("blockId", id);
            o.addProperty("followStatus", s.has("follow|" + viewer + "|" + id));
            o.addProperty("isFollow", s.has("follow|" + viewer + "|" + id));
            o.addProperty("name", str(a, "nickname"));
            o.addProperty("fansStatus", s.has("follow|" + id + "|" + viewer));
            o.addProperty("contactsType", s.has("follow|" + viewer + "|" + id) ? s.has("follow|" + id + "|" + viewer) ? "FRIEND" : "FOLLOW" : s.has("follow|" + id + "|" + viewer) ? "FANS" : "NONE");
            r.add(o);
        }
        return r;
    }

    static List<Integer> fans(BackendServer s, int id) {
        List<Integer> r = new java.util.ArrayList<>();
        String suffix = "|" + id;
        for (String k : s.marks) if (k.startsWith("follow|") && k.endsWith(suffix)) r.add(Integer.parseInt(k.split("\\|")[1]));
        java.util.Collections.reverse(r);
        return r;
    }

    /** Follows (on), unfollows (off) or toggles (null); returns the new state. */
    static boolean follow(BackendServer s, int me, int other, Boolean on) {
        if (me == other) throw err("You cannot follow yourself");
        String key = "follow|" + me + "|" + other;
        boolean now = on == null ? !s.has(key) : on;
        if (now && blocked(s, me, other)) throw err("Blocked");
        if (s.set(key, now) && now) {
            s.event(other, "fan");
            s.stat(other, "FANS", 1);
            Messages.interact(s, me, other, "FOLLOW_ACCOUNT", me, 0, null);
        }
        return now;
    }

    static boolean blocked(BackendServer s, int a, int b) {
        return s.has("black|" + a + "|" + b) || s.has("black|" + b + "|" + a);
    }

    static boolean nicknameTaken(BackendServer s, String name, int me) {
        for (JsonObject a : s.table("accounts")) {
            JsonObject e = a.getAsJsonObject("enterprise");
            if (!eq(a, "accountId", me) && (name != null && (name.equals(str(a, "nickname")) || e != null && name.equals(str(e, "enterpriseNickname"))))) return true;
        }
        return false;
    }

    static JsonObject findTag(JsonElement tree, int id, String parent) {
        if (tree == null || !tree.isJsonArray()) return null;
        for (JsonElement e : tree.getAsJsonArray()) {
            JsonObject t = e.getAsJsonObject();
            if (num(t, "categoryId") == id || num(t, "tagId") == id) {
                if (parent != null) t.addProperty("parentName", parent);
                return t;
            }
            JsonObject f = findTag(t.get("children"), id, str(t, "categoryName"));
            if (f != null) return f;
        }
        return null;
    }

    static JsonObject protocol(BackendServer s, String type) {
        for (JsonObject p : s.table("protocols")) if (p.get("protocolType").getAsString().equals(type)) return p;
        throw new Err("100404", "No protocol " + type);
    }

    static Object feedback(BackendServer s, Ctx c, int helpId) {
        JsonObject o = c.b();
        o.addProperty("accountId", c.my());
        o.addProperty("helpId", helpId);
        s.insert("feedbacks", o);
        return null;
    }

    /** A settings object kept on the account (defaults from the seed key of the same name). */
    static void settings(BackendServer s, String key, String path) {
        s.on("GET", path, c -> obj(s, c.me(), key));
        s.on("PUT", path, c -> merge(obj(s, c.me(), key), c.b()));
    }

    static JsonObject obj(BackendServer s, JsonObject a, String key) {
        if (!a.has(key)) a.add(key, s.seed.has(key) ? s.seed(key) : new JsonObject());
        return a.getAsJsonObject(key);
    }

    static JsonObject own(BackendServer s, String table, int id, int me) {
        JsonObject o = s.row(table, id);
        if (!eq(o, "accountId", me)) throw new Err("100403", "Not yours");
        return o;
    }

    static Object merge(JsonObject target, JsonObject values) {
        for (String k : values.keySet()) if (!values.get(k).isJsonNull()) target.add(k, values.get(k));
        return null;
    }

    /** Copies only the given (non-null) fields. */
    static Object pick(JsonObject target, JsonObject values, String... keys) {
        for (String k : keys) if (values.has(k) && !values.get(k).isJsonNull()) target.add(k, values.get(k));
        return null;
    }

    static Object put(JsonObject o, String k, Object v) {
        o.add(k, GSON.toJsonTree(v));
        return null;
    }
}
