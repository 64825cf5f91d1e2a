// The back-end stand-in's engineeringtTestingController paths (test registration).
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class TestingApi {

    static final String BASE = "/hljcjjsystem/engineeringtTestingController/";

    static void register(BackEnd be) {
        be.route(BASE + "findTestingTypelistPage", req -> BackEnd.page(be.table("testTypes"), req));
        // urltype 1 (检测单位): the caller's corp tested them; otherwise those of the project permitid names
        be.route(BASE + "findtestinglistPage", req -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject t : BackEnd.filter(be.table("testings"), req, "testingtitle", "testinguname", "jctype")) {
                String date = t.get("createdate").getAsString().substring(0, 10);
                String permitid = req.p("permitid") == null ? "" : req.p("permitid");
                if (("1".equals(req.p("urltype")) ? t.get("testingcorpcode").getAsString().equals(req.p("corpcode"))
                        : permitid.equals(t.get("permitid").getAsString()) || permitid.equals(t.get("prjid").getAsString()))
                        && (req.p("createdatebeg") == null || date.compareTo(req.p("createdatebeg")) >= 0)
                        && (req.p("createdateend") == null || date.compareTo(req.p("createdateend")) <= 0)) {
                    rows.add(t);
                }
            }
            return BackEnd.page(rows, req);
        });
        be.route(BASE + "findPrjDeptlistPage", req -> BackEnd.page(BackEnd.filter(be.table("projects"), req,
                "corpCode=corpcode", "prjName=prjname", "projectName=projectname", "prjAddr=address", "corpName=conscorpname"), req));
    }
}
