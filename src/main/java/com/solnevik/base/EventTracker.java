/*
 * Both methods pass the name and JSON on unchanged, so ad events and app events end up in the log
 * in the same form.
 */
package com.solnevik.base;

/**
 * Ad and app events, handed on to the analytics EventTracker.
 */
public class EventTracker {

    public static void trackAdEvent(String name, String json) {
        com.solnevik.analytics.EventTracker.track(name, json);
    }

    public static void trackEvent(String name, String json) {
        com.solnevik.analytics.EventTracker.track(name, json);
    }
}
