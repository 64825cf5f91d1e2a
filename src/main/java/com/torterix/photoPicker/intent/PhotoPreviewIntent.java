/*
 * Intent that opens PhotoPreviewActivity; its setters store the photo list and start index under
 * the keys that activity reads.
 */
package com.torterix.photoPicker.intent;

import android.content.Context;
import android.content.Intent;

import com.torterix.photoPicker.activity.PhotoPreviewActivity;

import java.util.ArrayList;

public class PhotoPreviewIntent extends Intent {

    public PhotoPreviewIntent(Context packageContext) {
        super(packageContext, PhotoPreviewActivity.class);
    }

    /**
     * 照片地址
     * @param paths
     */
    public void setPhotoPaths(ArrayList<String> paths) {
        putStringArrayListExtra(PhotoPreviewActivity.EXTRA_PHOTOS, paths);
    }

    /**
     * 当前显示的照片
     * @param currentItem
     */
    public void setCurrentItem(int currentItem) {
        // Counted against the list after the activity drops empty and paizhao entries.
        putExtra(PhotoPreviewActivity.EXTRA_CURRENT_ITEM, currentItem);
    }
}
