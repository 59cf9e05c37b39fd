// Stand-in for Firebase app initialisation: there is no Firebase here, so it only logs.
package com.google.firebase;

import android.content.Context;
import android.util.Log;

public class b_2 {

    public static void a(Context context) {
        Log.d("Firebase", "initialised for " + context.getPackageName());
    }
}
