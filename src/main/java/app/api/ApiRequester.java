/*
 * Builds form-POST requests to the app's backend and passes each reply to a callback on a
 * ResponseListener supplied by the caller. Each send path checks network availability and creates
 * a millisecond run token. It joins selected fields into a pipe-delimited hash string and gives
 * GetDataFromServer the URL, the signed form of that hash and the name/value list, tagged with a
 * numeric request flag. When the task finishes, onTaskComplete hands the reply text and flag to
 * handleResponse. The flag alone chooses the parser and callback, so senders that share a flag
 * arrive at the same callback.
 */
package app.api;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.ArrayList;

import app.res.StringIds;

import org.apache.http.message.BasicNameValuePair;

import app.settings.CampaignItem;
import app.settings.ItemGroup;
import app.settings.ListStorage;
import app.settings.RandomListHolder;
import app.settings.StoreItem;

import com.lib.las.AppConstant;
import com.lib.network.GetDataFromServer;
import com.lib.network.AsyncTaskCompleteListener;
import debug.DebugLog;
import video.videoly.utils.Utility;
import video.videoly.utils.JsonUtils;
import video.videoly.utils.PrefManager;
import video.videoly.utils.AppSettings;
import video.videoly.utils.Utility;
import video.videoly.videolycommonad.videolylaservices.MyApp;

/**
 * Implements AsyncTaskCompleteListener so that each GetDataFromServer created here reports back
 * through onTaskComplete on this same instance. One instance can have several requests in flight
 * at once, and they are told apart only by the flag each was created with.
 */
public class ApiRequester implements AsyncTaskCompleteListener {
    /**
     * Receives every result. It is public and never checked for null. sendLiveTrackingLog builds
     * an instance with null here, which works only because the flag that path uses has no case in
     * handleResponse.
     */
    public ResponseListener listener;
    /**
     * Used for network checks, preferences, the package name and string resources.
     * sendAppRegistration also needs it to be an Activity, because isFirstTime and setFirstTime
     * cast it.
     */
    Context context;

    /**
     * Stores both arguments as given, without checks. Nothing is sent until one of the send
     * methods is called.
     */
    public ApiRequester(Context context, ResponseListener listener){
        this.listener=listener;
        this.context=context;

    }

    /**
     * Callbacks match the request flags handled in handleResponse. By the convention in that
     * method, the first String is "-" on success and the server message or a network-error text
     * otherwise. List and object arguments are null when the request failed. The raw ArrayList
     * types carry whatever element type the matching ListStorage parser returns.
     */
    public interface ResponseListener{
        void onCampaignResult(String result, ArrayList campaigns, String firstCampaignId);
        void onAssetListResult(String result, ArrayList items);
        void onAssetIdResult(String result, String assetId);
        void onJsonResult(String result, ArrayList items, ItemGroup itemGroup);
        void onVsdResult(String result, StoreItem storeItem);
        void onDateRangeResult(String result, ArrayList items);
        void onTitledListResult(String result, ArrayList items);

        void onParamsListResult(String result, ArrayList items);
        void onOtherListResult(String result, ArrayList items);

        void onPageDataResult(String result, ArrayList items);
        void onResourceResult(String result);


        /**
         * Receives false both when registration is skipped before any request and when the server
         * reply does not report success.
         */
        void onRegistrationResult(boolean registered);

        void onItemListResult(String result, ArrayList items);

        /**
         * The label argument repeats the label already stored in the holder, or is empty on
         * failure.
         */
        void onRandomListResult(String result, RandomListHolder randomListHolder, String label);

        void onFeedbackResult(String message);
    }

    /**
     * Activity.getPreferences is keyed to that Activity's class, so the flag is kept per Activity
     * class, and a missing key counts as first time. The cast throws ClassCastException if context
     * is not an Activity.
     */
    private boolean isFirstTime() {
        Activity activity = (Activity) context;
        SharedPreferences preferences = activity.getPreferences(Context.MODE_PRIVATE);
        return preferences.getBoolean("is_first_time", true);
    }

    // Method to set the first-time flag
    private void setFirstTime(boolean status) {
        // Uses commit, which writes synchronously before returning, so a later isFirstTime on the
        // same Activity already sees the new value.
        Activity activity = (Activity) context;
        SharedPreferences preferences = activity.getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("is_first_time", status);
        editor.commit();
    }

