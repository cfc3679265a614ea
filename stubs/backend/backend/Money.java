/* Backend stand-in: wallet, coins, tips, gifts, deposits, withdrawals, bills, task center, lives. */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import backend.BackendServer.Ctx;

import static backend.BackendServer.*;

class Money {
    /** Bill list → order types it holds (null: all) and the currency it counts. */
    static final String[][] BILLS = {
            {"all", null, "BALANCE"},
            {"balance", null, "BALANCE"},
            {"pay", "DEPOSIT", "BALANCE"},
            {"coin", null, "COIN"},
            {"live", "LIVE_INCOME", "BALANCE"},
            {"reward", "LEARN_VIDEO_COIN", "BALANCE"},
            {"creative", "CREATIVE_REWARD,TASK_REWARD", "BALANCE"},
            {"bean", null, "BEAN"},
            {"withdraw", "WITHDRAW", "BALANCE"},
            {"creative/reward", "LEARN_VIDEO_PUBLISH", "BALANCE"},
            {"view", "LEARN_VIDEO_VIEW_INCOME", "BALANCE"}};
    /** Task N of the task center is done once the account has this event today (null: always). */
    static final String[] TASKS = {null, null, "watch", "like", "publish", "login", "tag", "share", "dynamic", "publishVideo", "auth", "composer", "fan"};

