// Stand-in for Facebook Audience Network: nothing here initialises it.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    /**
     * Always false in this stub, unlike Audience Network, which gives true once it has been
     * initialised.
     */
    public static boolean isInitialized(Context context) {
        return false;
    }
}
