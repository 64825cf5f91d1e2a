// The back-end stand-in's engineeringtTestingController paths (test registration).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class TestingApi {

    static final String BASE = "/hljcjjsystem/engineeringtTestingController/";

    static void register(BackEnd be) {
        be.route(BASE + "findTestingTypelistPage", req -> BackEnd.page(be.table("testTypes"), req));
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
