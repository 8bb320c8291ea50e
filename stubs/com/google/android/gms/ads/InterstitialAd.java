/*
 * Stand-in for com.google.android.gms.ads.InterstitialAd (mobile ads SDK), which no registry here
 * serves. Ads are not rebuilt: loadAd reports a failure to the listener (posted to the main thread,
 * as a network answer would come), isLoaded stays false, and show has nothing to show.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    // Error code handed to onAdFailedToLoad: no ad network can be reached here.
    private static final int ERROR_NETWORK = 2;

    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(ERROR_NETWORK);
                }
            }
        });
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
