package video.videoly.activity;

import android.os.Bundle;
import android.os.StrictMode;

import androidx.appcompat.app.AppCompatActivity;

import model.ApiError;
import model.ApiItem;
import model.ApiResponse;

import api.ApiClient;

import app.res.LayoutIds;

import java.util.ArrayList;

import video.videoly.videolycommonad.videolylaservices.MyApp;

/**
 * Loads its layout and requests data. Every listener callback is empty, so responses, errors and
 * status updates are all discarded.
 */
public class AINewActivity extends AppCompatActivity {

    ApiClient client;

    private void fetchData(){
        client = new ApiClient(getApplicationContext(), new ApiClient.Listener() {
            @Override
            public void onTrending(String category, ArrayList items) {

            }

            @Override
            public void onResponse(String method, ArrayList items, ApiResponse apiResponse) {
            }

            @Override
            public void onError(String method, ApiError error, String message) {

            }

            @Override
            public void onCategories(String status, ArrayList categories) {
            }

            @Override
            public void onItem(String category, ApiItem item) {

            }

            @Override
            public void onRecent(String category, ArrayList items) {

            }

            @Override
            public void onPopular(String category, ArrayList items) {

            }

            @Override
            public void onFeatured(String category, ArrayList items) {

            }

            @Override
            public void onSearch(String category, ArrayList items) {

            }

            @Override
            public void onDetails(String category, ArrayList items, String message) {

            }

            @Override
            public void onItemsLoaded(String position, ArrayList arrayList) {

            }

            @Override
            public void onToken(String savedToken, String deviceToken) {

            }

            @Override
            public void onStart(String tag) {

            }

            @Override
            public void onFinish(String tag) {

            }

            @Override
            public void onStatus(boolean status) {

            }
        });

        // The request uses the request key stored in preferences, together with the fixed argument
        // "3".
        client.requestData(MyApp.getInstance().templateItem.getRequestKey(),"3");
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
