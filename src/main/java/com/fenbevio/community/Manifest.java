/*
 * Holds the name of the app's custom message permission as a string constant.
 */
package com.fenbevio.community;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String JPUSH_MESSAGE="com.fenbevio.community.permission.JPUSH_MESSAGE";
    }
}
