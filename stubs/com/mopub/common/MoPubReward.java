// Stand-in for the MoPub SDK's reward, handed to onRewardedVideoCompleted.
package com.mopub.common;

public class MoPubReward {
}