    static void register(BackendServer s) {
        s.on("GET", "/app/v1/my/wallet", c -> wallet(s, c.me()));
        s.on("GET", "/app/v1/deposit/settings", c -> {
            JsonObject o = s.seed("depositSettings").getAsJsonObject();
            o.addProperty("coinNum", num(c.me(), "coinNum"));
            return o;
        });
        s.on("POST", "/app/v1/my/deposit", c -> {
            JsonObject me = c.me(), setting = null;
            for (JsonElement e : s.seed.getAsJsonObject("depositSettings").getAsJsonArray("settings")) {
                if (num(e.getAsJsonObject(), "settingId") == c.i("settingId")) setting = e.getAsJsonObject();
            }
            if (setting == null) throw err("No such deposit setting");
            JsonObject r = new JsonObject();
            String orderNo = UUID.randomUUID().toString().replace("-", "");
            r.addProperty("orderNo", orderNo);
            if ("BALANCE".equals(c.s("payType"))) {
                for (JsonObject b : new JsonObject[]{bill(s, me, "BALANCE", "DEPOSIT", -num(setting, "totalAmount"), "Balance"),
                        bill(s, me, "COIN", "DEPOSIT", num(setting, "depositCoinNum"), "Balance")}) {
                    b.add("mainAmount", setting.get("depositCoinNum"));
                    b.add("secondAmount", setting.get("totalAmount"));
                }
                return r;
            }
            // WeChat / Alipay: an order that stays unpaid (no payment provider here).
            r.addProperty("signStr", "out_trade_no=" + orderNo + "&total_amount=" + num(setting, "totalAmount"));
            // The WeChat and Alipay fields returned here are fixed values or are derived from the
            // order number, and the sign is only a string hash of that number. A real payment
            // backend would return provider-issued identifiers and a signature made with its
            // merchant key. A payment SDK handed these values therefore cannot complete the
            // payment, and the order is never marked paid.
            r.addProperty("appId", "stand-in");
            r.addProperty("partnerId", "stand-in");
            r.addProperty("prepayId", orderNo);
            r.addProperty("packageValue", "Sign=WXPay");
            r.addProperty("nonceStr", orderNo.substring(0, 16));
            r.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            r.addProperty("sign", Integer.toHexString(orderNo.hashCode()));
            return r;
        });
        s.on("POST", "/app/v1/share/video/{videoId}/reward", c -> tip(s, c, "video", c.id("videoId"), c.i("coinNum")));
        s.on("POST", "/app/v1/learn/video/{learnVideoId}/coin", c -> tip(s, c, "learn", c.id("learnVideoId"), c.i("coinNum")));
        s.on("GET", "/app/v1/gifts", c -> s.json(s.table("gifts")));
        s.on("GET", "/app/v1/my/withdraw/info", c -> s.seed("withdrawInfo"));
        s.on("POST", "/app/v1/my/withdraw", c -> {
            JsonObject me = c.me(), w = wallet(s, me);
            String channel = c.s("aliAccount") != null ? "ALI" : "WX";
            if (!flag(me, channel.equals("ALI") ? "aliStatus" : "wxStatus")) throw err("Bind an account to withdraw to first");
            if (!flag(me, "personallyCertificationStatus")) throw err("Real-name certification required");
            if (num(w, "todayWithdrawCount") >= num(w, "dayWithdrawNum")) throw err("No withdrawals left today");
            if (c.i("amount") > num(w, "dayWithdrawUpperAmount")) throw err("Above the daily withdrawal limit");
            return withdraw(s, me, c.i("amount"), channel, null);
        });
        s.on("POST", "/app/v1/my/withdraw/enterprise", c -> {
            JsonObject me = c.me(), w = wallet(s, me);
            if (!"PASS".equals(str(me, "enterpriseCertificationStatus"))) throw err("Enterprise certification required");
            JsonObject card = Accounts.own(s, "bankCards", c.i("bankCardId"), c.my());
            if (num(w, "curEnterpriseMonthWithdrawNum") >= num(w, "enterpriseMonthWithdrawNum")) throw err("No withdrawals left this month");
            if (c.i("amount") < num(w, "enterpriseWithdrawLowerAmount")) throw err("Below the minimum withdrawal");
            return withdraw(s, me, c.i("amount"), "BANK", card);
        });
        s.on("GET", "/app/v1/my/bank/cards", c -> s.json(s.where("bankCards", o -> eq(o, "accountId", c.my()))));
        s.on("POST", "/app/v1/my/bank/cards", c -> {
            JsonObject me = c.me(), card = new JsonObject();
            if (!"PASS".equals(str(me, "enterpriseCertificationStatus"))) throw err("Enterprise certification required");
            String no = c.s("cardNo") == null ? "" : c.s("cardNo").replace(" ", "");
            if (c.s("bankName") == null || c.s("accountName") == null || !no.matches("\\d{12,19}")) throw err("Enter the bank, the account name and a valid card number");
            card.addProperty("accountId", num(me, "accountId"));
            card.addProperty("bankName", c.s("bankName"));
            card.addProperty("accountName", c.s("accountName"));
            card.addProperty("cardNo", no.substring(0, 4) + "********" + no.substring(no.length() - 4));
            return s.insert("bankCards", card);
        });
        for (String[] b : BILLS) {
            s.on("GET", "/app/v1/my/bills/" + b[0], c -> {
                int me = c.my();
                String month = c.q("startDate") == null ? "" : c.q("startDate").substring(0, 7);
                List<JsonObject> rows = s.where("bills", o -> eq(o, "accountId", me) && b[2].equals(str(o, "currency"))
                        && (b[1] == null || Arrays.asList(b[1].split(",")).contains(str(o, "orderType"))) && str(o, "createTime").startsWith(month));
                if (b[0].equals("withdraw")) return c.slice(rows);
                JsonObject r = c.page(b[0].equals("bean") ? beanRecords(rows) : rows);
                int in = 0, out = 0;
                for (JsonObject o : rows) if (num(o, "changeAmount") > 0) in += num(o, "changeAmount"); else out -= num(o, "changeAmount");
                r.addProperty("incomeAmount", in);
                r.addProperty("expenditureAmount", out);
                r.addProperty("withdrawAmount", out);
                r.addProperty("depositNum", in);
                r.addProperty("consumeNum", out);
                r.addProperty("totalAmount", in);
                r.addProperty("thisMonthAmount", in);
                r.addProperty("unreachedAmount", 0);
                return r;
            });
        }
        s.on("GET", "/app/v1/my/bill/{detailId}", c -> Accounts.own(s, "bills", c.id("detailId"), c.my()));

        // ---- task center (HomeService)
        s.on("GET", "/app/v1/activity/total", c -> {
            int me = c.my(), total = 0;
            JsonObject r = new JsonObject();
            for (int n = 1; n < TASKS.length; n++) r.add("activity" + n, task(s, me, n));
            for (JsonObject b : s.where("bills", o -> eq(o, "accountId", me) && "TASK_REWARD".equals(str(o, "orderType")))) total += num(b, "changeAmount");
            r.addProperty("totalAmount", total);
            return r;
        });
        s.on("POST", "/app/v1/activity/finish/{activityId}", c -> {
            int n = c.id("activityId");
            if (n < 1 || n >= TASKS.length) throw new Err("100404", "No such task");
            JsonObject t = task(s, c.my(), n);
            if (!"COMPLETED".equals(str(t, "activityStatus"))) throw err("REACHED".equals(str(t, "activityStatus")) ? "Already claimed today" : "Task not completed yet");
            s.event(c.my(), "claim" + n);
            bill(s, c.me(), "BALANCE", "TASK_REWARD", num(t, "amount"), "Task reward");
            // The watch countdown (2) is told whether another round is open today: none is.
            return n == 2 ? (Object) false : num(t, "amount");
        });
        s.on("GET", "/app/v1/activity/invite-total", c -> {
            JsonObject r = new JsonObject();
            List<JsonObject> invited = s.where("accounts", o -> eq(o, "inviterId", c.my()));
            r.addProperty("inviteNum", invited.size());
            r.addProperty("rewardedNum", s.marked("invite|" + c.my() + "|").size());
            r.addProperty("amount", num(s.seed.getAsJsonObject("limits"), "inviteAmount"));
            return r;
        });
        s.on("POST", "/app/v1/activity/invite/finish", c -> {
            int me = c.my(), amount = num(s.seed.getAsJsonObject("limits"), "inviteAmount"), paid = 0;
            for (JsonObject a : s.where("accounts", o -> eq(o, "inviterId", me))) {
                if (s.set("invite|" + me + "|" + num(a, "accountId"), true)) paid += amount;
            }
            if (paid == 0) throw err("No new invitations to claim");
            bill(s, c.me(), "BALANCE", "TASK_REWARD", paid, "Invitation reward");
            return paid;
        });
        s.on("GET", "/app/v1/home/search/hot", c -> {
            List<String> hot = new ArrayList<>();
            for (String k : s.marks) if (k.startsWith("search|")) hot.add(0, k.substring(7));
            for (JsonElement e : s.seed.getAsJsonArray("hotSearch")) if (!hot.contains(e.getAsString())) hot.add(e.getAsString());
            return hot.subList(0, Math.min(10, hot.size()));
        });

        // ---- lives (LiveService, MyService.live)
        s.on("GET", "/app/v1/live/going", c -> {
            int me = c.my();
            List<JsonObject> going = s.where("lives", o -> eq(o, "accountId", me) && "GOING".equals(str(o, "liveState")));
            JsonObject r = going.isEmpty() ? new JsonObject() : going.get(0).deepCopy();
            r.addProperty("result", !going.isEmpty());
            return r;
        });
        s.on("GET", "/app/v1/lives", c -> c.slice(Contents.views(s, "live", Contents.feed(s, "live", c.uid(), c.q("keyword"), o -> "GOING".equals(str(o, "liveState"))), c.uid())));
        s.on("GET", "/app/v1/my/lives", c -> c.page(s.where("lives", o -> eq(o, "accountId", c.my()))));
        s.on("POST", "/app/v1/live/{liveId}/inform", c -> Contents.report(s, c, "live", s.row("lives", c.id("liveId")).get("liveId").getAsInt()));
        s.on("POST", "/app/v1/live/gift/give", c -> {
            JsonObject me = c.me(), live = s.row("lives", c.i("liveId")), gift = s.row("gifts", c.i("giftId"));
            if (!"GOING".equals(str(live, "liveState"))) throw err("The live has ended");
            JsonObject anchor = s.row("accounts", num(live, "accountId"));
            bill(s, me, "COIN", "LIVE_GIFT", -num(gift, "coinNum"), str(gift, "giftName"));
            bill(s, anchor, "BEAN", "LIVE_GIFT", num(gift, "coinNum"), str(gift, "giftName"));
            add(live, "giftCoinNum", num(gift, "coinNum"));
            if (!live.has("givers")) live.add("givers", new JsonObject());
            add(live.getAsJsonObject("givers"), String.valueOf(num(me, "accountId")), num(gift, "coinNum"));
            return null;
        });
        s.on("POST", "/app/v1/live", c -> {
            int me = c.my();
            if (!s.where("lives", o -> eq(o, "accountId", me) && "GOING".equals(str(o, "liveState"))).isEmpty()) throw err("A live is already in progress");
            if (c.s("liveTitle") == null || c.s("coverUrl") == null) throw err("Title and cover are required");
            JsonObject o = new JsonObject();
            o.addProperty("accountId", me);
            o.addProperty("liveTitle", c.s("liveTitle"));
            o.addProperty("coverUrl", c.s("coverUrl"));
            o.addProperty("liveState", "GOING");
            o.addProperty("livePlaybackDuration", 0);
            int id = num(s.insert("lives", o), "liveId");
            o.addProperty("groupId", "live" + id);
            o.addProperty("rtmpUrl", s.baseUrl.replace("http://", "rtmp://") + "live/" + id);
            o.add("playUrl", o.get("rtmpUrl"));
            return null;
        });
        s.on("POST", "/app/v1/live/{liveId}/close", c -> {
            JsonObject live = s.row("lives", c.id("liveId"));
            if (!eq(live, "accountId", c.my())) throw err("Not your live");
            live.addProperty("liveState", "END");
            // its length in seconds, from its start (createTime) to now
            long ms = java.time.Duration.between(java.time.LocalDateTime.parse(str(live, "createTime").replace(' ', 'T')), java.time.LocalDateTime.now()).toMillis();
            live.addProperty("livePlaybackDuration", ms / 1000);
            s.marks.removeIf(k -> k.startsWith("online|" + c.id("liveId") + "|"));
            if (num(live, "giftCoinNum") > 0) liveIncome(s, c.me(), live, ms);
            return null;
        });
        s.on("POST", "/app/v1/live/{liveId}/enter", c -> {
            int me = c.my();
            JsonObject live = s.row("lives", c.id("liveId"));
            if (!"GOING".equals(str(live, "liveState"))) throw err("The live has ended");
            s.set("online|" + c.id("liveId") + "|" + me, true);
            return Contents.view(s, "live", live, me);
        });
        s.on("POST", "/app/v1/live/{liveId}/leave", c -> ok(s.set("online|" + c.id("liveId") + "|" + c.my(), false)));
        s.on("GET", "/app/v1/live/{liveId}/online", c -> {
            String prefix = "online|" + c.id("liveId") + "|";
            List<JsonObject> rows = new ArrayList<>();
            for (String k : s.marks) if (k.startsWith(prefix)) rows.add(liveAccount(s, Integer.parseInt(k.substring(prefix.length())), 0));
            return c.page(rows);
        });
        s.on("GET", "/app/v1/live/{liveId}/ranking", c -> {
            JsonObject live = s.row("lives", c.id("liveId"));
            List<JsonObject> rows = new ArrayList<>();
            if (live.has("givers")) for (String k : live.getAsJsonObject("givers").keySet()) rows.add(liveAccount(s, Integer.parseInt(k), num(live.getAsJsonObject("givers"), k)));
            rows.sort((a, b) -> Integer.parseInt(str(b, "giftPriceSum")) - Integer.parseInt(str(a, "giftPriceSum")));
            return c.page(rows);
        });
    }