    public void sendAppRegistration(String apid) {

        // Registration runs only while the stored flag is still true. After a reply marks the app
        // registered, the flag is cleared and every later call reports false at once, with no
        // network traffic.
        if (!Utility.isNetworkAvailable(context) || !isFirstTime()){
            listener.onRegistrationResult(false);
            return;
		 }

        GetDataFromServer apiTask;
        // Flag 65 routes the reply to the registration case in handleResponse, which is the only
        // place the first-time flag is cleared.
        final int REQUEST_FLAG = 65;
        apiTask = new GetDataFromServer(this, REQUEST_FLAG);
        // The same token string goes into both the hash and the RunToken parameter, so it is
        // created once and reused for both.
        String runToken = createRunToken();
        final String APP_REGISTER_URL = AppConstant.API_DOWNLOAD_UPDATE;
        // The fields are hashed in the order AppId, Package, RunToken. For example, apid "a1",
        // package "p.q" and token "12345" give "AppId|a1|Package|p.q|RunToken|12345". The plain
        // string is sent as Hash, and its form from getSignedToken is passed separately to the
        // POST call.
        String hash = "AppId|" + apid + "|Package|" + context.getPackageName() + "|RunToken|" + runToken;

        String encodedHash = MyApp.getInstance().getSignedToken(hash);
        final ArrayList<BasicNameValuePair> param = new ArrayList<>();

        param.add(new BasicNameValuePair("Hash", hash));
        param.add(new BasicNameValuePair("AppId", apid));
        param.add(new BasicNameValuePair("RunToken", runToken));
        param.add(new BasicNameValuePair("Package", context.getPackageName()));
        param.add(new BasicNameValuePair("DeviceInfo", Utility.getDeviceName()));
        param.add(new BasicNameValuePair("Version", Utility.appVerstion(context)));
        param.add(new BasicNameValuePair("DataCode", AppSettings.getInstance(context).getDataCode()));
        param.add(new BasicNameValuePair("DeviceId", Utility.getHardwareId()));
        param.add(new BasicNameValuePair("FCMToken", Utility.getFCMToken(context)));
        param.add(new BasicNameValuePair("Referrer", AppSettings.getInstance(context).getReferrerEvent() ));
        // Reads the api_data_setting preference under a key taken from a string resource,
        // defaulting to empty. Eleven of the thirteen request builders here append this parameter.
        // Feedback and logs do not.
        param.add(new BasicNameValuePair("api_data_setting", PrefManager.getString2(context, context.getString(StringIds.API_DATA_SETTING), "")));
        // The raw ArrayList cast only drops the generic type for this call. Every POST in this
        // class passes false as the last argument.
        apiTask.getJsonFromServerPost(context, APP_REGISTER_URL, encodedHash, (ArrayList) param, false);

    }

    /**
     * Fetches a JSON item group by id. Flag 49 makes handleResponse build an ItemGroup from the
     * parsed title and group items, and also parse a separate item list, handing both to
     * onJsonResult.
     */
    public void sendJsonIdRequestWithVersion(String param_json_id) {
        if (Utility.isNetworkAvailable(context)) {
            GetDataFromServer apiTask;
            final int REQUEST_FLAG = 49;

            apiTask = new GetDataFromServer(this, REQUEST_FLAG);
            String run_token = createRunToken();
            final String JSON_REQUEST_URL = AppConstant.API_JSOM_MASTER;

            // Only JsonId and the run token are in the hash. DataCode, Lang, DeviceId and the
            // other extras are sent alongside it but are not part of it.
            String hash = "JsonId|" + param_json_id + "|RunToken|" + run_token;

            String encodedHash = MyApp.getInstance().getSignedToken(hash);

            final ArrayList<BasicNameValuePair> param = new ArrayList<>();
            param.add(new BasicNameValuePair("Hash", hash));
            param.add(new BasicNameValuePair("JsonId", param_json_id));
            param.add(new BasicNameValuePair("RunToken", run_token));
            param.add(new BasicNameValuePair("DataCode", AppSettings.getInstance(context).getDataCode()));
            // Lang is the language setting joined by JsonUtils.joinJsonStrings into a single
            // string value.
            param.add(new BasicNameValuePair("Lang", JsonUtils.joinJsonStrings(AppSettings.getInstance(context).getLanguageSetting())));
            param.add(new BasicNameValuePair("api_data_setting", PrefManager.getString2(context, context.getString(StringIds.API_DATA_SETTING), "")));
            param.add(new BasicNameValuePair("DeviceId", Utility.getHardwareId()));
            param.add(new BasicNameValuePair("Version", Utility.appVerstion(context)));

            DebugLog.print("Version: "+Utility.appVerstion(context));
            apiTask.getJsonFromServerPost(context, JSON_REQUEST_URL, encodedHash, (ArrayList) param, false);
        } else {
            // The offline failure calls the same callback a reply would reach, with a null list
            // and group. Listeners must therefore handle nulls on both paths.
            listener.onJsonResult("Network is not available.", null, null);
        }


    }

    /**
     * Uses the same endpoint, hash layout and flag as sendJsonIdRequestWithVersion, adds
     * IsAudioCat=1 and leaves out DeviceId. Because flag 49 is shared, this reply also arrives
     * through onJsonResult, and the listener cannot tell which of the two requests it answers.
     */
    public void sendAudioRequest(String param_json_id) {
        if (Utility.isNetworkAvailable(context)) {
            GetDataFromServer apiTask;
            final int REQUEST_FLAG = 49;

            apiTask = new GetDataFromServer(this, REQUEST_FLAG);
            String run_token = createRunToken();
            final String JSON_REQUEST_URL = AppConstant.API_JSOM_MASTER;

            String hash = "JsonId|" + param_json_id + "|RunToken|" + run_token;

            String encodedHash = MyApp.getInstance().getSignedToken(hash);

            final ArrayList<BasicNameValuePair> param = new ArrayList<>();
            param.add(new BasicNameValuePair("Hash", hash));
            param.add(new BasicNameValuePair("JsonId", param_json_id));
            param.add(new BasicNameValuePair("RunToken", run_token));
            param.add(new BasicNameValuePair("IsAudioCat", "1"));
            param.add(new BasicNameValuePair("DataCode", AppSettings.getInstance(context).getDataCode()));
            param.add(new BasicNameValuePair("Lang", JsonUtils.joinJsonStrings(AppSettings.getInstance(context).getLanguageSetting())));
            param.add(new BasicNameValuePair("Version", Utility.appVerstion(context)));
            param.add(new BasicNameValuePair("api_data_setting", PrefManager.getString2(context, context.getString(StringIds.API_DATA_SETTING), "")));

            apiTask.getJsonFromServerPost(context, JSON_REQUEST_URL, encodedHash, (ArrayList) param, false);
        } else {
            listener.onJsonResult("Network is not available.", null, null);
        }


    }

