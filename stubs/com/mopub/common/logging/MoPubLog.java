// Stand-in for the MoPub SDK's log settings: only the level that AdManager names.
package com.mopub.common.logging;

public class MoPubLog {

    public enum LogLevel {
        /**
         * MoPub's LogLevel also has INFO and NONE.
         */
        DEBUG
    }
}
