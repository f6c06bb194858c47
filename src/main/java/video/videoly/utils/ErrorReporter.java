package video.videoly.utils;

import android.content.Context;

import logging.AppLog;
import video.videoly.inapp.SubscriptionManager;

/**
 * The AI video credit. A request may start only while a credit is left: a pro plan gives
 * pro_plan_limit videos per credit cycle (counted in the pro usage count), and bought credits sit
 * in the credit balance. A task that the server finished uses one credit, plan videos first;
 * failed requests and aborted tasks use none and are only logged.
 */
public class ErrorReporter {

    /**
     * 1 while a credit is left, 0 otherwise.
     */
    public static int getStatus(Context context) {
        return (planVideosLeft(context) > 0 || PrefManager.getCreditBalance(context) > 0) ? 1 : 0;
    }

    public static void onRequestFailed(Context context) {
        AppLog.log("AI video request failed; no credit used");
    }

    public static void onTaskAborted(Context context) {
        AppLog.log("AI video task aborted; no credit used");
    }

    public static void onTaskFinished(Context context) {
        if (planVideosLeft(context) > 0) {
            PrefManager.setProUsageCount(context, PrefManager.getProUsageCount(context) + 1);
        } else if (PrefManager.getCreditBalance(context) > 0) {
            PrefManager.setCreditBalance(context, PrefManager.getCreditBalance(context) - 1);
        }
    }

    private static int planVideosLeft(Context context) {
        if (!SubscriptionManager.isPro(context)) return 0;
        return PrefManager.getProPlanLimit(context) - PrefManager.getProUsageCount(context);
    }
}
