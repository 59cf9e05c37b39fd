/*
 * Static entry points for SDK setup, device id, reward ads, vibration and event tracking. init
 * must run first because it stores the activity that the other methods and JsRewardListener use.
 * Before that, getDeviceId returns "000" and vibration is skipped.
 */
package org.cocos2dx.javascript;

import android.app.Activity;

import com.solnevik.core.SdkInitializer;
import com.solnevik.core.utils.DeviceUtils;
import com.solnevik.core.utils.VibratorUtils;
import com.solnevik.analytics.EventTracker;

public class SDKUtils {
    static Activity mActivity;

    public static void init(Activity context,String platformId,String platformName,String version,String product) {
        mActivity = context;
        SdkInitializer.init(context,platformId,platformName,version,product);
    }

    public static String getDeviceId() {
        if (mActivity != null) {
            return DeviceUtils.getDeviceId(mActivity);
        }
        return "000";
    }

    /**
     * Always reports that a reward ad is available.
     */
    public static boolean hasRewardAd() {
        return true;
    }


    /**
     * Displays no ad. It queues "onRewardedVideoCompleted" and then "onRewardedVideoClosed" to the
     * JS function, in that order, on the GL thread, and always returns true.
     */
    public static boolean showRewardAd(String functionName) {
        CocoUtils.invokeJsMethod(mActivity, functionName, "onRewardedVideoCompleted");
        CocoUtils.invokeJsMethod(mActivity, functionName, "onRewardedVideoClosed");
        return true;
    }

    public static void startVibrator(int milliseconds) {
        if (mActivity != null) {
            VibratorUtils.vibrate(mActivity, milliseconds);
        }
    }

    /**
     * Passes both strings straight to EventTracker and does not need mActivity.
     */
    public static void trackEvent(String eventAction, String attributesJson) {
        EventTracker.track(eventAction,attributesJson);
    }
}
