// Stand-in for the vendor SDK's lifecycle hooks: each call is written to the log under "SdkLifecycle".
package com.vendor.sdk;

import android.app.Activity;
import android.util.Log;

public class SdkLifecycle {

    public static void onResume(Activity activity) {
        Log.d("SdkLifecycle", "onResume " + activity);
    }

    public static void onPause(Activity activity) {
        Log.d("SdkLifecycle", "onPause " + activity);
    }
}
