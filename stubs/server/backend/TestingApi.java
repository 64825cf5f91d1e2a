// The back-end stand-in's engineeringtTestingController paths (test registration).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class TestingApi {

    static final String BASE = "/hljcjjsystem/engineeringtTestingController/";

    static void register(BackEnd be) {
        be.route(BASE + "findTestingTypelistPage", req -> BackEnd.page(be.table("testTypes"), req));
        be.route(BASE + "findPrjlistPage", req -> BackEnd.page(BackEnd.filter(be.table("projects"), req,
                "permitid", "prjName=prjname", "projectName=projectname", "prjAddr=address", "corpName=conscorpname"), req));
        // 检测登记：keeps every field sent but the tokens, tplist as an array of testers with the new etid
        be.route(BASE + "saveEngineeringtTesting", req -> {
            String etid = "ET" + (be.table("testings").size() + 1);
            JsonObject row = new JsonObject();
            for (Map.Entry<String, String> e : req.params.entrySet()) {
                if (!e.getKey().startsWith("token")) {
                    row.addProperty(e.getKey(), e.getValue());
                }
            }
            row.addProperty("etid", etid);
            row.addProperty("createdate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            JsonArray tplist = new JsonParser().parse(req.p("tplist") == null ? "[]" : req.p("tplist")).getAsJsonArray();
            for (int i = 0; i < tplist.size(); i++) {
                tplist.get(i).getAsJsonObject().addProperty("etid", etid);
                tplist.get(i).getAsJsonObject().addProperty("tpid", etid + "-" + (i + 1));
            }
            row.add("tplist", tplist);
            be.table("testings").add(row);
            JsonObject o = BackEnd.reply(0, "保存成功");
            o.addProperty("etid", etid);
            return o;
        });
        // urltype 1 (检测单位): those its corp tested; otherwise those of the project that permitid names
        be.route(BASE + "findtestinglistPage", req -> {
            List<JsonObject> rows = new ArrayList<>();
            String permitid = req.p("permitid") == null ? "" : req.p("permitid");
            for (JsonObject t : BackEnd.filter(be.table("testings"), req, "testingtitle", "testinguname", "jctype")) {
                String date = s(t, "createdate").length() < 10 ? "" : s(t, "createdate").substring(0, 10);
                if (("1".equals(req.p("urltype")) ? s(t, "testingcorpcode").equals(req.p("corpcode"))
                        : permitid.equals(s(t, "permitid")) || permitid.equals(s(t, "prjid")))
                        && (req.p("createdatebeg") == null || date.compareTo(req.p("createdatebeg")) >= 0)
                        && (req.p("createdateend") == null || date.compareTo(req.p("createdateend")) <= 0)) {
                    rows.add(t);
                }
            }
            return BackEnd.page(rows, req);
        });
        // one record with its type's name, its photos (uploads of type 12 under it) and its testers
        be.route(BASE + "queryTestingById", req -> {
            for (JsonObject t : be.table("testings")) {
                if (s(t, "etid").equals(req.p("etid"))) {
                    JsonObject o = t.deepCopy();
                    o.addProperty("result", 0);
                    o.addProperty("msg", "成功");
                    for (JsonObject type : be.table("testTypes")) {
                        if (s(type, "code").equals(s(t, "jctype"))) {
                            o.addProperty("jctypename", s(type, "name"));
                        }
                    }
                    JsonArray piclist = new JsonArray();
                    for (JsonObject u : be.table("uploads")) {
                        if (s(u, "foreignkey").equals(s(t, "etid")) && "12".equals(s(u, "uploadtype"))) {
                            piclist.add(u);
                        }
                    }
                    o.add("piclist", piclist);
                    o.add("perslist", t.get("tplist"));
                    return o;
                }
            }
            return BackEnd.reply(1, "没有找到该检测记录");
        });
        be.route(BASE + "findPrjDeptlistPage", req -> BackEnd.page(BackEnd.filter(be.table("projects"), req,
                "corpCode=corpcode", "prjName=prjname", "projectName=projectname", "prjAddr=address", "corpName=conscorpname"), req));
    }


    /** The field as text, "" when it is missing or null. */
    static String s(JsonObject row, String key) {
        return row.has(key) && !row.get(key).isJsonNull() ? row.get(key).getAsString() : "";
    }
}
