/*
 * Holds two fixed flags, with DEBUG off and HAVE_LOG on.
 */
package com.torterix.crash;

public class CrashConfig {
	public final static boolean DEBUG = false;// 唯一控制，true时所有输出生效

	public final static boolean HAVE_LOG = true;
}