    /**
     * Books the anchor's share of a closed live's gifts as live income, settling their beans, with the figures that its detail shows:
     * the gifts' worth in yuan (a coin costs what a deposit asks for it), the share (percent, from the seed's
     * limits), start, end, length and the order number.
     */
    static void liveIncome(BackendServer s, JsonObject anchor, JsonObject live, long ms) {
        JsonObject deposit = s.seed.getAsJsonObject("depositSettings").getAsJsonArray("settings").get(0).getAsJsonObject();
        int cents = num(live, "giftCoinNum") * num(deposit, "totalAmount") / num(deposit, "depositCoinNum");
        int rate = num(s.seed.getAsJsonObject("limits"), "liveIncomeRate"), income = cents * rate / 100;
        // the gifts' beans are settled into the income (the bean row that bills show as settlement income)
        bill(s, anchor, "BEAN", "CLOSE_AN_INCOME", -num(live, "giftCoinNum"), "Settlement income");
        JsonObject b = bill(s, anchor, "BALANCE", "LIVE_INCOME", income, "Live income");
        b.add("content", live.get("liveTitle"));
        b.addProperty("income", income);
        b.add("startTime", live.get("createTime"));
        b.add("endTime", b.get("dealTime"));
        b.addProperty("liveDuration", String.format("%02d:%02d:%02d", ms / 3600000, ms / 60000 % 60, ms / 1000 % 60));
        b.addProperty("giftPrice", java.math.BigDecimal.valueOf(cents, 2).stripTrailingZeros().toPlainString());
        b.addProperty("liveIncomeRate", String.valueOf(rate));
        b.add("reachTime", b.get("dealTime"));
    }

