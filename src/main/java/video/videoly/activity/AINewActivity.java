/*
 * Sets its layout, replaces the process's StrictMode VM policy with an empty one, and sends one
 * VSD request through ApiRequester for the template held in MyApp. Every ResponseListener callback
 * has an empty body, so nothing in this activity reacts to any result or failure the requester
 * reports. The request is sent from onCreate, so it is sent each time the activity is created,
 * including after a configuration change.
 */
package video.videoly.activity;

import android.os.Bundle;
import android.os.StrictMode;

import androidx.appcompat.app.AppCompatActivity;

import app.settings.ItemGroup;
import app.settings.RandomListHolder;
import app.settings.StoreItem;

import app.api.ApiRequester;

import app.res.LayoutIds;

import java.util.ArrayList;

import video.videoly.videolycommonad.videolylaservices.MyApp;

public class AINewActivity extends AppCompatActivity {

    /**
     * Created in fetchData and kept for the activity's lifetime.
     */
    ApiRequester client;

    private void fetchData(){
        // The anonymous listener has to implement each ResponseListener callback. Every body is
        // left empty, so all results are dropped.
        client = new ApiRequester(getApplicationContext(), new ApiRequester.ResponseListener() {
            @Override
            public void onAssetListResult(String result, ArrayList items) {

            }

            @Override
            public void onJsonResult(String result, ArrayList items, ItemGroup itemGroup) {
            }

            @Override
            public void onRandomListResult(String result, RandomListHolder randomListHolder, String label) {

            }

            @Override
            public void onDateRangeResult(String result, ArrayList items) {
            }

            @Override
            public void onVsdResult(String result, StoreItem storeItem) {

            }

            @Override
            public void onTitledListResult(String result, ArrayList items) {

            }

            @Override
            public void onParamsListResult(String result, ArrayList items) {

            }

            @Override
            public void onOtherListResult(String result, ArrayList items) {

            }

            @Override
            public void onPageDataResult(String result, ArrayList items) {

            }

            @Override
            public void onCampaignResult(String result, ArrayList campaigns, String firstCampaignId) {

            }

            @Override
            public void onItemListResult(String result, ArrayList items) {

            }

            @Override
            public void onAssetIdResult(String result, String assetId) {

            }

            @Override
            public void onResourceResult(String result) {

            }

            @Override
            public void onFeedbackResult(String message) {

            }

            @Override
            public void onRegistrationResult(boolean registered) {

            }
        });

        // A download count (VSD index "3") for the open template.
        client.sendVsdRequest(MyApp.getInstance().templateItem.getId(),"3");
    }

    /**
     * The layout is set before the policy change and the request. No view from it is read here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_ai_new);
        // A builder with nothing enabled yields a VM policy with no checks or penalties. Because
        // VM policy is process-wide, this clears any VM checks set earlier for every component.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        // Reads MyApp's templateItem inside fetchData, so that field must already be non-null here
        // or getId throws a NullPointerException.
        fetchData();
    }
}
