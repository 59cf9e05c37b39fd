// Stand-in for the MoPub SDK's rewarded videos: no ad server here. A non-blank ad unit fills, a blank
// one fails; a loaded video stays until it is shown. Answers come later on the main looper.
package com.mopub.mobileads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.mopub.common.MoPubReward;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class MoPubRewardedVideos {

    private static final Set<String> loaded = new HashSet<>();
    private static MoPubRewardedVideoListener listener;

    public static void setRewardedVideoListener(MoPubRewardedVideoListener rewardedVideoListener) {
        listener = rewardedVideoListener;
    }

    public static void loadRewardedVideo(final String adUnitId) {
        Log.d("MoPub", "load rewarded video " + adUnitId);
        later(() -> {
            if (adUnitId == null || adUnitId.trim().isEmpty()) {
                listener.onRewardedVideoLoadFailure(adUnitId, MoPubErrorCode.NETWORK_NO_FILL);
            } else {
                loaded.add(adUnitId);
                listener.onRewardedVideoLoadSuccess(adUnitId);
            }
        });
    }

    public static boolean hasRewardedVideo(String adUnitId) {
        return loaded.contains(adUnitId);
    }

    public static void showRewardedVideo(final String adUnitId) {
        Log.d("MoPub", "show rewarded video " + adUnitId);
        later(() -> {
            if (!loaded.remove(adUnitId)) {
                listener.onRewardedVideoPlaybackError(adUnitId, MoPubErrorCode.VIDEO_PLAYBACK_ERROR);
                return;
            }
            // Here started, completed and closed fire back to back in one post, with no playback
            // between them, unlike the MoPub SDK, where they follow the user's viewing.
            listener.onRewardedVideoStarted(adUnitId);
            listener.onRewardedVideoCompleted(Collections.singleton(adUnitId), new MoPubReward());
            listener.onRewardedVideoClosed(adUnitId);
        });
    }

    private static void later(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                answer.run();
            }
        });
    }
}
