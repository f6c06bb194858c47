/*
 * Continues splash start-up on the UI thread once consent gathering ends, unless the activity is
 * already finishing.
 */
package video.videoly.activity;

class ProceedRunnable implements Runnable {
        final SplashActivity activity;


        ProceedRunnable(SplashActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            if (!activity.isFinishing()) activity.requestNotificationOrStart();
        }

}
