// Stand-in for the MoPub ad SDK's entry point: no ad server here. Initialisation finishes later on
// the main looper; each call is written to the log under the tag "MoPub".
package com.mopub.common;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class MoPub {

    private static boolean initialized;

    public static void initializeSdk(Context context, final SdkConfiguration configuration,
                                     final SdkInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            initialized = true;
            Log.d("MoPub", "initialised with ad unit \"" + configuration.adUnitId + "\", log level "
                    + configuration.logLevel);
            // Throws NullPointerException for a null listener, unlike MoPub, which accepts null.
            listener.onInitializationFinished();
        });
    }

    public static boolean isSdkInitialized() {
        return initialized;
    }

    public static void onResume(Activity activity) {
        Log.d("MoPub", "onResume " + activity);
    }

    public static void onPause(Activity activity) {
        Log.d("MoPub", "onPause " + activity);
    }
}
