// Stand-in for the MoPub SDK's error codes: the two that the stand-ins report.
package com.mopub.mobileads;

public enum MoPubErrorCode {
    /**
     * MoPub's real enum has many more codes, such as NO_FILL and SERVER_ERROR.
     */
    NETWORK_NO_FILL,
    VIDEO_PLAYBACK_ERROR
}
