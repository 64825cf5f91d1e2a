/*
 * Wraps AppUtils.isRooted in a SecurityReport.Result labelled Root检测.
 */
package com.torterix.zhysecuritychecker;

import com.torterix.utils.AppUtils;

/**
 * Root检测（su 路径检查沿用 AppUtils.isRooted）
 */
public class RootChecker {

    public static SecurityReport.Result check() {
        return new SecurityReport.Result("Root检测", AppUtils.isRooted());
    }
}
