// The back-end stand-in's siteSafetyController paths (safety supervision): the link classes in
// three levels, the supervision levels, and saving a safety record into table "safetyLinks".
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class SafetyApi {

    static final String BASE = "/hljcjjsystem/siteSafetyController/";

    static void register(final BackEnd be) {
        be.route(BASE + "findOneLevel", req -> list(be.table("safetyLinkBig")));
        be.route(BASE + "findTwoLevel", req -> list(BackEnd.filter(be.table("safetyLinkSmall"), req, "linkclass_bigcode")));
        be.route(BASE + "findThreeLevel", req -> list(BackEnd.filter(be.table("safetyLinkNames"), req, "linkclass_smallcode")));
        be.route(BASE + "securityStage", req -> list(be.table("safetyLevels")));
        be.route(BASE + "saveSafetyLink", req -> {
            JsonObject row = new JsonObject();
            for (Map.Entry<String, String> e : req.params.entrySet()) {
                if (!e.getKey().startsWith("token") && !e.getKey().equals("msdgw")) {
                    row.addProperty(e.getKey(), e.getValue());
                }
            }
            // 名称取自种子数据，项目信息取自 permitid 所指的项目
            name(row, be.table("safetyLinkBig"), "linkclass_bigcode", "linkclass_bigcode", "linkclass_big");
            name(row, be.table("safetyLinkSmall"), "linkclass_smallcode", "linkclass_smallcode", "linkclass_small");
            name(row, be.table("safetyLevels"), "jdlevel", "jdlevel_code", "jdlevel_name");
            for (JsonObject p : be.table("projects")) {
                if (p.get("prjid").getAsString().equals(req.p("permitid"))) {
                    for (Map.Entry<String, JsonElement> e : p.entrySet()) {
                        if (!row.has(e.getKey())) {
                            row.add(e.getKey(), e.getValue());
                        }
                    }
                }
            }
            List<JsonObject> links = be.table("safetyLinks");
            row.addProperty("safetylinkid", "SL" + (links.size() + 1));
            row.addProperty("createdate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            links.add(row);
            JsonObject o = BackEnd.reply(0, "保存成功");
            o.addProperty("safetylinkid", row.get("safetylinkid").getAsString());
            return o;
        });
    }

    static JsonObject list(List<JsonObject> rows) {
        JsonArray list = new JsonArray();
        for (JsonObject row : rows) {
            list.add(row);
        }
        JsonObject o = BackEnd.reply(0, "成功");
        o.add("list", list);
        return o;
    }

    /** Adds to the record the name of the seed row whose code field holds the record's key. */
    private static void name(JsonObject row, List<JsonObject> seed, String key, String code, String name) {
        for (JsonObject s : seed) {
            if (row.has(key) && s.get(code).getAsString().equals(row.get(key).getAsString())) {
                row.addProperty(name, s.get(name).getAsString());
            }
        }
    }
}
