// Stand-in for Play services' Task: a finished result whose listeners are called later on the main
// looper. b() tells whether it succeeded.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

public class Task<T> {

    private final boolean succeeded;

    public Task(boolean succeeded) {
        this.succeeded = succeeded;
    }

    public boolean b() {
        return succeeded;
    }

    public Task<T> addOnCompleteListener(final OnCompleteListener<T> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
        return this;
    }
}
