/*
 * A shown video reports started, then completed, then closed; a failed load reports onFailed with
 * the error text.
 */
package com.solnevik.ads.listener;

/**
 * 激励视频监听器
 */
public interface RewardListener {

    void onStarted();

    void onFailed(String error);

    void onClosed();

    void onCompleted();

    void onLoaded();

    void onClicked();
}
