/*
 * Holds the name of the app's own permission for receiving cloud-to-device messages.
 */
package com.obdefen.bidaonline;

public final class Manifest {
    public static final class permission {
        /**
             * Permission to c2d message
             *
         */
        public static final java.lang.String C2D_MESSAGE="com.obdefen.bidaonline.permission.C2D_MESSAGE";
    }
}