    /** A live room's viewer; giftPriceSum: the coins it gave there, as text. */
    static JsonObject liveAccount(BackendServer s, int id, int coins) {
        JsonObject a = s.row("accounts", id), o = new JsonObject();
        for (String k : new String[]{"accountId", "nickname", "avatar", "signature"}) if (a.has(k)) o.add(k, a.get(k));
        o.addProperty("giftPriceSum", String.valueOf(coins));
        return o;
    }

    static JsonObject task(BackendServer s, int me, int n) {
        JsonObject t = s.seed.getAsJsonArray("tasks").get(n - 1).getAsJsonObject().deepCopy();
        String day = "event|" + today() + "|" + me + "|";
        boolean done = TASKS[n] == null || s.has(day + TASKS[n])
                || n == 10 && flag(s.find("accounts", me), "personallyCertificationStatus")
                || n == 11 && "OPEN".equals(str(s.find("accounts", me), "composerState"));
        t.addProperty("activityStatus", s.has(day + "claim" + n) ? "REACHED" : done ? "COMPLETED" : "NOT_COMPLETED");
        return t;
    }

    static JsonObject wallet(BackendServer s, JsonObject me) {
        JsonObject w = s.seed.getAsJsonObject("wallet").deepCopy();
        for (String k : new String[]{"balance", "coinNum", "beanNum"}) w.addProperty(k, num(me, k));
        int id = num(me, "accountId"), day = 0, month = 0;
        for (JsonObject b : s.where("bills", o -> eq(o, "accountId", id) && "WITHDRAW".equals(str(o, "orderType")))) {
            if (str(b, "createTime").startsWith(today())) day++;
            if (str(b, "createTime").startsWith(today().substring(0, 7))) month++;
        }
        w.addProperty("todayWithdrawCount", day);
        w.addProperty("curEnterpriseMonthWithdrawNum", month);
        String[][] income = {{"liveIncomeAmount", "LIVE_INCOME"}, {"learnVideoRewardIncomeAmount", "LEARN_VIDEO_COIN"},
                {"learnVideoPublishRewardAmount", "LEARN_VIDEO_PUBLISH"}, {"creativeRewardAmount", "CREATIVE_REWARD"}};
        for (String[] k : income) {
            int sum = 0;
            for (JsonObject b : s.where("bills", o -> eq(o, "accountId", id) && k[1].equals(str(o, "orderType")))) sum += num(b, "changeAmount");
            w.addProperty(k[0], sum);
        }
        return w;
    }

