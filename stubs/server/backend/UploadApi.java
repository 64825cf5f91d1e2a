// The back-end stand-in's uploadController paths: a photo or video kept under its record.
package backend;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UploadApi {

    static final String BASE = "/hljcjjsystem/uploadController/";

    static void register(BackEnd be) {
        // Rows of table "uploads": foreignkey (= etid) with state (0 photo, 1 video) and uploadtype
        // (12 test registration, 32 safety record); networkroot/url serve the file back.
        be.route(BASE + "fileUpload", req -> {
            if (!req.files.containsKey("photo") || req.p("foreignkey") == null) {
                return BackEnd.reply(1, "缺少文件或记录编号");
            }
            String url = be.saveFile(req.fileNames.get("photo"), req.files.get("photo"));
            JsonObject row = new JsonObject();
            row.addProperty("uploadid", "UP" + (be.table("uploads").size() + 1));
            row.addProperty("foreignkey", req.p("foreignkey"));
            row.addProperty("etid", req.p("foreignkey"));
            row.addProperty("originalname", req.fileNames.get("photo"));
            String name = url.substring(url.lastIndexOf('/') + 1);
            row.addProperty("filename", name);
            row.addProperty("root", req.p("foreignkey") + "\\" + name);
            row.addProperty("networkroot", url);
            row.addProperty("url", url);
            row.addProperty("createdate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            row.addProperty("uploadtype", req.p("uploadtype"));
            row.addProperty("state", req.p("state") == null ? "0" : req.p("state"));
            be.table("uploads").add(row);
            JsonObject o = BackEnd.reply(0, "操作成功");
            o.add("value", row);
            return o;
        });
    }
}
