// The back-end stand-in's fileUploadController and faceController paths: the tester's face photo
// and its check. No face recognition: the check passes when that upload is the user's.
package backend;

import com.google.gson.JsonObject;

public class FaceApi {

    static void register(BackEnd be) {
        be.route("/hljcjjsystem/fileUploadController/fileUpload", req -> {
            byte[] file = req.files.get("file");
            if (file == null || file.length == 0) {
                return BackEnd.reply(1, "未收到照片");
            }
            if (!req.user.get("uid").getAsString().equals(req.p("uid"))) {
                return BackEnd.reply(1, "上传人与登录用户不符");
            }
            JsonObject row = new JsonObject();
            row.addProperty("laborUploadId", "UP" + (be.table("faceUploads").size() + 1));
            row.addProperty("userId", req.p("uid"));
            row.addProperty("fileName", req.fileNames.get("file"));
            row.addProperty("uploadType", req.p("uploadType"));
            row.addProperty("originalRoot", be.saveFile(req.fileNames.get("file"), file));
            be.table("faceUploads").add(row);
            JsonObject o = BackEnd.reply(0, "操作成功");
            o.add("value", row);
            return o;
        });
        be.route("/hljcjjsystem/faceController/faceComparison", req -> {
            for (JsonObject row : be.table("faceUploads")) {
                if (row.get("laborUploadId").getAsString().equals(req.p("uploadId"))
                        && row.get("userId").getAsString().equals(req.p("uid"))) {
                    return BackEnd.reply(0, "验证成功");
                }
            }
            return BackEnd.reply(1, "人脸比对失败，请重新拍照");
        });
    }
}
