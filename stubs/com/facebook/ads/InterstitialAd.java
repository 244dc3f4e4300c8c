// Stand-in for Facebook Audience Network's interstitial: show() draws nothing and logs the placement.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd implements Ad {
    private final String placementId;
    private AdListener listener;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdError.answer(this, listener);
    }

    public void destroy() {
        // Nothing to release: the stand-in holds no network connection or view.
    }

    public void show() {
        Log.i("FacebookAds", "show " + placementId);
    }
}
