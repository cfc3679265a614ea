/*
 * Stand-in for the third-party ID-card service behind DataPayControl (BASE_URL/datapay), answering
 * in that service's own form. It keeps uploaded card photos. No OCR engine runs here: reading a
 * photo takes the card's fields from "field: value" text lines that the photo file carries (a runner
 * supplies such a file as the picked picture). The name check passes a name with an 18-digit ID
 * number whose check digit (GB 11643) is right.
 */
package backend;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

import static backend.BackendServer.*;

class IdCards {
    static final String[] FIELDS = {"name", "sex", "nation", "birthday", "address", "idcard", "authority", "timelimit"};

    static byte[] answer(BackendServer s, String path, byte[] raw) {
        String body = new String(raw, StandardCharsets.ISO_8859_1);
        JsonObject r = new JsonObject(), data = new JsonObject();
        if (path.equals("/datapay/upload")) {
            int from = body.indexOf("\r\n\r\n"), to = body.lastIndexOf("\r\n--");
            if (from < 0 || to < from) {
                r.addProperty("success", false);
                r.addProperty("code", "1");
                r.addProperty("msg", "No photo");
            } else {
                String id = "card" + s.nextId++;
                s.files.put("/datapay/" + id, body.substring(from + 4, to).getBytes(StandardCharsets.ISO_8859_1));
                r.addProperty("success", true);
                r.addProperty("code", "0");
                r.addProperty("data", id);
            }
            return GSON.toJson(r).getBytes(StandardCharsets.UTF_8);
        }
        JsonObject form = new JsonObject();
        for (String kv : body.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) form.addProperty(decode(kv.substring(0, i)), decode(kv.substring(i + 1)));
        }
        if (path.equals("/datapay/idcard/ocr")) {
            byte[] photo = s.files.get("/datapay/" + str(form, "image"));
            if (photo != null) {
                for (String line : new String(photo, StandardCharsets.UTF_8).split("\n")) {
                    int i = line.indexOf(':');
                    String key = i > 0 ? line.substring(0, i).trim() : "";
                    for (String f : FIELDS) if (f.equals(key)) data.addProperty(f, line.substring(i + 1).trim());
                }
            }
            boolean read = data.size() > 0;
            r.addProperty("code", read ? "00" : "01");
            r.addProperty("message", read ? "Success" : "No ID card found in the photo");
        } else if (path.equals("/datapay/idcard/verify")) {
            boolean pass = str(form, "name") != null && !str(form, "name").trim().isEmpty() && valid(str(form, "idcard"));
            data.addProperty("result", pass ? "PASS" : "FAIL");
            r.addProperty("code", "00");
            r.addProperty("message", pass ? "Success" : "The name and the ID number do not match");
        } else {
            r.addProperty("code", "404");
            r.addProperty("message", "No such path: " + path);
        }
        r.add("data", data);
        r.addProperty("seqNo", Integer.toHexString(s.random.nextInt()));
        return GSON.toJson(r).getBytes(StandardCharsets.UTF_8);
    }

    /** An 18-character ID number with the right check digit. */
    static boolean valid(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]")) return false;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * w[i];
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }
}