    /**
     * Requests page detail with flag 58, so its results arrive through onPageDataResult along with
     * those of sendPageTagRequest. param_json_id only enters the hash string; the parameter list
     * has no JsonId entry.
     */
    public void sendJsonIdDeviceRequest(String param_json_id) {
        if (Utility.isNetworkAvailable(context)) {
            GetDataFromServer apiTask;
            final int REQUEST_FLAG = 58;

            apiTask = new GetDataFromServer(this, REQUEST_FLAG);
            String run_token = createRunToken();
            final String JSON_REQUEST_URL = AppConstant.API_GET_HOME_PAGE_DETAIL_JSON_VALUE;

            String hash = "JsonId|" + param_json_id + "|RunToken|" + run_token;

            String encodedHash = MyApp.getInstance().getSignedToken(hash);


            final ArrayList<BasicNameValuePair> param = new ArrayList<>();
            param.add(new BasicNameValuePair("Hash", hash));
            param.add(new BasicNameValuePair("RunToken", run_token));
            param.add(new BasicNameValuePair("DataCode", AppSettings.getInstance(context).getDataCode()));
            param.add(new BasicNameValuePair("Version", Utility.appVerstion(context)));
            param.add(new BasicNameValuePair("Lang", JsonUtils.joinJsonStrings(AppSettings.getInstance(context).getLanguageSetting())));
            param.add(new BasicNameValuePair("api_data_setting", PrefManager.getString2(context, context.getString(StringIds.API_DATA_SETTING), "")));
            param.add(new BasicNameValuePair("DeviceId", Utility.getHardwareId()));
            param.add(new BasicNameValuePair("FCMToken", Utility.getFCMToken(context)));
            param.add(new BasicNameValuePair("Referrer", AppSettings.getInstance(context).getReferrerEvent() ));
            apiTask.getJsonFromServerPost(context, JSON_REQUEST_URL, encodedHash, (ArrayList) param, false);
        } else {
            // When offline, reports null for both arguments. This is the same shape as an empty
            // server reply in case 58, rather than a network-error message.
            listener.onPageDataResult(null, null);

        }


    }

