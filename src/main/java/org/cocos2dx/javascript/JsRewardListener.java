/*
 * Turns each rewarded-video callback into a call to one stored JS function, passing a string that
 * names the event. Each call goes through CocoUtils.invokeJsMethod on SDKUtils.mActivity, so the
 * JS side dispatches on that string. Events reach JS only after SDKUtils.init has stored a
 * Cocos2dxActivity.
 */
package org.cocos2dx.javascript;

import com.solnevik.ad.reward.RewardListener;

/**
 * Forwards rewarded video events to the given JS function.
 */
final class JsRewardListener implements RewardListener{

    /**
     * The global JS function that receives every event. If it is empty, every event is dropped.
     */
    final String functionName;

    JsRewardListener(String functionName) {
        this.functionName = functionName;
    }

    @Override
    public void onLoadSuccess() {
        CocoUtils.invokeJsMethod(SDKUtils.mActivity,functionName,"onRewardedVideoLoadSuccess");
    }

    @Override
    public void onLoadFailure(String error) {
        // The failure reason is not passed on to JS.
        CocoUtils.invokeJsMethod(SDKUtils.mActivity,functionName,"onRewardedVideoLoadFailure");
    }

    @Override
    public void onClicked() {
        CocoUtils.invokeJsMethod(SDKUtils.mActivity,functionName,"onRewardedVideoClicked");
    }

    @Override
    public void onClosed() {
        CocoUtils.invokeJsMethod(SDKUtils.mActivity,functionName,"onRewardedVideoClosed");
    }

    @Override
    public void onCompleted() {
        CocoUtils.invokeJsMethod(SDKUtils.mActivity,functionName,"onRewardedVideoCompleted");
    }

    @Override
    public void onStarted() {
        CocoUtils.invokeJsMethod(SDKUtils.mActivity,functionName,"onRewardedVideoStarted");
    }

}
