/*
 * Runs the system vibrator once for the given number of milliseconds; the app needs the VIBRATE
 * permission.
 */
package com.solnevik.core.utils;

import android.content.Context;
import android.os.Vibrator;

public class VibratorUtils {

    public static void vibrate(Context context, long milliseconds) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(milliseconds);
    }
}
