/*
 * Points at an ACrash folder on external storage, creates it when needed, and checks whether a
 * given path exists.
 */
package com.torterix.crash;

import android.os.Environment;

import java.io.File;

public class FileUtils {
	public static  String SDPATH = Environment.getExternalStorageDirectory()+"/ACrash/";
	public static File file = new File(SDPATH);
	
	/**
	 * Creates any missing parent folders too, and does nothing when the folder already exists.
	 */
	public static void CreateDir() {
		if (!file.exists()) {
			file.mkdirs();
		}
	}
	//校验文件路径是否存在
	public static boolean checkFilePathExists(String filePath)
	{
		File file=new File(filePath);
		return file.exists();
	}
}