    /**
     * The dates are passed through as given; no format is checked here. The hash lists them in the
     * order SDate, EDate, RunToken, for example "SDate|s|EDate|e|RunToken|12345".
     */
    public void sendDateRangeRequest(String start_date, String end_date) {
        if (Utility.isNetworkAvailable(context)) {
            GetDataFromServer apiTask;
            final int REQUEST_FLAG = 53;

            apiTask = new GetDataFromServer(this, REQUEST_FLAG);
            String run_token = createRunToken();
            final String DATERANGE_URL = AppConstant.API_GET_CALENDER_EVENT_DETAIL;

            String hash = "SDate|" + start_date + "|EDate|" + end_date + "|RunToken|" + run_token;
            String encodedHash = MyApp.getInstance().getSignedToken(hash);
            final ArrayList<BasicNameValuePair> param = new ArrayList<>();

            param.add(new BasicNameValuePair("Hash", hash));
            param.add(new BasicNameValuePair("SDate", start_date));
            param.add(new BasicNameValuePair("EDate", end_date));
            param.add(new BasicNameValuePair("RunToken", run_token));
            param.add(new BasicNameValuePair("DataCode", AppSettings.getInstance(context).getDataCode()));
            param.add(new BasicNameValuePair("Lang", JsonUtils.joinJsonStrings(AppSettings.getInstance(context).getLanguageSetting())));
            param.add(new BasicNameValuePair("api_data_setting", PrefManager.getString2(context, context.getString(StringIds.API_DATA_SETTING), "")));

            apiTask.getJsonFromServerPost(context, DATERANGE_URL, encodedHash, (ArrayList) param, false);
        } else {
            listener.onDateRangeResult("Network is not available.", null);
        }

    }
    /**
     * Shares flag 58 with sendJsonIdDeviceRequest. The hash contains JsonId, PageTag and RunToken,
     * but only PageTag and the token are also sent as their own parameters.
     */
    public void sendPageTagRequest(String jsonId, String pageTag) {
        if (Utility.isNetworkAvailable(context)) {
            GetDataFromServer apiTask;
            final int REQUEST_FLAG = 58;

            apiTask = new GetDataFromServer(this, REQUEST_FLAG);
            String run_token = createRunToken();
            final String PAGE_TAG_REQUEST_URL = AppConstant.API_GET_GROUP_PAGE_TAG;

            String hash = "JsonId|" + jsonId + "|PageTag|" +pageTag+"|RunToken|" + run_token;

            String encodedHash = MyApp.getInstance().getSignedToken(hash);

            final ArrayList<BasicNameValuePair> param = new ArrayList<>();
            param.add(new BasicNameValuePair("Hash", hash));
            param.add(new BasicNameValuePair("RunToken", run_token));
            param.add(new BasicNameValuePair("PageTag", pageTag));
            param.add(new BasicNameValuePair("DataCode", AppSettings.getInstance(context).getDataCode()));
            param.add(new BasicNameValuePair("Version", Utility.appVerstion(context)));
            param.add(new BasicNameValuePair("Lang", JsonUtils.joinJsonStrings(AppSettings.getInstance(context).getLanguageSetting())));
            param.add(new BasicNameValuePair("api_data_setting", PrefManager.getString2(context, context.getString(StringIds.API_DATA_SETTING), "")));
            apiTask.getJsonFromServerPost(context, PAGE_TAG_REQUEST_URL, encodedHash, (ArrayList) param, false);
        } else {
           listener.onPageDataResult(null, null);
        }
    }
    /**
     * Requests one item by id and VSD index. The network check, signing and sending are left to
     * sendQueuedRequest, whose flag 52 returns the first parsed item as a StoreItem.
     */
    public void sendVsdRequest(String id, String param_vsa_idx) {
        String runToken = createRunToken();
        // The hash order is Id, VSDIdx, RunToken. For example, id "7", index "2" and token "12345"
        // give "Id|7|VSDIdx|2|RunToken|12345".
        String hash = "Id|" + id + "|VSDIdx|" + param_vsa_idx + "|RunToken|" + runToken;

        final ArrayList<BasicNameValuePair> param = new ArrayList<>();
        param.add(new BasicNameValuePair("Hash", hash));
        param.add(new BasicNameValuePair("Id", id));
        param.add(new BasicNameValuePair("VSDIdx", param_vsa_idx));
        param.add(new BasicNameValuePair("RunToken", runToken));
        param.add(new BasicNameValuePair("DataCode", AppSettings.getInstance(context).getDataCode()));
        param.add(new BasicNameValuePair("Version", Utility.appVerstion(context)));
        param.add(new BasicNameValuePair("api_data_setting", PrefManager.getString2(context, context.getString(StringIds.API_DATA_SETTING), "")));

        param.add(new BasicNameValuePair("DeviceId", Utility.getHardwareId()));

        sendQueuedRequest(param, hash);
    }


    /**
     * Builds a request from "key=value" strings supplied by the caller and sends it with flag 57
     * through sendVersionedRequest. Unlike the fixed builders, the hash starts with a pipe and
     * lists the pairs in array order. For example, {"cat=pets", "q=my dog"} gives
     * "|cat|pets|q|my%20dog|RunToken|12345".
     */
    public void sendParamsRequest(String params[]) {
        String runToken = createRunToken();
        String hash = "";

        final ArrayList<BasicNameValuePair> param = new ArrayList<>();

        // Each entry is expected as "key=value"; entries without a value are skipped
        for (String param1 : params) {
            // Spaces become %20 before the split, so keys are encoded as well as values, and
            // values are sent already percent-encoded. No other characters are changed.
            param1 = param1.replaceAll(" ", "%20");
            if (!param1.equals("")) {
                // split drops trailing empty strings. So "k=" yields one part and is skipped, and
                // "k" is skipped too. "a=b=c" keeps only a and b, and "=x" adds a pair with an
                // empty key.
                String[] split = param1.split("=");
                if (split.length > 1) {
                    param.add(new BasicNameValuePair(split[0], split[1]));

                    hash = hash + "|" + split[0] + "|" + split[1];
                }
            }
        }
        // The run token is always appended last, so an empty or fully skipped array still gives
        // "|RunToken|12345".
        hash = hash + "|RunToken|" + runToken;

        // The fixed parameters follow the caller's pairs. A caller key such as RunToken or
        // DataCode would be sent twice under the same name.
        param.add(new BasicNameValuePair("RunToken", runToken));
        param.add(new BasicNameValuePair("Hash", hash));
        
        param.add(new BasicNameValuePair("DataCode", AppSettings.getInstance(context).getDataCode()));
        param.add(new BasicNameValuePair("Lang", JsonUtils.joinJsonStrings(AppSettings.getInstance(context).getLanguageSetting())));
        param.add(new BasicNameValuePair("Version", Utility.appVerstion(context)));
        param.add(new BasicNameValuePair("api_data_setting", PrefManager.getString2(context, context.getString(StringIds.API_DATA_SETTING), "")));

        // The hash is already complete with the run token, so the helper only signs and sends it.
        sendVersionedRequest(param, hash);

    }

