/*
 * Reads the manifest meta-data and the version name of an installed package through
 * PackageManager. getCurrentAppMetaData passes the caller's own package name to getAllMetaData,
 * while getHostVersionName looks up any package by name.
 */
package com.torterix;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class HostManifestUtils {
        public static Map<String, Object> getCurrentAppMetaData(Context context) {
            return getAllMetaData ( context, context.getPackageName() );
        }

        //获取app中所有的AppMetaData
        public static Map<String, Object> getAllMetaData(Context context, String packName) {
            // The map starts empty, so a missing package or absent meta-data returns an empty map,
            // never null; values keep their Bundle types.
            Map<String, Object> metaDataMap = new HashMap<String, Object>();

            try {
                // GET_META_DATA is required; without it applicationInfo.metaData is left null and
                // the loop never runs.
                PackageInfo pi = context.getPackageManager().getPackageInfo ( packName, PackageManager.GET_META_DATA );
                ApplicationInfo appInfo = pi.applicationInfo;
                Bundle bundle = appInfo.metaData;
                if (bundle != null) {
                    for (String key : bundle.keySet()) {
                        metaDataMap.put ( key, bundle.get ( key ) );
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace ();
            }
            return metaDataMap;
        }

        //获取主APP的版本名versionName
        public static String getHostVersionName(Context context,String hostPackageName) {
            // Stays null when the package is not installed.
            String versionName = null;
            try{
                PackageInfo pi = context.getPackageManager().getPackageInfo ( hostPackageName, 0 );
                versionName = pi.versionName;
            }catch (PackageManager.NameNotFoundException e){
                e.printStackTrace();
            }
            return versionName;
        }

}
