/*
 * Declares the app's custom permission name as a compile-time constant.
 */
package com.priteren.dogtraining;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE = "com.priteren.dogtraining.permission.C2D_MESSAGE";
    }
}
