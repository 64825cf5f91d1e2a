// The back-end stand-in's engineeringtTestingController paths (test registration).
package backend;

public class TestingApi {

    static final String BASE = "/hljcjjsystem/engineeringtTestingController/";

    static void register(BackEnd be) {
        be.route(BASE + "findTestingTypelistPage", req -> BackEnd.page(be.table("testTypes"), req));
        be.route(BASE + "findPrjlistPage", req -> BackEnd.page(BackEnd.filter(be.table("projects"), req,
                "permitid", "prjName=prjname", "projectName=projectname", "prjAddr=address", "corpName=conscorpname"), req));
    }
}
