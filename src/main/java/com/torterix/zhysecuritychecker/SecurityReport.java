/*
 * Runs four environment checks in a fixed order and collects their named yes/no outcomes as Result
 * objects.
 */
package com.torterix.zhysecuritychecker;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 安全检测报告
 */
public class SecurityReport {

    /**
     * 执行全部安全检测
     * 
     * @param context 上下文
     * @return 检测结果列表
     */
    public static List<Result> runFullCheck(Context context) {
        // Results keep the call order root, Xposed, developer options, mock location, so index 3
        // is always the mock-location result.
        List<Result> results = new ArrayList<>();

        // 1. Root检测
        results.add(RootChecker.check());

        // 2. Xposed检测
        results.add(XposedChecker.check(context));

        // 3. 开发者选项检测
        results.add(DevOptionsChecker.check(context));

        // 4. 模拟定位检测
        results.add(MockLocationChecker.check(context));

        return results;
    }

    /**
     * 检测结果
     */
    public static class Result {
        /**
         * Both fields are final, so a Result cannot change after construction.
         */
        public final String name;
        public final boolean isDetected;

        public Result(String name, boolean isDetected) {
            this.name = name;
            this.isDetected = isDetected;
        }
    }
}
