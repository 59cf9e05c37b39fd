/*
 * Logs the category, action and label, joined by single spaces, under the tag Analytics.
 */
package com.solnevik.core;

import com.solnevik.core.utils.LogUtil;

/**
 * Records analytics events in the log.
 */
public class Analytics {

    public static void onEvent(String category, String action, String label) {
        // An empty label leaves a trailing space, as in "DemoStudio onInterstitialLoaded ".
        LogUtil.logWithTag("Analytics", category + " " + action + " " + label);
    }
}
