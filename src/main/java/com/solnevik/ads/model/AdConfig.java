/*
 * Holds three lists of ad unit ids, which Gson fills from JSON keys of the same names.
 */
package com.solnevik.ads.model;

import java.util.List;

/**
 * 广告ID配置, parsed with Gson from the ads JSON and from the remote "mopubIds" value.
 */
public class AdConfig {

    /**
     * A key missing from the JSON leaves its list null, so readers must allow for null as well as
     * an empty list.
     */
    private List<String> primaryAdUnitIds;
    private List<String> interstitialAdUnitIds;
    private List<String> rewardedAdUnitIds;

    public List<String> getPrimaryAdUnitIds() {
        return primaryAdUnitIds;
    }

    public List<String> getInterstitialAdUnitIds() {
        return interstitialAdUnitIds;
    }

    public List<String> getRewardedAdUnitIds() {
        return rewardedAdUnitIds;
    }
}
