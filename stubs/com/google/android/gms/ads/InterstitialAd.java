// Stand-in for Google's mobile ads SDK: serves a blank interstitial, a dialog with the word "Ad".
package com.google.android.gms.ads;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private final Context context;
    private AdListener listener = new AdListener() {
    };
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * This always loads, whereas the real ad needs its unit id set, fetches remotely and can fail
     * to load.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            listener.onAdLoaded();
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        AlertDialog ad = new AlertDialog.Builder(context).setMessage("Ad").setPositiveButton("Close", null).create();
        ad.setOnDismissListener(dialog -> listener.onAdClosed());
        ad.show();
    }
}
