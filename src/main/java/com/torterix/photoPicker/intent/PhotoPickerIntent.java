/*
 * Builds an Intent that opens PhotoPickerActivity, with setters that store the picker options as
 * extras under fixed keys. The picker reads those keys back, so the key strings here must match
 * what it reads.
 */
package com.torterix.photoPicker.intent;

import android.content.Context;
import android.content.Intent;

import com.torterix.photoPicker.ImageConfig;
import com.torterix.photoPicker.SelectModel;
import com.torterix.photoPicker.activity.PhotoPickerActivity;

import java.util.ArrayList;

public class PhotoPickerIntent extends Intent{

	public PhotoPickerIntent(Context packageContext) {
		super(packageContext, PhotoPickerActivity.class);
	}
	
	/**
	 * 设置是否显示拍摄按钮
	 * @param showCamera
	 */
	public void setShowCarema(boolean showCamera){
		putExtra("show_camera", showCamera);
	}

	/**
	 * 设置最多选取的图片上限
	 * @param total
	 */
	public void setMaxTotal(int total){
		putExtra("max_select_count", total);
	}
	
	public void setSelectModel(SelectModel model){
		// The mode is stored as an int parsed from the model's toString(), so SelectModel's string
		// form must be a decimal number or this throws NumberFormatException.
		putExtra("select_count_mode", Integer.parseInt(model.toString()));
	}
	
	public void setSelectedPaths(ArrayList<String> imagePathis){
		putStringArrayListExtra("default_result", imagePathis);
	}
	
    /**
     * 设置ImageConfig
     * @param config
     */
    public void setImageConfig(ImageConfig config){
    	putExtra("image_config", config);
    }
}
