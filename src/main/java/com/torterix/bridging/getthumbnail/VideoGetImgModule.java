/*
 * Exposes three React Native methods that build a JPEG thumbnail from a network or local video or
 * from a local image, save it in the public DCIM directory and report back through a callback.
 * Each method decodes a Bitmap with one of the helpers, asks getOutputFile for a timestamped file
 * name, writes the Bitmap with saveFile and then fills a map with flag, path and uri. A thumbnail
 * counts as made only when saveFile returns a non-empty path; every other outcome sets flag to
 * false. The result map is passed to the callback as the last step of each method.
 */
package com.torterix.bridging.getthumbnail;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.torterix.utils.LogManager;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;

/**
 * 视频/图片缩略图工具
 */

public class VideoGetImgModule extends ReactContextBaseJavaModule {
    /**
     * Name under which JavaScript looks up this module; getName returns it.
     */
    public static final String MODULENAME = "VideoGetImgModule";

    public VideoGetImgModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return MODULENAME;
    }

    /**
     * Takes a URL or a local path and saves the first sync frame, scaled so its longer side is at
     * most 512 px; unlike the other two methods it does not first check that a local file exists.
     */
    @ReactMethod
    public void getHttpVideoThumbnail(String path, Callback callback) {
        WritableMap mResponse = Arguments.createMap();
        Bitmap bitmap = createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
        if (bitmap != null) {
            // File names carry a timestamp accurate only to the second; a later thumbnail of one
            // type in the same second gets a numbered name (see getOutputFile).
            File thumbFile = getOutputFile("video", Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
            LogManager.e("dev", "thumbFile()=" + (thumbFile != null ? thumbFile.getAbsolutePath() : null));
            if (thumbFile != null) {
                // Creates the empty file ahead of saveFile; a failure here is only logged, because
                // opening a FileOutputStream also creates the file.
                if (!thumbFile.exists()) {
                    try {
                        thumbFile.createNewFile();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                String str = saveFile(bitmap, thumbFile.getAbsolutePath());
                LogManager.e("dev", "str=" + str + "======" + (str != null) + "====" + !str.equals("") + "======" + (str.length() > 0));
                // saveFile returns an empty string on failure, so a non-empty path is the success
                // signal.
                if (str != null && !str.equals("") && str.length() > 0) {
                    mResponse.putBoolean("flag", true);
                    mResponse.putString("path", str);
                    try {
                        mResponse.putString("uri", Uri.fromFile(new File(str + "")).toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                        mResponse.putString("uri", "");
                    }
                    LogManager.e("dev", "str()=" + str);
                } else {
                    mResponse.putBoolean("flag", false);
                }
            } else {
                mResponse.putBoolean("flag", false);
            }
        } else {
            mResponse.putBoolean("flag", false);

        }
        // Every branch ends here, so the JS side gets one map in which path and uri are present
        // only when flag is true.
        callback.invoke(mResponse);
    }

    @ReactMethod
    public void getVideoImg(String path, Callback callback) {
        WritableMap mResponse = Arguments.createMap();
        File file = new File(path.replace("file://", ""));
        LogManager.e("dev", "file.exists()=" + file.exists());
        if (file.exists()) {
            Bitmap bitmap = getVideoThumbnail(file.getAbsolutePath(), 100, 100, MediaStore.Images.Thumbnails.MICRO_KIND);
            if (bitmap != null) {
                File thumbFile = getOutputFile("video", Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
                LogManager.e("dev", "thumbFile()=" + (thumbFile != null ? thumbFile.getAbsolutePath() : null));
                if (thumbFile != null) {
                    if (!thumbFile.exists()) {
                        try {
                            thumbFile.createNewFile();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    String str = saveFile(bitmap, thumbFile.getAbsolutePath());
                    LogManager.e("dev", "str=" + str + "======" + (str != null) + "====" + !str.equals("") + "======" + (str.length() > 0));
                    if (str != null && !str.equals("") && str.length() > 0) {
                        mResponse.putBoolean("flag", true);
                        mResponse.putString("path", str);
                        try {
                            mResponse.putString("uri", Uri.fromFile(new File(str + "")).toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                            mResponse.putString("uri", "");
                        }
                        LogManager.e("dev", "str()=" + str);
                    } else {
                        mResponse.putBoolean("flag", false);
                    }
                } else {
                    mResponse.putBoolean("flag", false);
                }
            } else {
                mResponse.putBoolean("flag", false);

            }
        } else {
            mResponse.putBoolean("flag", false);
        }
        callback.invoke(mResponse);
    }

    /**
     * Same flow as getVideoImg, but for a local image, and the file is saved under the
     * IMGThumbnail prefix.
     */
    @ReactMethod
    public void getPicImg(String path, Callback callback) {
        WritableMap mResponse = Arguments.createMap();
        File file = new File(path.replace("file://", ""));
        LogManager.e("dev", "file.exists()=" + file.exists());
        if (file.exists()) {
            Bitmap bitmap = getImageThumbnail(file.getAbsolutePath(), 100, 100);
            if (bitmap != null) {
                File thumbFile = getOutputFile("img", Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
                LogManager.e("dev", "thumbFile()=" + (thumbFile != null ? thumbFile.getAbsolutePath() : null));
                if (thumbFile != null) {
                    if (!thumbFile.exists()) {
                        try {
                            thumbFile.createNewFile();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    String str = saveFile(bitmap, thumbFile.getAbsolutePath());
                    LogManager.e("dev", "str=" + str + "======" + (str != null) + "====" + !str.equals("") + "======" + (str.length() > 0));
                    if (str != null && !str.equals("") && str.length() > 0) {
                        mResponse.putBoolean("flag", true);
                        mResponse.putString("path", str);
                        try {
                            mResponse.putString("uri", Uri.fromFile(new File(str + "")).toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                            mResponse.putString("uri", "");
                        }
                        LogManager.e("dev", "str()=" + str);
                    } else {
                        mResponse.putBoolean("flag", false);
                    }
                } else {
                    mResponse.putBoolean("flag", false);
                }
            } else {
                mResponse.putBoolean("flag", false);

            }
        } else {
            mResponse.putBoolean("flag", false);
        }
        callback.invoke(mResponse);
    }

    /**
     * 根据type，创建文件
     */
    private File getOutputFile(String type, File storageDir) {
        // Returns null when storageDir cannot be created or neither type branch matches; otherwise
        // returns a path in storageDir that does not exist yet.
        File imageFile = null;
        if (storageDir.exists() || storageDir.mkdirs()) {
            // The pattern yields names like IMGThumbnail_yyyyMMdd_HHmmss.jpg in the device's
            // default time zone.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String fileName = String.format("%s", timeStamp);
            String name = null;
            if (type == "img") {
                name = String.format("IMGThumbnail_%s.jpg", fileName);
            } else if (type == "video") {
                name = String.format("VIDThumbnail_%s.jpg", fileName);
            } else {
                return null;
            }
            imageFile = new File(String.format("%s%s%s",
                    storageDir.getPath(),
                    File.separator,
                    name));
            // 同一秒内已有同名文件时加序号，不覆盖已返回的缩略图
            for (int i = 1; imageFile.exists(); i++)
                imageFile = new File(storageDir, name.replace(".jpg", "_" + i + ".jpg"));
        }
        return imageFile;
    }

    // 根据图片文件生成缩略图
    private Bitmap getImageThumbnail(String imagePath, int width, int height) {
        Bitmap bitmap = null;
        File file = new File(imagePath);
        if (file.exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the dimensions into options; the returned bitmap is null
            // and is overwritten below.
            options.inJustDecodeBounds = true;
            bitmap = BitmapFactory.decodeFile(imagePath, options);
            options.inJustDecodeBounds = false;
            int h = options.outHeight;
            int w = options.outWidth;
            // These are integer ratios of source size to target size. The smaller ratio is used so
            // the decoded image is not shrunk below the target on either side. Example: 4000 x
            // 3000 for a 100 x 100 target gives 40 and 30, so be = 30 is requested as the sample
            // size.
            int beWidth = w / width;
            int beHeight = h / height;
            int be = 1;
            if (beWidth < beHeight) {
                be = beWidth;
            } else {
                be = beHeight;
            }
            // A source smaller than the target gives a ratio of 0, which is raised to 1 so the
            // image is decoded at full size.
            if (be <= 0) {
                be = 1;
            }
            options.inSampleSize = be;
            bitmap = BitmapFactory.decodeFile(imagePath, options);
            // Centre-crops and scales to exactly width x height, recycling the decoded bitmap.
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
                    ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
        return bitmap;
    }

    // 根据视频文件生成缩略图
    private Bitmap getVideoThumbnail(String videoPath, int width, int height, int kind) {
        Bitmap bitmap = null;
        File file = new File(videoPath);
        if (file.exists()) {
            // kind sets the frame size the platform produces before the crop to width x height
            // below.
            bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, kind);
            if (bitmap != null) {
                System.out.println("w" + bitmap.getWidth());
                System.out.println("h" + bitmap.getHeight());
                bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
                        ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
            }
        }
        return bitmap;
    }

    /**
     * Writes bm as a quality-100 JPEG to path and returns the absolute path, or an empty string if
     * the write throws.
     */
    public String saveFile(Bitmap bm, String path) {
        boolean bsucc;
        File dirFile = new File(path);
        if (!dirFile.exists()) {
            dirFile.mkdir();
        }
        File myCaptureFile = new File(path);
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
            bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
            bsucc = true;
        } catch (Exception e) {
            e.printStackTrace();

            bsucc = false;
        }
        LogManager.e("dev", "[路径]" + (bsucc ? myCaptureFile.getAbsolutePath() : ""));
        return bsucc ? myCaptureFile.getAbsolutePath() : "";
    }

    // 从本地或网络视频取帧生成缩略图
    public Bitmap createVideoThumbnail(String filePath, int kind) {
        // Returns null when the source cannot be opened or no frame is read; such errors are
        // logged, not thrown.
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();

        try {
            try {
                // Network schemes go through the overload that takes a header map, here an empty
                // one; anything else is treated as a local path.
                if (filePath.startsWith("http://") || filePath.startsWith("https://") || filePath.startsWith("widevine://")) {
                    retriever.setDataSource(filePath, new Hashtable());
                } else {
                    retriever.setDataSource(filePath);
                }

                // Takes the sync frame nearest the start of the video.
                bitmap = retriever.getFrameAtTime(0L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            // The retriever is released whether reading succeeded or failed.
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (bitmap == null) {
            return null;
        } else {
            if (kind == MediaStore.Images.Thumbnails.MINI_KIND) {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                // MINI_KIND caps the longer side at 512 and keeps the aspect ratio. Example: 1920
                // x 1080 gives a scale of 0.2667, so the result is 512 x 288. Frames already
                // within 512 are returned unchanged.
                int max = Math.max(width, height);
                if (max > 512) {
                    float scale = 512.0F / max;
                    int w = Math.round(scale * width);
                    int h = Math.round(scale * height);
                    bitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);
                }
            } else if (kind == MediaStore.Images.Thumbnails.MICRO_KIND) {
                // MICRO_KIND crops to a 96 x 96 square; any other kind returns the frame unscaled.
                bitmap = ThumbnailUtils.extractThumbnail(bitmap, 96, 96, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
            }
            return bitmap;
        }
    }

    /**
     * bitmap图片过大进行压缩
     *
     * @param image 原图片
     * @return 压缩之后图片
     */
    public static Bitmap compressImage(Bitmap image) {
        // Starts from a quality-100 JPEG, then re-encodes at 90, 80 and so on down to 0 while the
        // size in whole KB is above 100. Example: 300 KB at 100, 150 KB at 90 and 90 KB at 80
        // stops after quality 80.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 90;
        // Integer division means anything under 101 KB already passes. Once quality 0 has been
        // tried, options drops to -10 and the loop ends with whatever size that produced.
        while (baos.toByteArray().length / 1024 > 100 && options >= 0) {  //循环判断如果压缩后图片是否大于100kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;//每次都减少10
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        // Decodes the last compressed bytes into a new Bitmap, which is returned in place of the
        // input.
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
        return bitmap;
    }
}
