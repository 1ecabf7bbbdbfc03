// Stand-in for Play services' Task (play-services-tasks): the outcome of a call to a stand-in
// service, already known when the task is made. Listeners are called on the main thread, after
// the current message, as the real tasks do.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Task<TResult> {
    private final TResult result;
    private final Exception exception;

    Task(TResult result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        if (exception == null) onMainThread(() -> listener.onSuccess(result));
        return this;
    }

    /** The listener is dropped if the activity has finished by the time it would be called. */
    public Task<TResult> addOnSuccessListener(Activity activity, OnSuccessListener<? super TResult> listener) {
        if (exception == null) onMainThread(() -> {
            if (!activity.isFinishing() && !activity.isDestroyed()) listener.onSuccess(result);
        });
        return this;
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        if (exception != null) onMainThread(() -> listener.onFailure(exception));
        return this;
    }

    private static void onMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
