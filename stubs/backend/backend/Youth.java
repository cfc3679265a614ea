/* Backend stand-in: youth mode (on with a new password, off with it) and the start-page data. */
package backend;

import com.google.gson.JsonObject;

import static backend.BackendServer.*;

class Youth {
    /** Seconds of use a day after which youth mode locks the app. */
    static final int DAILY_SECONDS = 40 * 60;

    static void register(BackendServer s) {
        s.on("GET", "/app/v1/common/start", c -> {
            JsonObject me = c.me(), youth = new JsonObject(), r = new JsonObject();
            boolean on = flag(me, "youthMode");
            youth.addProperty("youthModeStatus", on);
            youth.addProperty("totalTime", num(me, "youthTotalTime"));
            youth.addProperty("lockStatus", on && num(me, "youthTotalTime") >= DAILY_SECONDS);
            r.add("youthMode", youth);
            return r;
        });
        s.on("POST", "/app/v1/account/youth/open", c -> {
            JsonObject me = c.me();
            if (c.s("password") == null || !c.s("password").matches("\\d{4}")) throw err("The password must be 4 digits");
            me.addProperty("youthPassword", c.s("password"));
            return Accounts.put(me, "youthMode", true);
        });
        s.on("POST", "/app/v1/account/youth/close", c -> {
            JsonObject me = c.me();
            if (!flag(me, "youthMode")) throw err("Youth mode is off");
            if (!String.valueOf(c.s("password")).equals(str(me, "youthPassword"))) throw err("Wrong password");
            me.remove("youthPassword");
            return Accounts.put(me, "youthMode", false);
        });
    }
}
