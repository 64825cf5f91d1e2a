/*
 * Static helpers over one private SharedPreferences file named torterix_sp, which is looked up
 * again through the given Context on every call.
 */
package com.torterix.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * torterix_sp 的读写，RN 端登录后把 person、uid、flag、isDept 存在这里
 */
public class SPUtils {

    private static final String xml = "torterix_sp";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(xml, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void saveString(Context context, String key, String value) {
        // apply returns at once and writes to disk in the background; reads made right after
        // already see the new value.
        sp(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }
}
