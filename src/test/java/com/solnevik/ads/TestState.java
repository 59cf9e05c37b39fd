/*
 * Every test calls resetAds in setUp, before it builds any activity. resetAds writes AdManager's
 * private static fields by name through reflection, so renaming one of them makes every test fail
 * with NoSuchFieldException.
 */
package com.solnevik.ads;

import com.mopub.common.MoPub;
import com.mopub.mobileads.MoPubRewardedVideos;

import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/** The messages logged under a tag, and a fresh start for AdManager's and the MoPub stand-in's static state. */
public final class TestState {

    public static List<String> logs(String tag) {
        // Gives messages in the order they were logged; ShadowLog keeps them until it is cleared.
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    public static void resetAds() throws Exception {
        for (String name : new String[] {"activity", "primaryAdUnitIds", "interstitialAdUnitIds", "rewardedAdUnitIds",
                "refreshHandler", "refreshRunnable", "interstitialListener", "rewardListener"}) {
            set(AdManager.class, name, null);
        }
        set(AdManager.class, "maxValidateTime", 30 * 60_000L);
        set(AdManager.class, "refreshTime", 2 * 60_000L);
        set(AdManager.class, "rewardedLoading", false);
        set(AdManager.class, "interstitialIndex", 0);
        set(AdManager.class, "rewardedIndex", 0);
        set(MoPub.class, "initialized", false);
        set(MoPubRewardedVideos.class, "listener", null);
        Field loaded = MoPubRewardedVideos.class.getDeclaredField("loaded");
        // The set is cleared in place rather than replaced with a new one.
        loaded.setAccessible(true);
        ((Set<?>) loaded.get(null)).clear();
        // Without this setting the next remote fetch fails, unless a test writes a new file.
        System.clearProperty("remoteconfig.file");
    }

    private static void set(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        // A null receiver, so only static fields can be set this way.
        field.set(null, value);
    }
}
