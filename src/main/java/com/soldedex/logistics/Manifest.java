/*
 * Holds the custom permission string declared for JPush messages.
 */
package com.soldedex.logistics;

public final class Manifest {
    public static final class permission {
        /**
         * JPush permission
         */
        public static final String JPUSH_MESSAGE = "com.soldedex.logistics.permission.JPUSH_MESSAGE";
    }
}
