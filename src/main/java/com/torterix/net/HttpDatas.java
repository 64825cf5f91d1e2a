/*
 * Static HTTP settings. cacheSize is in MiB and cacheTime in seconds. externalCacheDir must be
 * assigned before use.
 */
package com.torterix.net;

import android.content.Context;

public class HttpDatas {
    public static Context context;
    public static String externalCacheDir;
    //缓存大小
    public static final int cacheSize = 100;
    //缓存时间
    public static final int cacheTime = 60;


}
