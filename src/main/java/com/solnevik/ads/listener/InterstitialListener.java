/*
 * Interstitial callbacks; a failed load passes an error text such as NETWORK_NO_FILL.
 */
package com.solnevik.ads.listener;

/**
 * 全屏广告监听器
 */
public interface InterstitialListener {

    void onLoaded();

    void onFailed(String error);

    void onShown();

    void onClicked();

    void onDismissed();
}
