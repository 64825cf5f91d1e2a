/*
 * Defines two permission name strings, grouped in the nested permission class for reference
 * elsewhere.
 */
package com.torterix;

public final class Manifest {
    public static final class permission {
        public static final String SECURE_ACCESS="com.torterix.SECURE_ACCESS";
        public static final String SECURE_CALL = "com.torterix.permission.SECURE_CALL";
    }
}
