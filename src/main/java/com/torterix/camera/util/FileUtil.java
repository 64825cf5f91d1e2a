/*
 * Writes a bitmap to external storage as a full-quality JPEG.
 */
package com.torterix.camera.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {

    /**
     * 把照片存为 jpg，放在外部存储的 dir 目录下，返回文件路径
     */
    public static String saveBitmap(String dir, Bitmap b) throws IOException {
        File folder = new File(Environment.getExternalStorageDirectory(), dir);
        // The folder is created with any missing parents; if that fails, the save stops with an
        // IOException.
        if (!folder.exists() && !folder.mkdirs()) {
            throw new IOException("无法创建目录 " + folder);
        }
        File jpeg = new File(folder, "picture_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = new FileOutputStream(jpeg);
        try {
            b.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } finally {
            // Closing in finally frees the file handle even if compress throws.
            out.close();
        }
        return jpeg.getAbsolutePath();
    }
}
