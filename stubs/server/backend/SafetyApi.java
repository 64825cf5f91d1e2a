// The back-end stand-in's siteSafetyController paths (safety supervision): the link classes in
// three levels, the supervision levels, saving a safety record into table "safetyLinks", and
// listing and showing the saved records.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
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
        // 已保存的记录：permitid 所指项目的，按所送条件筛选（等级取代码），录入日期在起止之间，分页
        be.route(BASE + "findSafetyLinklistPage", req -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject r : BackEnd.filter(be.table("safetyLinks"), req,
                    "linkclass_big", "linkclass_small", "linkname", "link_uname=createpersname")) {
                String date = TestingApi.s(r, "createdate").substring(0, 10);
                if (TestingApi.s(r, "permitid").equals(req.p("permitid"))
                        && (req.p("jdlevel") == null || req.p("jdlevel").equals(TestingApi.s(r, "jdlevel")))
                        && (req.p("createdate_beg") == null || date.compareTo(req.p("createdate_beg")) >= 0)
                        && (req.p("createdate_end") == null || date.compareTo(req.p("createdate_end")) <= 0)) {
                    rows.add(r);
                }
            }
            return BackEnd.page(rows, req);
        });
        // 一条记录，字段名大写；list 为其上传的照片（state 0）和视频（state 1）
        be.route(BASE + "findSafetyLinkById", req -> {
            for (JsonObject r : be.table("safetyLinks")) {
                if (TestingApi.s(r, "safetylinkid").equals(req.p("safetylinkid"))) {
                    JsonObject value = new JsonObject();
                    for (Map.Entry<String, JsonElement> e : r.entrySet()) {
                        value.add(e.getKey().toUpperCase(), e.getValue());
                    }
                    JsonArray files = new JsonArray();
                    for (JsonObject u : be.table("uploads")) {
                        if (TestingApi.s(u, "foreignkey").equals(TestingApi.s(r, "safetylinkid"))) {
                            files.add(u);
                        }
                    }
                    value.add("list", files);
                    JsonObject o = BackEnd.reply(0, "成功");
                    o.add("value", value);
                    return o;
                }
            }
            return BackEnd.reply(1, "没有找到该记录");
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
