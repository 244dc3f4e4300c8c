// Stand-in for the Facebook SDK, which no registry here serves: there is nothing to set up offline.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    public static void sdkInitialize(Context context) {
    }
}
