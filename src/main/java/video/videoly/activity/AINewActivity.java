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

/**
 * Loads its layout and requests data. Every listener callback is empty, so responses, errors and
 * status updates are all discarded.
 */
public class AINewActivity extends AppCompatActivity {

    ApiRequester client;

    private void fetchData(){
        client = new ApiRequester(getApplicationContext(), new ApiRequester.ResponseListener() {
            @Override
            public void onAssetListResult(String category, ArrayList items) {

            }

            @Override
            public void onJsonResult(String method, ArrayList items, ItemGroup apiResponse) {
            }

            @Override
            public void onRandomListResult(String method, RandomListHolder error, String message) {

            }

            @Override
            public void onDateRangeResult(String status, ArrayList categories) {
            }

            @Override
            public void onVsdResult(String category, StoreItem item) {

            }

            @Override
            public void onTitledListResult(String category, ArrayList items) {

            }

            @Override
            public void onParamsListResult(String category, ArrayList items) {

            }

            @Override
            public void onOtherListResult(String category, ArrayList items) {

            }

            @Override
            public void onPageDataResult(String category, ArrayList items) {

            }

            @Override
            public void onCampaignResult(String category, ArrayList items, String message) {

            }

            @Override
            public void onItemListResult(String position, ArrayList arrayList) {

            }

            @Override
            public void onAssetIdResult(String savedToken, String deviceToken) {

            }

            @Override
            public void onResourceResult(String tag) {

            }

            @Override
            public void onFeedbackResult(String tag) {

            }

            @Override
            public void onRegistrationResult(boolean status) {

            }
        });

        // A download count (VSD index "3") for the open template.
        client.sendVsdRequest(MyApp.getInstance().templateItem.getId(),"3");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_ai_new);
        // A builder with nothing enabled yields an empty VM policy, which replaces any VM policy
        // set earlier in the process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        fetchData();
    }
}
