/*
 * Creates a camera intent that saves its photo into a new file under the app's external Pictures
 * directory, and keeps that file's path as the one piece of state its methods share. Callers use
 * dispatchTakePictureIntent first, then, after a successful result, read getCurrentPhotoPath and
 * call galleryAddPic. onSaveInstanceState and onRestoreInstanceState carry the path through a
 * recreated activity, so the result can still be matched to its file.
 */
package com.torterix.photoPicker;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 调用相机应用拍照，照片存在应用的 Pictures 目录
 */
public class ImageCaptureManager {

    private final static String CAPTURED_PHOTO_PATH_KEY = "mCurrentPhotoPath";

    private Context mContext;
    private String mCurrentPhotoPath;

    public ImageCaptureManager(Context context) {
        this.mContext = context;
    }

    private File createImageFile() throws IOException {
        // The stamp only forms the prefix; createTempFile appends its own unique part, so two
        // calls in the same second still get different files named IMG_<stamp>_<unique>.jpg.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        File storageDir = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (storageDir == null || (!storageDir.exists() && !storageDir.mkdirs())) {
            throw new IOException("无法创建照片目录");
        }
        File image = File.createTempFile("IMG_" + timeStamp + "_", ".jpg", storageDir);
        // Recorded as soon as the empty file exists, before any photo is taken; each call replaces
        // the previous path.
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * 拍照的 Intent，没有相机应用时抛出 IOException
     */
    public Intent dispatchTakePictureIntent() throws IOException {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Checks for a camera app before creating the file, so no empty file is left behind when
        // none is found.
        if (takePictureIntent.resolveActivity(mContext.getPackageManager()) == null) {
            throw new IOException("没有相机应用");
        }
        Uri uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", createImageFile());
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return takePictureIntent;
    }

    /**
     * 通知媒体库扫描刚拍的照片
     */
    public void galleryAddPic() {
        if (mCurrentPhotoPath == null) {
            return;
        }
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(Uri.fromFile(new File(mCurrentPhotoPath)));
        mContext.sendBroadcast(mediaScanIntent);
    }

    public String getCurrentPhotoPath() {
        return mCurrentPhotoPath;
    }

    public void onSaveInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null && mCurrentPhotoPath != null) {
            savedInstanceState.putString(CAPTURED_PHOTO_PATH_KEY, mCurrentPhotoPath);
        }
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(CAPTURED_PHOTO_PATH_KEY)) {
            mCurrentPhotoPath = savedInstanceState.getString(CAPTURED_PHOTO_PATH_KEY);
        }
    }
}
