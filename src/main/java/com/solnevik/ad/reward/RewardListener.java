/*
 * Callbacks for one rewarded video's load outcome and its playback steps; only a failed load
 * carries an error text.
 */
package com.solnevik.ad.reward;

/**
 * Rewarded video events, as JsRewardListener forwards them to JS.
 */
public interface RewardListener {

    void onLoadSuccess();

    void onLoadFailure(String error);

    void onClicked();

    void onClosed();

    void onCompleted();

    void onStarted();
}