    /**
     * Uses the same pair parsing as sendParamsRequest, but also adds DeviceId and sends through
     * sendOtherRequest with flag 51. Its results therefore arrive through onOtherListResult
     * instead of onParamsListResult.
     */
    public void sendParamsRequestS(String params[]) {

            String runToken = createRunToken();
            String hash = "";

            final ArrayList<BasicNameValuePair> param = new ArrayList<>();

            // Each entry is expected as "key=value"; entries without a value are skipped
            for (String param1 : params) {
                param1 = param1.replaceAll(" ", "%20");
                if (!param1.equals("")) {
                    String[] split = param1.split("=");
                    if (split.length > 1) {
                        param.add(new BasicNameValuePair(split[0], split[1]));

                        hash = hash + "|" + split[0] + "|" + split[1];
                    }
                }
            }
            hash = hash + "|RunToken|" + runToken;
            param.add(new BasicNameValuePair("RunToken", runToken));
            param.add(new BasicNameValuePair("Hash", hash));
            param.add(new BasicNameValuePair("DataCode", AppSettings.getInstance(context).getDataCode()));
            param.add(new BasicNameValuePair("Lang", JsonUtils.joinJsonStrings(AppSettings.getInstance(context).getLanguageSetting())));
            param.add(new BasicNameValuePair("Version", Utility.appVerstion(context)));
            param.add(new BasicNameValuePair("api_data_setting", PrefManager.getString2(context, context.getString(StringIds.API_DATA_SETTING), "")));
            param.add(new BasicNameValuePair("DeviceId", Utility.getHardwareId()));

            sendOtherRequest(param, hash);

    }

    /**
     * Uses the same pair parsing and fields as sendParamsRequestS, including DeviceId, but posts
     * to the extra-item endpoint itself. It also uses flag 51, so its replies reach
     * onOtherListResult looking the same as those of sendParamsRequestS.
     */
    public void sendParamsRequestX(String params[]) {

        String runToken = createRunToken();
        String hash = "";

        final ArrayList<BasicNameValuePair> param = new ArrayList<>();

        for (String param1 : params) {
            param1 = param1.replaceAll(" ", "%20");
            // isEmpty is the same test as the equals("") check in the two builders above.
            if (!param1.isEmpty()) {
                String[] split = param1.split("=");
                if (split.length > 1) {
                    param.add(new BasicNameValuePair(split[0], split[1]));
                    hash += "|" + split[0] + "|" + split[1];
                }
            }
        }
        hash = hash + "|RunToken|" + runToken;
        param.add(new BasicNameValuePair("RunToken", runToken));
        param.add(new BasicNameValuePair("Hash", hash));
        param.add(new BasicNameValuePair("DataCode", AppSettings.getInstance(context).getDataCode()));
        param.add(new BasicNameValuePair("Lang", JsonUtils.joinJsonStrings(AppSettings.getInstance(context).getLanguageSetting())));
        param.add(new BasicNameValuePair("Version", Utility.appVerstion(context)));
        param.add(new BasicNameValuePair("api_data_setting", PrefManager.getString2(context, context.getString(StringIds.API_DATA_SETTING), "")));
        param.add(new BasicNameValuePair("DeviceId", Utility.getHardwareId()));

        // Here the whole parameter list is built before the network check, so the run token and
        // settings reads happen even when nothing is sent.
        if (Utility.isNetworkAvailable(context)) {

            GetDataFromServer apiTask;
            final int REQUEST_FLAG = 51;

            apiTask = new GetDataFromServer(this, REQUEST_FLAG);
            final String OTHER_LIST_REQUEST_URL = AppConstant.API_GET_JSOM_EXTRA_ITEM_DETAIL;
            String encodedHash = MyApp.getInstance().getSignedToken(hash);
            apiTask.getJsonFromServerPost(context, OTHER_LIST_REQUEST_URL, encodedHash, (ArrayList) param, false);
        } else {
            listener.onOtherListResult("Network is not available.", null);

        }
    }

    /**
     * Sender for sendParamsRequest. It signs the hash exactly as received, so the caller must
     * append the run token before calling. When offline it reports through onParamsListResult.
     */
    private void sendVersionedRequest(ArrayList<BasicNameValuePair> param, String hash) {
        if (Utility.isNetworkAvailable(context)) {
            GetDataFromServer apiTask;
            final int REQUEST_FLAG = 57;

            apiTask = new GetDataFromServer(this, REQUEST_FLAG);
            final String VERSION_REQUEST = AppConstant.API_GET_JSOM_SPECIAL_CAT_ITEM_DETAIL;

            String encodedHash = MyApp.getInstance().getSignedToken(hash);

            apiTask.getJsonFromServerPost(context, VERSION_REQUEST, encodedHash, (ArrayList) param, false);
        } else {
            listener.onParamsListResult("Network is not available.", null);

        }

    }

    /**
     * Sender for sendParamsRequestS. Flag 51 is the same one sendParamsRequestX uses, but this URL
     * is the category-item endpoint.
     */
    private void sendOtherRequest(ArrayList<BasicNameValuePair> param, String hash) {
        if (Utility.isNetworkAvailable(context)) {
            GetDataFromServer apiTask;
            final int REQUEST_FLAG = 51;

            apiTask = new GetDataFromServer(this, REQUEST_FLAG);
            final String OTHER_LIST_REQUEST_URL = AppConstant.API_GET_JSOM_CAT_ITEM_DETAIL;
            String encodedHash = MyApp.getInstance().getSignedToken(hash);
            apiTask.getJsonFromServerPost(context, OTHER_LIST_REQUEST_URL, encodedHash, (ArrayList) param, false);
        } else {
            listener.onOtherListResult("Network is not available.", null);

        }
    }

