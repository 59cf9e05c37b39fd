/*
 * Stores four platform strings in static fields that the analytics tracker reads each time it logs
 * an event. init overwrites all four on every call and does not use its activity. Before the first
 * init, every getter returns null.
 */
package com.solnevik.core;

import android.app.Activity;

/**
 * Keeps the platform values that the game gives at start, for the events tracked later.
 */
public class SdkInitializer {

    /**
     * These are static, so one set of values serves the whole process until the next init.
     */
    private static String platformId;
    private static String platformName;
    private static String version;
    private static String product;

    public static void init(Activity activity, String platformId, String platformName, String version, String product) {
        SdkInitializer.platformId = platformId;
        SdkInitializer.platformName = platformName;
        SdkInitializer.version = version;
        SdkInitializer.product = product;
    }

    public static String getPlatformId() {
        return platformId;
    }

    public static String getPlatformName() {
        return platformName;
    }

    public static String getVersion() {
        return version;
    }

    public static String getProduct() {
        return product;
    }
}
