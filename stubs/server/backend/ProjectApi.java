// The back-end stand-in's project list (SpecialBankSupervise_projectList): the projects of the
// department or corp that deptCode names, filtered by prjName and sgCorpName and paged.
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class ProjectApi {

    static void register(final BackEnd be) {
        be.route("/hljcjjsystem/SpecialBankSupervise_projectList", req -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : be.table("projects")) {
                String code = String.valueOf(req.p("deptCode"));
                if (code.equals(p.get("deptcode").getAsString()) || code.equals(p.get("corpcode").getAsString())) {
                    rows.add(p);
                }
            }
            return BackEnd.page(BackEnd.filter(rows, req, "prjName=prjname", "sgCorpName=sgcorpname"), req);
        });
    }
}