    /**
     * Sender for sendVsdRequest. When offline it reports onVsdResult with a message and a null
     * item.
     */
    private void sendQueuedRequest(ArrayList<BasicNameValuePair> param, String hash) {
        if (Utility.isNetworkAvailable(context)) {
            GetDataFromServer apiTask;
            final int REQUEST_FLAG = 52;

            apiTask = new GetDataFromServer(this, REQUEST_FLAG);
            final String SEND_QUEUED_REQUEST_URL = AppConstant.API_GET_JSOM_ITEM_DETAIL_VSD_UPDATE;
            String encodedHash = MyApp.getInstance().getSignedToken(hash);
            apiTask.getJsonFromServerPost(context, SEND_QUEUED_REQUEST_URL, encodedHash, (ArrayList) param, false);
        } else {
            listener.onVsdResult("Network is not available.", null);
        }
    }

    /**
     * Sends a resource URL string with flag 54. handleResponse treats that like 50 and passes the
     * raw, unparsed reply to onResourceResult, or null when the reply is empty. Offline also gives
     * null, so a null result does not tell offline apart from an empty reply.
     */
    public void sendResourceUrlRequest(String jsonStr) {
        GetDataFromServer apiTask;
        final int REQUEST_FLAG = 54;

        if (Utility.isNetworkAvailable(context)) {
            apiTask = new GetDataFromServer(this, REQUEST_FLAG);

            String runToken = createRunToken();
            final String RESOURCE_REQUEST_URL = AppConstant.API_GET_JSON_ITEM_JSON_VALUE;
            String hash = "ResURL|" + jsonStr + "|RunToken|" + runToken;
            String encodedHash = MyApp.getInstance().getSignedToken(hash);
            final ArrayList<BasicNameValuePair> param = new ArrayList<>();

            param.add(new BasicNameValuePair("Hash", hash));
            param.add(new BasicNameValuePair("ResURL", jsonStr));
            param.add(new BasicNameValuePair("RunToken", runToken));
            param.add(new BasicNameValuePair("DataCode", AppSettings.getInstance(context).getDataCode()));
            param.add(new BasicNameValuePair("Version", Utility.appVerstion(context)));
            param.add(new BasicNameValuePair("api_data_setting", PrefManager.getString2(context, context.getString(StringIds.API_DATA_SETTING), "")));
            apiTask.getJsonFromServerPost(context, RESOURCE_REQUEST_URL, encodedHash, (ArrayList) param, false);
        } else {
            listener.onResourceResult(null);
        }
    }
    public void sendFeedback(String appId,String email , String feedback) {
        if (Utility.isNetworkAvailable(context)) {
            GetDataFromServer apiTask;
            final int REQUEST_FLAG = 48;
            apiTask = new GetDataFromServer(this, REQUEST_FLAG);


            // Strips single quotes, hashes, double quotes and percent signs before spaces are
            // encoded. For example, "it's 50% ok" becomes "its%2050%20ok". Because % is removed
            // first, every % left in the text comes from the %20 step.
            feedback = feedback.replaceAll("'", "").replaceAll("#", "");
            feedback = feedback.replaceAll("\"", "");
            feedback = feedback.replaceAll("%", "");
            feedback = feedback.replaceAll(" ", "%20");
            // Device details are appended after the encoding, so any spaces in them are sent as
            // they are.
            feedback += "| DeviceInfo => " + Utility.getDeviceName() + "|  ";
            feedback += "DeviceId => " + Utility.getHardwareId() + "|  ";
            feedback += "Referrer => " + AppSettings.getInstance(context).getReferrerEvent() + "|";
            feedback += "OsVersion => "+ Build.VERSION.SDK_INT+"|  ";
            String runToken = createRunToken();
            final String FEEDBACK_REQUEST = AppConstant.API_SEND_FEEDBACK;
            // Only AppId and the run token are hashed; the email and feedback text are sent
            // outside the hash.
            String hash ="AppId|" + appId  +"|RunToken|" + runToken;
            String encoded_hash = MyApp.getInstance().getSignedToken(hash);
            final ArrayList<BasicNameValuePair> param = new ArrayList<>();
            param.add(new BasicNameValuePair("Hash", hash));
            param.add(new BasicNameValuePair("AppId", appId));
            param.add(new BasicNameValuePair("EmailId", email));
            param.add(new BasicNameValuePair("Feedback", feedback));
            // Uses appVerstionWithName, while the other builders send appVerstion.
            param.add(new BasicNameValuePair("Version", Utility.appVerstionWithName(context)));
            param.add(new BasicNameValuePair("RunToken", runToken));
            param.add(new BasicNameValuePair("DataCode", AppSettings.getInstance(context).getDataCode()));
            apiTask.getJsonFromServerPost(context, FEEDBACK_REQUEST, encoded_hash, (ArrayList) param, false);
       } else {
            // When offline, only this fixed message is reported.
            listener.onFeedbackResult("Network is not available.");
        }
    }
    /**
     * Static entry point for tracking logs. It writes a local debug line, then sends with a fresh
     * instance built on the application context and a null listener. Any exception thrown while
     * building or sending is caught and printed, so the caller never sees it.
     */
    public static void sendLiveTrackingLog(String title, String detail) {
        try {

            DebugLog.logTag("livetracking","title: "+title+" : Message: "+detail);
            new ApiRequester(MyApp.getAppContext(),null).sendLogs(title, detail);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Sends nothing and calls no listener when offline. Flag 56 has no case in handleResponse, so
     * the reply is ignored, which is what lets sendLiveTrackingLog pass a null listener.
     */
    public void sendLogs(String title, String logs) {
        if (Utility.isNetworkAvailable(context)) {
        GetDataFromServer apiTask;
        final int REQUEST_FLAG = 56;

        apiTask = new GetDataFromServer(this, REQUEST_FLAG);
        String runToken = createRunToken();
        final String LOG_REQUEST_URL = AppConstant.API_LIVE_TRACKING;
        // The hash is built from the title before device details are appended below. The hash
        // therefore holds the bare title, while the Title parameter carries the extended one.
        String hash = "Title|" + title + "|RunToken|" + runToken;
        String encodedHash = MyApp.getInstance().getSignedToken(hash);
        title += "| DeviceInfo => " + Utility.getDeviceName() + "|  ";
        title += "DeviceId => " + Utility.getHardwareId() + "|  ";
        title += "OsVersion => "+ Build.VERSION.SDK_INT+"|  ";
        // Mili adds the send time in milliseconds, read separately from the run token created
        // earlier.
        title += "Mili => " + System.currentTimeMillis()+"|  ";
        final ArrayList<BasicNameValuePair> param = new ArrayList<>();
        param.add(new BasicNameValuePair("Hash", hash));
        param.add(new BasicNameValuePair("Title", title));
        param.add(new BasicNameValuePair("Logs", logs));
        param.add(new BasicNameValuePair("RunToken", runToken));
        param.add(new BasicNameValuePair("Version", Utility.appVerstion(context)));


            apiTask.getJsonFromServerPost(context, LOG_REQUEST_URL, encodedHash, (ArrayList) param, false);
        }
    }

    /**
     * Returns the current epoch time in milliseconds as decimal text. Calls within the same
     * millisecond return the same token.
     */
    public String createRunToken() {
        return String.valueOf(System.currentTimeMillis());
    }


    @Override
    public void onTaskComplete(Object success, int callBackFlag) {
        // The cast throws ClassCastException for a result that is not a String. A null result
        // passes the cast and reaches handleResponse as null.
        String respone = (String) success;
        handleResponse(respone, callBackFlag);


    }

    // Dispatches a server response to the listener according to the request flag
    public void handleResponse(String response, int calllbackFlag) {
        // A null response throws NullPointerException at response.equals. Cases with a try block
        // catch and print it. Cases 55, 57 and 58 have no try block, so it propagates to the
        // caller.
        switch (calllbackFlag) {
            case 42:
                try {
                    // An empty reply is dropped here without any listener call. Only cases 48, 49,
                    // 50/54, 51, 57 and 58 report an empty reply.
                    if (!response.equals("")) {
                        if (ListStorage.isSuccess(response)) {
                            // On success the result text is "-"; on failure it is the server
                            // message and the list is null.
                            listener.onAssetListResult("-", ListStorage.parseAssetList(response));
                        } else {
                            listener.onAssetListResult(ListStorage.getMessage(response), null);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 43:
                try {
                    if (!response.equals("")) {
                        if (ListStorage.isSuccess(response)) {
                            ArrayList item = ListStorage.parseCampaigns(response);
                            // An empty campaign list gives an empty first id instead of calling
                            // get(0). The cast assumes parseCampaigns returns CampaignItem
                            // elements.
                            String firstCampId = (item.size() > 0) ? ((CampaignItem) item.get(0)).getCampId() : "";
                            listener.onCampaignResult("-", item, firstCampId);
                        } else {
                            listener.onCampaignResult(ListStorage.getMessage(response), null, "");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 45:
                try {
                    if (!response.equals("")) {
                        if (ListStorage.isSuccess(response)) {
                            // Unlike the other cases, the success text is a message parsed from
                            // the response, not "-".
                            listener.onTitledListResult(ListStorage.parseTitledListMessage(response), ListStorage.parseTitledList(response));
                        } else {
                            listener.onTitledListResult(ListStorage.getMessage(response), null);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 46:
                try {
                    if (!response.equals("")) {
                        if (ListStorage.isSuccess(response)) {
                            // The label and key are parsed separately and stored with the entries
                            // in a new RandomListHolder. The label is also passed on its own as
                            // the third argument.
                            String title=ListStorage.parseLabel(response);
                            String groupCode=ListStorage.parseKey(response);
                            RandomListHolder randomListHolder=new RandomListHolder();
                            randomListHolder.setLabel(title);
                            randomListHolder.setKey(groupCode);
                            randomListHolder.setEntries(ListStorage.parseEntries(response));
                            listener.onRandomListResult("-",randomListHolder,title);
                        } else {
                            listener.onRandomListResult(ListStorage.getMessage(response), null, "");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 47:
                try {
                    if (!response.equals("")) {
                        if (ListStorage.isSuccess(response)) {
                            listener.onAssetIdResult("-", ListStorage.parseAssetId(response));
                        } else {
                            // "-1" marks a failed lookup. The server message is passed as the
                            // result.
                            listener.onAssetIdResult(ListStorage.getMessage(response), "-1");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 48:
                try {
                        // Both branches report getMessage of the response, so even an empty reply
                        // reaches onFeedbackResult.
                        if (!response.equals("")) {
                            listener.onFeedbackResult(ListStorage.getMessage(response));
                        } else {
                            listener.onFeedbackResult(ListStorage.getMessage(response));
                        }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 49:

                try {
                    if (!response.equals("")) {
                        if (ListStorage.isSuccess(response)) {
                            // The group title and group items go into a new ItemGroup, while
                            // parseJsonItems supplies the separate list argument.
                            ItemGroup itemGroup=new ItemGroup();
                            itemGroup.setTitle(ListStorage.parseTitle(response));
                            itemGroup.setItems(ListStorage.parseGroupItems(response));
                            listener.onJsonResult("-", ListStorage.parseJsonItems(response),itemGroup);
                        } else {
                            listener.onJsonResult(ListStorage.getMessage(response), null, null);
                        }
                    } else {
                        // An empty reply reports "-" with nulls, the same text as success, so
                        // listeners must test the list for null rather than the message.
                        listener.onJsonResult("-", null, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Flags 50 and 54 share one path, and the raw response text is handed over without
            // parsing.
            case 50:
            case 54:
                try {
                    if (!response.equals("")) {
                        listener.onResourceResult(response);
                    } else {
                        listener.onResourceResult(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case 51:
                try {
                    if (!response.equals("")) {
                        if (ListStorage.isSuccess(response)) {
                            listener.onOtherListResult("-", ListStorage.parseOtherList(response));
                        } else {
                            listener.onOtherListResult(ListStorage.getMessage(response), null);
                        }
                    } else {
                        // As in case 49, an empty reply is reported as "-" with a null list.
                        listener.onOtherListResult("-", null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 52:
                try {
                    if (!response.equals("")) {
                        if (ListStorage.isSuccess(response)) {
                            // An empty parsed list reports the server message with a null item.
                            ArrayList vsdItems = ListStorage.parseOtherList(response);
                            if (vsdItems.isEmpty()) {
                                listener.onVsdResult(ListStorage.getMessage(response), null);
                            } else {
                                // Only the first parsed element is used, cast to StoreItem; any
                                // further elements are ignored.
                                listener.onVsdResult("-", (StoreItem) vsdItems.get(0));
                            }
                        } else {
                            listener.onVsdResult(ListStorage.getMessage(response), null);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 53:
                try {
                    if (!response.equals("")) {
                        if (ListStorage.isSuccess(response)) {
                            // A non-empty failure passes the server message with a null list; an
                            // empty reply calls nothing.
                            listener.onDateRangeResult("-", ListStorage.parseDateRangeList(response));
                        } else {
                            listener.onDateRangeResult(ListStorage.getMessage(response), null);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Cases 55, 57 and 58 have no try block, so a parser exception here reaches
            // onTaskComplete and its caller.
            case 55:
                if (!response.equals("")) {
                    if (ListStorage.isSuccess(response)) {
                        listener.onItemListResult("-", ListStorage.parseItemList(response));
                    } else {
                        listener.onItemListResult(ListStorage.getMessage(response), null);
                    }
                }
                break;
            case 57:
                if (!response.equals("")) {
                    if (ListStorage.isSuccess(response)) {
                        listener.onParamsListResult("-", ListStorage.parseParamsList(response));
                    } else {
                        listener.onParamsListResult(ListStorage.getMessage(response), null);
                    }

                } else {
                    // An empty reply reports "-" with a null list, matching the shape of success
                    // apart from the list.
                    listener.onParamsListResult("-", null);

                }
                break;
            case 58:
                if (!response.equals("")) {
                    if (ListStorage.isSuccess(response)) {

                        // On success the whole raw response is passed as the result string
                        // alongside the parsed page data, instead of "-".
                        listener.onPageDataResult(response, ListStorage.parsePageData(response));
                    } else {
                        listener.onPageDataResult(ListStorage.getMessage(response), null);
                    }
                } else {
                    // An empty reply gives null for both arguments, the same as the offline path
                    // in the page senders.
                    listener.onPageDataResult(null, null);
                }
                break;
            case 65:
                try {
                    if (!response.equals("")) {

                        // Once the server reports the app registered, the first-time flag is
                        // cleared, which stops further registration requests. A reply not marked
                        // registered leaves the flag set, so the next call tries again.
                        if (ListStorage.isAppRegistered(response)) {
                            setFirstTime(false);
                        }
                        ListStorage.isSuccess(response);
                        // The listener receives the success test, which is checked separately from
                        // the registered test above; a reply can pass one and not the other.
                        listener.onRegistrationResult(ListStorage.isSuccess(response));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // Any other flag, including the 56 that sendLogs uses, is ignored without calling the
            // listener.
            default:
                break;
        }
    }

}
