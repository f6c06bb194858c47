/*
 * A WorkManager worker that logs the "noopen_14day" Firebase Analytics event with an empty
 * parameter bundle. It runs at whatever time and cadence its work request sets.
 */
package video.videoly.videolycommonad.workmanager;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.firebase.analytics.FirebaseAnalytics;

public class Last14DayCountWorkManager extends Worker {

    public Last14DayCountWorkManager(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Always returns success, so WorkManager never retries this work.
     */
    @NonNull
    @Override
    public Result doWork() {

        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
        mFirebaseAnalytics.logEvent("noopen_14day", new Bundle());
        return Result.success();
    }
}
