/*
 * Writes each tracked event as one debug log line under the tag EventTracker, followed by the four
 * values SdkInitializer keeps. If SdkInitializer.init has not run yet, those values print as null.
 */
package com.solnevik.analytics;

import com.solnevik.core.SdkInitializer;
import com.solnevik.core.utils.LogUtil;

/**
 * Records tracked events in the log, with the platform values that SdkInitializer keeps.
 */
public class EventTracker {

    public static void track(String action, String attributesJson) {
        // For example: levelUp {"level":3} platformId=1 platformName=android version=1.0
        // product=game.
        LogUtil.logWithTag("EventTracker", action + " " + attributesJson
                + " platformId=" + SdkInitializer.getPlatformId()
                + " platformName=" + SdkInitializer.getPlatformName()
                + " version=" + SdkInitializer.getVersion()
                + " product=" + SdkInitializer.getProduct());
    }
}
