// Stand-in for the MoPub SDK's interstitial: no ad server here. load() answers later on the main
// looper, to the listener set by then: a non-blank ad unit fills, a blank one fails.
package com.mopub.mobileads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class MoPubInterstitial {

    public interface InterstitialAdListener {

        void onInterstitialLoaded(MoPubInterstitial interstitial);

        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

        void onInterstitialShown(MoPubInterstitial interstitial);

        void onInterstitialClicked(MoPubInterstitial interstitial);

        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }

    private final String adUnitId;
    private String keywords;
    private InterstitialAdListener listener;

    public MoPubInterstitial(Activity activity, String adUnitId) {
        // Ignores the activity, which MoPub's interstitial keeps in order to show the ad.
        this.adUnitId = adUnitId;
    }

    public void setKeywords(String keywords) {
        // Only stored; unlike in MoPub, the keywords never reach an ad request here.
        this.keywords = keywords;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        Log.d("MoPub", "load interstitial " + adUnitId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (adUnitId == null || adUnitId.trim().isEmpty()) {
                listener.onInterstitialFailed(this, MoPubErrorCode.NETWORK_NO_FILL);
            } else {
                listener.onInterstitialLoaded(this);
            }
        });
    }
}
