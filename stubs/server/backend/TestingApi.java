// The back-end stand-in's engineeringtTestingController paths (test registration).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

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
    }
}
