/*
 * Posted to the UI thread once background rendering ends; clears the app-wide processing flag and
 * redraws the settings list if the activity's adapter has been created.
 */
package video.videoly.templatesetting;

import video.videoly.videolycommonad.videolylaservices.MyApp;

class AdapterRefresher implements Runnable {
    private final TemplateSettingActivity parentActivity;
    AdapterRefresher(TemplateSettingActivity templateSettingActivity) {
        this.parentActivity = templateSettingActivity;
    }
    @Override
    public void run() {
        MyApp.getInstance().isProcessing = false;
        if (parentActivity.adapter != null) {
            parentActivity.adapter.notifyDataSetChanged();
        }
    }
}
