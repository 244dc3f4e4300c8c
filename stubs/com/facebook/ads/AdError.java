// Stand-in for Facebook Audience Network's error. With no network every load answers, later on the
// main looper, with onAdLoaded, or with onError while a test has set failLoads.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public class AdError {
    public static boolean failLoads;
    private final String errorMessage;

    AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    static void answer(final Ad ad, final AdListener listener) {
        final boolean fail = failLoads;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fail) {
                listener.onError(ad, new AdError("No fill"));
            } else {
                listener.onAdLoaded(ad);
            }
        });
    }
}
