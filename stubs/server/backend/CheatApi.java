// The back-end stand-in's cheating reports: /hljcjjsystem/saveCheatingInfo keeps the report (the
// app sends no token with it), /robot/send keeps the DingTalk robot's message.
package backend;

import com.google.gson.JsonObject;

import java.util.Map;

public class CheatApi {

    static void register(BackEnd be) {
        be.openRoute("/hljcjjsystem/saveCheatingInfo", req -> {
            be.table("cheatingInfo").add(row(req.params));
            return BackEnd.reply(0, "成功");
        });
        be.route("/robot/send", req -> {
            be.table("robot").add(row(req.params));
            JsonObject o = new JsonObject();
            o.addProperty("errcode", 0);
            o.addProperty("errmsg", "ok");
            return o;
        });
    }

    private static JsonObject row(Map<String, String> params) {
        JsonObject row = new JsonObject();
        for (Map.Entry<String, String> e : params.entrySet()) {
            row.addProperty(e.getKey(), e.getValue());
        }
        return row;
    }
}