    /** Books an amount on the account (balance in cents, coins or beans); refuses to go below zero. */
    static JsonObject bill(BackendServer s, JsonObject account, String currency, String orderType, int change, String text) {
        String field = currency.equals("BALANCE") ? "balance" : currency.equals("COIN") ? "coinNum" : "beanNum";
        if (num(account, field) + change < 0) throw new Err("100500", currency.equals("COIN") ? "Not enough coins" : "Insufficient balance");
        add(account, field, change);
        JsonObject b = new JsonObject();
        b.addProperty("accountId", num(account, "accountId"));
        b.addProperty("currency", currency);
        b.addProperty("orderType", orderType);
        b.addProperty("detailType", orderType);
        b.addProperty("detailTypeValue", text);
        b.addProperty("content", text);
        b.addProperty("changeAmount", change);
        b.addProperty("beanChange", change);
        b.addProperty("curAmount", num(account, field));
        b.addProperty("mainAmount", Math.abs(change));
        b.addProperty("orderNo", UUID.randomUUID().toString().replace("-", ""));
        b.add("serialNo", b.get("orderNo"));
        b.addProperty("dealTime", now());
        return s.insert("bills", b);
    }

    static Object tip(BackendServer s, Ctx c, String kind, int id, int coins) {
        JsonObject me = c.me(), item = Contents.item(s, kind, id, c.my());
        if (coins <= 0) throw err("Choose how many coins to give");
        JsonObject author = s.row("accounts", num(item, "accountId"));
        if (author == me) throw err("You cannot tip yourself");
        bill(s, me, "COIN", "GIVE_COIN", -coins, "Tip");
        bill(s, author, "BEAN", kind.equals("learn") ? "LEARN_VIDEO_GIVE_COIN" : "VIDEO_GIVE_COIN", coins, "Tip received");
        add(item, "coinNum", coins);
        Contents.stat(s, kind, item, "REWARD", coins);
        return null;
    }

    static Object withdraw(BackendServer s, JsonObject me, int amount, String channel, JsonObject card) {
        if (amount <= 0) throw err("Enter an amount");
        JsonObject b = bill(s, me, "BALANCE", "WITHDRAW", -amount, "Withdrawal");
        int fee = amount * num(s.seed.getAsJsonObject("limits"), "withdrawFeePercent") / 100;
        b.addProperty("withdrawAmount", amount);
        b.addProperty("preAmount", amount);
        b.addProperty("withhold", fee);
        b.addProperty("afterAmount", amount - fee);
        b.addProperty("payType", channel);
        b.addProperty("withdrawState", "WAIT_CHECK");
        if (card != null) b.addProperty("bankCardId", num(card, "bankCardId"));
        return null;
    }

    static List<JsonObject> beanRecords(List<JsonObject> rows) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject o : rows) {
            JsonObject v = o.deepCopy();
            v.add("beanRecord", o.deepCopy());
            r.add(v);
        }
        return r;
    }
}
