/*
 * Builds signed POST requests for a remote JSON API and hands the parsed answers to one listener.
 * Each call method puts its parameters into name/value pairs and builds a pipe-separated hash
 * string of key fields that ends with a millisecond run token. It signs that hash through
 * MyApp.getSignedToken and passes the URL, the signature and the pairs to a new GetDataFromServer,
 * together with a request code and this object as the completion listener. onTaskComplete switches
 * on that code, parses the body with JsonParser and calls the matching OnLASCommanClassListener
 * method. The context and listener given to the constructor are shared by every request, and the
 * download request also reads and writes a first-time flag in the activity's preferences.
 */
package com.lib.las;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.lib.json.JSONAppsDetail;
import com.lib.json.JSONAudioItemDetail;
import com.lib.json.JSONCalenderEventDetail;
import com.lib.json.JSONCategoryDetail;
import com.lib.json.JSONCategoryItemDetail;
import com.lib.json.JSONExitApps;
import com.lib.json.JSONGroupApps;
import com.lib.json.JSONMaster;
import com.lib.json.JSONPageDetail;
import com.lib.json.JSONSmartSearchDetail;
import com.lib.json.JSONSpecialApps;
import com.lib.json.JsonParser;
import com.lib.network.AsyncTaskCompleteListener;
import com.lib.network.GetDataFromServer;
import com.lib.util.Logger;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import video.videoly.R;
import video.videoly.utils.ObjectSerializer;
import video.videoly.utils.PrefManager;
import video.videoly.utils.Settings;
import video.videoly.utils.Utility;
import video.videoly.videolycommonad.videolylaservices.MyApp;

/**
 * Each instance keeps one context and one listener for all of its requests. A request method only
 * starts the post; its result arrives later through onTaskComplete, keyed by the request code it
 * was created with.
 */
public class LASCommanClass implements AsyncTaskCompleteListener<String>{

	/**
	 * Request codes tell onTaskComplete which endpoint a response belongs to, so each endpoint's
	 * code must stay distinct from the others. Some codes are shared on purpose: the home page and
	 * group page tag calls both use 58, the JSON master and audio category master calls both use
	 * 49, and the common and extra item detail calls both use 51.
	 */
	public static final int REQUEST_DOWNLAOD_CODE = 65;
	public static final int REQUEST_APP_DETAIL_CODE = 45;
	public static final int REQUEST_EXIT_APP_CODE = 42;
	public static final int REQUEST_SPECIAL_APP_CODE = 43;
	/**
	 * onTaskComplete has no case for this code, so a hit-ads response never reaches the listener.
	 */
	public static final int REQUEST_HIT_ADS_CODE = 44;
	public static final int REQUEST_GROUP_APP_CODE = 46;
	public static final int REQUEST_FAVOURITE_CODE = 47;
	public static final int REQUEST_FEEDBACK_CODE = 48;
	public static final int REQUEST_JSONMASTER_CODE = 49;
	public static final int REQUEST_JSONDETAIL_CODE = 50;
	public static final int REQUEST_JSONCATITEMDETAIL_CODE = 51;
	public static final int REQUEST_JSONCATITEMDETAILVSDUPDATE_CODE = 52;
	public static final int REQUEST_JSONCALENDEREVENTDETAIL_CODE = 53;
	public static final int REQUEST_JSONITEMJSONVALUE_CODE = 54;
	public static final int REQUEST_JSONSMARTSEARCHVALUE_CODE = 55;
	/**
	 * onTaskComplete has no case for this code either, so live tracking responses are dropped;
	 * sendLiveCrash depends on this because it builds its instance with a null listener.
	 */
	public static final int REQUEST_LIVETRACKING_CODE = 56;
	public static final int REQUEST_AUDIOITEMDETAIL_CODE = 57;

	public static final int REQUEST_JSONHOMEPAGEVALUE_CODE = 58;



	/**
	 * These prefixes include the '=' so that a caller appends only the value. The result is the
	 * "Key=Value" form that the String[] request methods split.
	 */
	public static final String ITEMDETAIL_JSONID_INPUTKEY = "JsonId=";
	public static final String ITEMDETAIL_CATID_INPUTKEY = "CategoryId=";
	public static final String ITEMDETAIL_PAGEIDX_INPUTKEY = "PageIdx=";
	public static final String ITEMDETAIL_ORDERTYPE_INPUTKEY = "Type=";
	public static final String ITEMDETAIL_LENGTH_INPUTKEY = "Num=";
	public static final String ITEMDETAIL_SEARCHTEXT_INPUTKEY = "SearchText=";

	public static final String SPECIAL_CAT_TYPE_VIEW = "1";
	public static final String SPECIAL_CAT_TYPE_SHARE = "2";
	public static final String SPECIAL_CAT_TYPE_DATE = "D";
	public static final String SPECIAL_CAT_TYPE_DOWNLOAD = "3";

	public static final String VSD_INC = "1";
	public static final String VSD_SUB = "-1";
	/**
	 * Key of a boolean in the activity's private preferences. checkForFirstTime reads it and
	 * treats a missing key as true; updateIsFirstPref sets it to false after the server reports a
	 * download update.
	 */
	public static final String IS_FIRST_TIME = "is_first_time";


	/**
	 * Used for network checks, the package name, resource strings and settings. checkForFirstTime
	 * and updateIsFirstPref cast it to Activity, so callDownloadUpdate, and the handling of its
	 * response, throw ClassCastException when given an application context.
	 */
	Context mContext;
	/**
	 * Can be null, as sendLiveCrash shows. That works only for callLiveTracking, which never
	 * touches it. Any other method with a null listener throws NullPointerException on its offline
	 * branch or when its response arrives.
	 */
	public OnLASCommanClassListener listener;


	/**
	 * One callback per endpoint group. For most callbacks the message is "-" on success, the
	 * server's message on failure and "Network is not available." when offline. The exceptions are
	 * marked on their own lines below.
	 */
	public interface OnLASCommanClassListener {
		public void onResultExitAdList(String msg, ArrayList<JSONExitApps> listExitApps);
		public void onResultSpecialAdList(String msg, ArrayList<JSONSpecialApps> listSpecialApps, String CampId);
		public void onResultGroupAdList(String msg, JSONGroupApps list, String CampId);
		/**
		 * FavStatus is "-1" when offline or when the server reports failure; otherwise it is the
		 * value from JsonParser.getGFavourite. On success the message is the server's message, not
		 * "-".
		 */
		public void onResultFavouriteUpdate(String msg, String FavStatus);
		public void onResultFeedback(String msg);
		public void onResultJSONMaster(String msg, ArrayList<JSONCategoryDetail> list, JSONMaster jsonMaster);
		/**
		 * Receives the raw response body with no success check, or null when offline or the body
		 * is empty. callJsonDetail and callJsonItemJsonValue both report here.
		 */
		public void onResultJSONDetail(String json);
		public void onResultJSONCatItemDetail(String msg, ArrayList<JSONCategoryItemDetail> list);
		/**
		 * On success this receives only the first element of the parsed item list.
		 */
		public void onResultJSONCatItemVSDUpdate(String msg, JSONCategoryItemDetail listCategoryItemDetail);
		public void onResultJSONCalenderEventDetail(String msg, ArrayList<JSONCalenderEventDetail> list);
		public void onResultSmartSearchDetail(String msg, ArrayList<JSONSmartSearchDetail> list);
		/**
		 * On success the first argument is the whole raw response body, not "-". It is the server
		 * message on failure and null when offline or the body is empty. callHomePageDetail and
		 * callGroupPageTag both report here, so a caller can't tell which of the two produced a
		 * result.
		 */
		public void onResultHomePageDetail(String msg, ArrayList<JSONPageDetail> list);
		/**
		 * On success the message is the user status parsed from the response, not "-".
		 */
		public void onResultAppDetail(String msg, ArrayList<JSONAppsDetail> list);
		public void onResultAudioItemDetail(String msg, ArrayList<JSONAudioItemDetail> list);
		/**
		 * Receives JsonParser.isSuccessed of the response. It receives false without any request
		 * when offline or when the first-time flag is already false.
		 */
		public void onResultDownlaodUpdate(boolean isSucess);
	}



	
	/**
	 * Constructor
	 * 
	 * @param mContext
	 * 
	 * @param listener
	 **/

	public LASCommanClass(Context mContext, OnLASCommanClassListener listener) {
		// Both references are stored as given, with no null check; see the field notes for what
		// each of them must be.
		this.listener = listener;
		this.mContext = mContext;
	}

	/**
	 * Logs locally first, so the message is kept even if the network report fails. The throwaway
	 * instance uses the application context and a null listener, which is enough because
	 * callLiveTracking neither casts the context nor calls the listener.
	 */
	public static void sendLiveCrash(String title, String logs) {
		try {
			Logger.logger("livetracking", "title: " +title +" : Message: "+ logs);
			LASCommanClass lasCommanClass = new LASCommanClass(MyApp.getInstance().getAppContext(), null);
			// Any exception is caught and only printed, so reporting a crash can never throw into
			// the code that reported it.
			lasCommanClass.callLiveTracking(title, logs);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Current epoch milliseconds as a decimal string, for example "1234567890123". It goes into
	 * the hash and into the RunToken pair, so a signature is tied to one request. Two calls within
	 * the same millisecond get the same token.
	 */
	public String getRunTimeToken() {
		return String.valueOf(System.currentTimeMillis());
	}

	/**
	 *
	 * Return Download record

	 * @param app_id
	 */

	public void callDownloadUpdate(String app_id) {
		String runTimeToken = getRunTimeToken();
		// Both conditions must hold. Once a response has reported a download update, the flag is
		// false and every later call goes straight to onResultDownlaodUpdate(false) without
		// posting.
		if (Utility.isNetworkAvailable(mContext)&&checkForFirstTime()) {
			GetDataFromServer getDataFromServer = new GetDataFromServer(this,
					REQUEST_DOWNLAOD_CODE);
			String postUrl = AppConstant.API_DOWNLOAD_UPDATE;

			// Only these three fields enter the signed string. For app_id "12", package "a.b" and
			// token "T" it is "AppId|12|Package|a.b|RunToken|T". The device, version, referrer and
			// other pairs travel outside the hash.
			String hash = "AppId|" + app_id +
					"|Package|" + mContext.getPackageName() +
					"|RunToken|" + runTimeToken;

			ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			// The plain hash is sent as a pair, and its signature is passed separately as the
			// token argument of the post.
			nameValuePairs.add(new BasicNameValuePair("Hash", hash));
			nameValuePairs.add(new BasicNameValuePair("AppId", app_id));
			nameValuePairs.add(new BasicNameValuePair("RunToken", runTimeToken));
			nameValuePairs.add(new BasicNameValuePair("Package", mContext.getPackageName()));
			nameValuePairs.add(new BasicNameValuePair("DeviceInfo", Utility.getDeviceName()));
			nameValuePairs.add(new BasicNameValuePair("Version", Utility.appVerstion(mContext)));
			nameValuePairs.add(new BasicNameValuePair("DataCode", Settings.getInstance(mContext).getDataCode()));
			nameValuePairs.add(new BasicNameValuePair("DeviceId", Utility.getHardwareId()));
			nameValuePairs.add(new BasicNameValuePair("FCMToken", Utility.getFCMToken(mContext)));
			nameValuePairs.add(new BasicNameValuePair("Referrer",
					Settings.getInstance(mContext).getReferrerEvent()));
			nameValuePairs.add(new BasicNameValuePair("api_data_setting",
					PrefManager.getString2(mContext, mContext.getString(R.string.firebace_abtest_api_data_setting), "")));


			// The signature covers exactly the hash string built above. Any change to the hash
			// format has to keep the same field order the server expects.
			String token = MyApp.getInstance()
					.getSignedToken(hash);

			getDataFromServer.getJsonFromServerPost(mContext,
					postUrl, token, nameValuePairs, false);
		} else {
			listener.onResultDownlaodUpdate(false);
		}
	}

	/**
	 * this method return true if app i s opened first time
	 *
	 * @return
	 */
	private boolean checkForFirstTime() {
		// Restore preferences
		SharedPreferences settings = ((Activity) mContext).getPreferences(Context.MODE_PRIVATE);
		// A missing key counts as true, so the first download request from a fresh install is
		// always sent. Activity.getPreferences keeps one file per activity class, so the flag is
		// separate for each activity that calls this.
		return  settings.getBoolean(IS_FIRST_TIME, true);
	}

	/**
	 * this method stores whether the app is opened first time
	 *
	 * @param status
	 */
	private void updateIsFirstPref(boolean status) {
		SharedPreferences settings = ((Activity) mContext).getPreferences(Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(IS_FIRST_TIME, status);
		// commit writes synchronously before it returns, so the next checkForFirstTime sees false
		// even if it runs right away. Its boolean result is ignored.
		editor.commit();

	}

	/**
	 * 
	 * Return Smart Search detail
	 * 
	 * @param json_id
	 */
	public void callSmartSearchDetail(String json_id) {
		// json_id reaches the server only inside the Hash string; no separate JsonId pair is
		// added, unlike callJsonMaster.
		String runTimeToken = getRunTimeToken();
		if (Utility.isNetworkAvailable(mContext)) {
			GetDataFromServer getDataFromServer = new GetDataFromServer(this,
					REQUEST_JSONSMARTSEARCHVALUE_CODE);

			String postUrl = AppConstant.API_GET_SMART_SEARCH_DETAIL_JSON_VALUE;

			// Example: json_id "3" with token "T" gives "JsonId|3|RunToken|T".
			String hash = "JsonId|" + json_id +
					"|RunToken|" + runTimeToken;

			ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("Hash", hash));
			nameValuePairs.add(new BasicNameValuePair("RunToken", runTimeToken));

			String postData = MyApp.getInstance()
					.getSignedToken(hash);

			getDataFromServer.getJsonFromServerPost(mContext, postUrl, postData,
					nameValuePairs, false);
		} else {
			// The offline reply passes a null list, the same as a failed server response.
			listener.onResultSmartSearchDetail("Network is not available.", null);
		}
	}

	/**
	 * 
	 * Return Home page List
	 * 
	 * @param json_id
	 */
	public void callHomePageDetail(String json_id) {
		// As with smart search, json_id travels only inside the hash. The language setting is
		// joined into one string by ObjectSerializer before it is sent.
		String runTimeToken = getRunTimeToken();
		if (Utility.isNetworkAvailable(mContext)) {
			GetDataFromServer getDataFromServer = new GetDataFromServer(this,
					REQUEST_JSONHOMEPAGEVALUE_CODE);
			String postUrl = AppConstant.API_GET_HOME_PAGE_DETAIL_JSON_VALUE;

			String hash = "JsonId|" + json_id +
					"|RunToken|" + runTimeToken;

			ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("Hash", hash));
			nameValuePairs.add(new BasicNameValuePair("RunToken", runTimeToken));
			nameValuePairs.add(new BasicNameValuePair("DataCode", Settings.
					getInstance(mContext).getDataCode()));
			nameValuePairs.add(new BasicNameValuePair("Version", Utility.appVerstion(mContext)));
			nameValuePairs.add(new BasicNameValuePair("Lang",
					ObjectSerializer.convertStringToArrayModelToJoinString(Settings
							.getInstance(mContext).getLanguage())));
			nameValuePairs.add(new BasicNameValuePair("api_data_setting",
					PrefManager.getString2(mContext,
							mContext.getString(R.string.firebace_abtest_api_data_setting), "")));
			nameValuePairs.add(new BasicNameValuePair("DeviceId", Utility
					.getHardwareId()));
			nameValuePairs.add(new BasicNameValuePair("FCMToken", Utility.getFCMToken(mContext)));

			nameValuePairs.add(new BasicNameValuePair("Referrer",
					Settings.getInstance(mContext).getReferrerEvent()));

			String token = MyApp.getInstance()
					.getSignedToken(hash);

			getDataFromServer.getJsonFromServerPost(mContext,
					postUrl, token, nameValuePairs, false);
		} else {
			// The offline reply is null, null here rather than the usual message, which matches
			// the empty-body branch in onTaskComplete.
			listener.onResultHomePageDetail(null, null);
		}
	}

	/**
	 * 
	 * Return Group page List for a page tag
	 * 
	 * @param json_id
	 * @param pageTag
	 */
	public void callGroupPageTag(String json_id, String pageTag) {
		// Uses the home page request code, so the response is parsed by
		// JsonParser.getHomePageDetail and delivered through onResultHomePageDetail.
		String runTimeToken = getRunTimeToken();
		if (Utility.isNetworkAvailable(mContext)) {
			GetDataFromServer getDataFromServer = new GetDataFromServer(this,
					REQUEST_JSONHOMEPAGEVALUE_CODE);
			String postUrl = AppConstant.API_GET_GROUP_PAGE_TAG;

			// Example: json_id "5", pageTag "top" and token "T" give
			// "JsonId|5|PageTag|top|RunToken|T". Unlike json_id, pageTag is also sent as its own
			// pair.
			String hash = "JsonId|" + json_id +
					"|PageTag|"+pageTag+
					"|RunToken|" + runTimeToken;

			ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("Hash", hash));
			nameValuePairs.add(new BasicNameValuePair("RunToken", runTimeToken));
			nameValuePairs.add(new BasicNameValuePair("PageTag", pageTag));
			nameValuePairs.add(new BasicNameValuePair("DataCode", Settings.
					getInstance(mContext).getDataCode()));
			nameValuePairs.add(new BasicNameValuePair("Version", Utility.appVerstion(mContext)));
			nameValuePairs.add(new BasicNameValuePair("Lang",
					ObjectSerializer.convertStringToArrayModelToJoinString(Settings
							.getInstance(mContext).getLanguage())));

			nameValuePairs.add(new BasicNameValuePair("api_data_setting",
					PrefManager.getString2(mContext,
							mContext.getString(R.string.firebace_abtest_api_data_setting), "")));
			String token = MyApp.getInstance()
					.getSignedToken(hash);

			getDataFromServer.getJsonFromServerPost(mContext,
					postUrl, token, nameValuePairs, false);
		} else {
			listener.onResultHomePageDetail(null, null);
		}
	}

	/**
	 * 
	 * Return Live Tracking update
	 * 
	 * @param liveTracking
	 */
	public void callLiveTracking(String title, String liveTracking) {
		// There is no else branch: when offline the report is silently dropped and no callback
		// fires.
		String runTimeToken = getRunTimeToken();
		if (Utility.isNetworkAvailable(mContext)) {
			GetDataFromServer getDataFromServer = new GetDataFromServer(this,
					REQUEST_LIVETRACKING_CODE);
			String postUrl = AppConstant.API_LIVE_TRACKING;

			// The hash is built from the caller's title before device details are appended. The
			// signed string therefore holds the short title while the Title pair holds the long
			// one.
			String hash = "Title|"+title+"|RunToken|" + runTimeToken;

			// For title "Crash" the final value reads "Crash| DeviceInfo => X|  DeviceId => Y|
			// OsVersion => 33|  Mili => 1234567890123|  ".
			title = title+"| DeviceInfo => " + Utility.getDeviceName() + "|  ";
			title = title + "DeviceId => " + Utility.getHardwareId() + "|  ";
			title = title + "OsVersion => " + Build.VERSION.SDK_INT + "|  ";

			// This time is read separately from runTimeToken, so the Mili value can be a few
			// milliseconds later than the RunToken.
			long time = System.currentTimeMillis();
			title = title+"Mili => "+time+"|  ";

			ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("Hash", hash));
			nameValuePairs.add(new BasicNameValuePair("Title", title));
			nameValuePairs.add(new BasicNameValuePair("Logs", liveTracking));
			nameValuePairs.add(new BasicNameValuePair("RunToken", runTimeToken));
			nameValuePairs.add(new BasicNameValuePair("Version", Utility.appVerstion(mContext)));

			String token = MyApp.getInstance()
					.getSignedToken(hash);

			getDataFromServer.getJsonFromServerPost(mContext,
					postUrl, token, nameValuePairs, false);
		}
	}
	
	/**
	 * 
	 * Return Exit Apps list
	 * 
	 * @param app_id
	 */
	public void callExitApps(String app_id) {
		String runTimeToken = getRunTimeToken();
		if (Utility.isNetworkAvailable(mContext)) {
			GetDataFromServer getDataFromServer = new GetDataFromServer(this,
					REQUEST_EXIT_APP_CODE);

			String postUrl = AppConstant.API_EXIT_APPS;

			// Example: app_id "12" with token "T" gives "AppId|12|RunToken|T".
			String hash = "AppId|" + app_id
					+ "|RunToken|" + runTimeToken;

			ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("Hash", hash));
			nameValuePairs.add(new BasicNameValuePair("AppId", app_id));
			nameValuePairs.add(new BasicNameValuePair("RunToken", runTimeToken));

			String postData = MyApp.getInstance()
					.getSignedToken(hash);

			getDataFromServer.getJsonFromServerPost(mContext, postUrl, postData,
					nameValuePairs, false);
		} else {
			// A null list together with the offline message signals that no request was made.
			listener.onResultExitAdList("Network is not available.", null);
		}
	}
	
	/**
	 * 
	 * Return App Detail
	 * 
	 * @param AppId
	 */
	public void callAppsDetail(String AppId) {
		// The settings instance is fetched before the network check, so it is read even when the
		// request is not sent.
		Settings setting = Settings.getInstance(mContext);
		
		String runTimeToken = getRunTimeToken();
		if (Utility.isNetworkAvailable(mContext)) {
			GetDataFromServer getDataFromServer = new GetDataFromServer(this,
					REQUEST_APP_DETAIL_CODE);

			String postUrl = AppConstant.API_APP_DETAIL;

			String hash = "AppId|" + AppId
					+ "|RunToken|" + runTimeToken;
			
			ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("Hash", hash));
			nameValuePairs.add(new BasicNameValuePair("AppId", AppId));
			nameValuePairs.add(new BasicNameValuePair("RunToken", runTimeToken));
			nameValuePairs.add(new BasicNameValuePair("DeviceId", Utility
					.getHardwareId()));

			nameValuePairs.add(new BasicNameValuePair("Version", Utility.appVerstion(mContext)));
			nameValuePairs.add(new BasicNameValuePair("FCMToken", Utility.getFCMToken(mContext)));
			nameValuePairs.add(new BasicNameValuePair("Referrer",
					setting.getReferrerEvent()));
			nameValuePairs.add(new BasicNameValuePair("api_data_setting",
					PrefManager.getString2(mContext,
							mContext.getString(R.string.firebace_abtest_api_data_setting), "")));
			String postData = MyApp.getInstance()
					.getSignedToken(hash);

			getDataFromServer.getJsonFromServerPost(mContext, postUrl, postData,
					nameValuePairs, false);
		} else {
			listener.onResultAppDetail("Network is not available.", null);
		}
	}
	
	/**
	 * 
	 * Return Favourite Update
	 * 
	 * @param GCampId, AppId, IsLike
	 */
	public void callGroupAppsLike(String GCampId, String AppId, String IsLike) {
		String runTimeToken = getRunTimeToken();
		if (Utility.isNetworkAvailable(mContext)) {
			GetDataFromServer getDataFromServer = new GetDataFromServer(this,
					REQUEST_FAVOURITE_CODE);

			String postUrl = AppConstant.API_FAVOURITE_UPDATE;

			// All three inputs are signed, in the order GCampId, AppId, IsLike, then RunToken; for
			// example "GCampId|4|AppId|12|IsLike|1|RunToken|T".
			String hash = "GCampId|" + GCampId + "|AppId|" + AppId + "|IsLike|" + IsLike
					+ "|RunToken|" + runTimeToken;
			
			ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("Hash", hash));
			nameValuePairs.add(new BasicNameValuePair("GCampId", GCampId));
			nameValuePairs.add(new BasicNameValuePair("AppId", AppId));
			nameValuePairs.add(new BasicNameValuePair("IsLike", IsLike));
			nameValuePairs.add(new BasicNameValuePair("RunToken", runTimeToken));

			String token = MyApp.getInstance()
					.getSignedToken(hash);

			getDataFromServer.getJsonFromServerPost(mContext, postUrl, token,
					nameValuePairs, false);
		} else {
			// "-1" is the same status that a failed server response produces.
			listener.onResultFavouriteUpdate("Network is not available.", "-1");
		}
	}
	
	/**
	 * 
	 * Return Calender Event List
	 * 
	 * @param start_time, end_time
	 */
	public void callCalenderEventDetail(String start_time, String end_time) {
		
		String runTimeToken = getRunTimeToken();
		if (Utility.isNetworkAvailable(mContext)) {
			GetDataFromServer getDataFromServer = new GetDataFromServer(this,
					REQUEST_JSONCALENDEREVENTDETAIL_CODE);
			String postUrl = AppConstant.API_GET_CALENDER_EVENT_DETAIL;

			// The start and end values are signed and sent exactly as given; this method does no
			// date parsing or validation.
			String hash = "SDate|"+start_time
					+"|EDate|"+end_time
					+ "|RunToken|" + runTimeToken;

			ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("Hash", hash));
			nameValuePairs.add(new BasicNameValuePair("SDate", start_time));
			nameValuePairs.add(new BasicNameValuePair("EDate", end_time));
			nameValuePairs.add(new BasicNameValuePair("RunToken", runTimeToken));

			nameValuePairs.add(new BasicNameValuePair("DataCode", Settings.
					getInstance(mContext).getDataCode()));

			nameValuePairs.add(new BasicNameValuePair("Lang",
					ObjectSerializer.convertStringToArrayModelToJoinString(Settings
							.getInstance(mContext).getLanguage())));

			nameValuePairs.add(new BasicNameValuePair("api_data_setting",
					PrefManager.getString2(mContext,
							mContext.getString(R.string.firebace_abtest_api_data_setting), "")));

			String token = MyApp.getInstance()
					.getSignedToken(hash);

			getDataFromServer.getJsonFromServerPost(mContext,
					postUrl, token, nameValuePairs, false);
		} else {
			listener.onResultJSONCalenderEventDetail("Network is not available.", null);
		}
	}
	
	/**
	 * 
	 * Return Feedback Sent
	 * 
	 * @param AppId, EmailId, Feekback
	 */
	public void callFeedback(String AppId, String EmailId, String Feedback) {
		// The run token is taken only inside this branch, after the feedback text is cleaned. A
		// null Feedback throws NullPointerException here.
		if (Utility.isNetworkAvailable(mContext)) {
			GetDataFromServer getDataFromServer = new GetDataFromServer(this,
					REQUEST_FEEDBACK_CODE);

			// Quote, hash, double-quote and percent characters are removed before spaces become
			// %20, so the percent signs added last are kept. Example: "50% it's ok" becomes
			// "50%20its%20ok".
			Feedback = Feedback.replaceAll("'", "")
					.replaceAll("#", "")
					.replaceAll("\"", "")
					.replaceAll("%", "")
					.replaceAll(" ", "%20");

			// Device details are appended after the cleaning, so their own spaces are not encoded.
			// The referrer segment ends with "|" and no trailing spaces, unlike the others.
			Feedback = Feedback+"| DeviceInfo => " + Utility.getDeviceName() + "|  ";
			Feedback = Feedback + "DeviceId => " + Utility.getHardwareId() + "|  ";
			Feedback = Feedback + "Referrer => " +
					Settings.getInstance(mContext).getReferrerEvent() + "|";
			Feedback = Feedback + "OsVersion => " + Build.VERSION.SDK_INT + "|  ";

			String runTimeToken = getRunTimeToken();
			
			String postUrl = AppConstant.API_SEND_FEEDBACK;
			
			// Only AppId and the run token are signed; the email and feedback text go outside the
			// hash.
			String hash = "AppId|" + AppId
					+ "|RunToken|" + runTimeToken;
			
			ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("Hash", hash));
			nameValuePairs.add(new BasicNameValuePair("AppId", AppId));
			nameValuePairs.add(new BasicNameValuePair("EmailId", EmailId));
			nameValuePairs.add(new BasicNameValuePair("Feedback", Feedback));
			// This endpoint sends the version from appVerstionWithName, not the appVerstion value
			// the other requests send.
			nameValuePairs.add(new BasicNameValuePair("Version", Utility.appVerstionWithName(mContext)));
			nameValuePairs.add(new BasicNameValuePair("RunToken", runTimeToken));
			nameValuePairs.add(new BasicNameValuePair("DataCode", Settings.
					getInstance(mContext).getDataCode()));

			String token = MyApp.getInstance()
					.getSignedToken(hash);

			getDataFromServer.getJsonFromServerPost(mContext, postUrl, token,
					nameValuePairs, false);
		} else {
			listener.onResultFeedback("Network is not available.");
		}
	}

	
	/**
	 * 
	 * Return List of Group Apps
	 * 
	 * @param GCampId
	 */
	public void callGroupApps(String GCampId) {
		String runTimeToken = getRunTimeToken();
		if (Utility.isNetworkAvailable(mContext)) {
			GetDataFromServer getDataFromServer = new GetDataFromServer(this,
					REQUEST_GROUP_APP_CODE);
			String postUrl = AppConstant.API_GROUP_APPS;
			
			String hash = "GCampId|" + GCampId
					+ "|RunToken|" + runTimeToken;
			
			ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("Hash", hash));
			nameValuePairs.add(new BasicNameValuePair("GCampId", GCampId));
			nameValuePairs.add(new BasicNameValuePair("RunToken", runTimeToken));

			String token = MyApp.getInstance()
					.getSignedToken(hash);

			getDataFromServer.getJsonFromServerPost(mContext,
					postUrl, token, nameValuePairs, false);
		} else {
			// An empty CampId and a null group mark the offline case, the same as a failed
			// response.
			listener.onResultGroupAdList("Network is not available.", null, "");
		}
	}
	
	/**
	 * 
	 * Return List of Special Apps
	 * 
	 * @param CampId
	 */
	public void callSpecialApps(String CampId) {
		String runTimeToken = getRunTimeToken();
		if (Utility.isNetworkAvailable(mContext)) {
			GetDataFromServer getDataFromServer = new GetDataFromServer(this,
					REQUEST_SPECIAL_APP_CODE);
			
			String postUrl = AppConstant.API_SPECIAL_APPS;
			
			// Example: CampId "9" with token "T" gives "CampId|9|RunToken|T".
			String hash = "CampId|" + CampId
					+ "|RunToken|" + runTimeToken;
			
			ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("Hash", hash));
			nameValuePairs.add(new BasicNameValuePair("CampId", CampId));
			nameValuePairs.add(new BasicNameValuePair("RunToken", runTimeToken));

			String token = MyApp.getInstance()
					.getSignedToken(hash);

			getDataFromServer.getJsonFromServerPost(mContext,
					postUrl, token, nameValuePairs, false);
		} else {
			listener.onResultSpecialAdList("Network is not available.", null, "");
		}
	}
	
	/**
	 * 
	 * Return Hit ads url request
	 * 
	 * @param TAppId
	 * @param HAppId
	 * @param Remark
	 */
	public void callHitAdsAPI(String TAppId, String HAppId, String Remark) {
		
		if (Utility.isNetworkAvailable(mContext)) {
			GetDataFromServer getDataFromServer = new GetDataFromServer(this,
					REQUEST_HIT_ADS_CODE);
			
			// Only spaces are encoded, as %20; other characters in Remark are sent unchanged, and
			// Remark is not part of the hash.
			Remark = Remark.replaceAll(" ", "%20");
			
			String runTimeToken = getRunTimeToken();

			String postUrl = AppConstant.API_HIT_URL;
			
			// The target and host app ids are both signed, target first; for example
			// "TAppId|1|HAppId|2|RunToken|T".
			String hash = "TAppId|" + TAppId
					+ "|HAppId|" + HAppId
					+ "|RunToken|" + runTimeToken;
			
			ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("Hash", hash));
			nameValuePairs.add(new BasicNameValuePair("TAppId", TAppId));
			nameValuePairs.add(new BasicNameValuePair("HAppId", HAppId));
			nameValuePairs.add(new BasicNameValuePair("Remark", Remark));
			nameValuePairs.add(new BasicNameValuePair("RunToken", runTimeToken));


			String token = MyApp.getInstance()
					.getSignedToken(hash);

			getDataFromServer.getJsonFromServerPost(mContext, postUrl, token,
					nameValuePairs, false);
		} else {
			// The offline case reports through the exit-ads callback, since no callback of its own
			// exists for hit ads.
			listener.onResultExitAdList("Network is not available.", null);
		}
	}
	
	/**
	 * 
	 * Return JSON Category detail
	 * 
	 * @param JsonId
	 */
	public void callJsonMaster(String JsonId) {
		String runTimeToken = getRunTimeToken();
		if (Utility.isNetworkAvailable(mContext)) {
			GetDataFromServer getDataFromServer = new GetDataFromServer(this,
					REQUEST_JSONMASTER_CODE);
			String postUrl = AppConstant.API_JSOM_MASTER;
			
			// Example: JsonId "3" with token "T" gives "JsonId|3|RunToken|T". The language, device
			// and version pairs are not signed.
			String hash = "JsonId|" + JsonId
					+ "|RunToken|" + runTimeToken;
			
			ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("Hash", hash));
			nameValuePairs.add(new BasicNameValuePair("JsonId", JsonId));
			nameValuePairs.add(new BasicNameValuePair("RunToken", runTimeToken));

			nameValuePairs.add(new BasicNameValuePair("DataCode", Settings.
					getInstance(mContext).getDataCode()));

			nameValuePairs.add(new BasicNameValuePair("Lang",
					ObjectSerializer.convertStringToArrayModelToJoinString(Settings
							.getInstance(mContext).getLanguage())));

			nameValuePairs.add(new BasicNameValuePair("api_data_setting",
					PrefManager.getString2(mContext,
							mContext.getString(R.string.firebace_abtest_api_data_setting), "")));
			nameValuePairs.add(new BasicNameValuePair("DeviceId", Utility
					.getHardwareId()));
			nameValuePairs.add(new BasicNameValuePair("Version", Utility.appVerstion(mContext)));
			String token = MyApp.getInstance()
					.getSignedToken(hash);

			// The version is logged locally only; the request itself carries the same value in the
			// Version pair.
			Logger.logger("Version: "+Utility.appVerstion(mContext));
			getDataFromServer.getJsonFromServerPost(mContext,
					postUrl, token, nameValuePairs, false);
		} else {
			listener.onResultJSONMaster("Network is not available.", null, null);
		}
	}
	
	/**
	 * 
	 * Return JSON Category detail
	 * 
	 * @param JsonId
	 */
	public void callJsonDetail(String JsonId, String CategoryId) {
		String runTimeToken = getRunTimeToken();
		if (Utility.isNetworkAvailable(mContext)) {
			GetDataFromServer getDataFromServer = new GetDataFromServer(this,
					REQUEST_JSONDETAIL_CODE);
			String postUrl = AppConstant.API_JSOM_DETAIL;
			
			// The category id is signed between JsonId and RunToken; for example
			// "JsonId|3|CategoryId|7|RunToken|T".
			String hash = "JsonId|" + JsonId
					+ "|CategoryId|" + CategoryId
					+ "|RunToken|" + runTimeToken;
			
			ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("Hash", hash));
			nameValuePairs.add(new BasicNameValuePair("JsonId", JsonId));
			nameValuePairs.add(new BasicNameValuePair("CategoryId", CategoryId));
			nameValuePairs.add(new BasicNameValuePair("RunToken", runTimeToken));
			nameValuePairs.add(new BasicNameValuePair("DataCode", Settings.
					getInstance(mContext).getDataCode()));
			nameValuePairs.add(new BasicNameValuePair("Version", Utility.appVerstion(mContext)));
			nameValuePairs.add(new BasicNameValuePair("api_data_setting",
					PrefManager.getString2(mContext,
							mContext.getString(R.string.firebace_abtest_api_data_setting), "")));
			String token = MyApp.getInstance()
					.getSignedToken(hash);

			getDataFromServer.getJsonFromServerPost(mContext,
					postUrl, token, nameValuePairs, false);
		} else {
			// Offline gives only a null body, with no message, because onResultJSONDetail takes
			// just the JSON.
			listener.onResultJSONDetail(null);
		}
	}

	/**
	 * 
	 * Return JSON item's JSON value detail
	 * 
	 * @param resUrl
	 */
	public void callJsonItemJsonValue(String resUrl) {
		// The response uses its own code but is handled exactly like callJsonDetail's: the raw
		// body, or null, goes to onResultJSONDetail.
		String runTimeToken = getRunTimeToken();
		if (Utility.isNetworkAvailable(mContext)) {
			GetDataFromServer getDataFromServer = new GetDataFromServer(this,
					REQUEST_JSONITEMJSONVALUE_CODE);
			String postUrl = AppConstant.API_GET_JSON_ITEM_JSON_VALUE;
			
			// The resource URL is signed and sent as given, with no encoding.
			String hash = "ResURL|" + resUrl
					+ "|RunToken|" + runTimeToken;
			
			ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("Hash", hash));
			nameValuePairs.add(new BasicNameValuePair("ResURL", resUrl));
			nameValuePairs.add(new BasicNameValuePair("RunToken", runTimeToken));
			nameValuePairs.add(new BasicNameValuePair("DataCode", Settings.
					getInstance(mContext).getDataCode()));
			nameValuePairs.add(new BasicNameValuePair("Version", Utility.appVerstion(mContext)));
			nameValuePairs.add(new BasicNameValuePair("api_data_setting",
					PrefManager.getString2(mContext,
							mContext.getString(R.string.firebace_abtest_api_data_setting), "")));
			String token = MyApp.getInstance()
					.getSignedToken(hash);

			getDataFromServer.getJsonFromServerPost(mContext,
					postUrl, token, nameValuePairs, false);
		} else {
			listener.onResultJSONDetail(null);
		}
	}

	/**
	 * Method to get JSON response API url.
	 * @param postUrl
	 * @return
	 */

	public String getJsonUrl(String postUrl){
		// Plain concatenation with no encoding of postUrl. Base "B" and postUrl "x/y" give
		// "BPosturl=x/y".
		return AppConstant.API_GET_JSOM_DATA+"Posturl="+postUrl;
	}

	@Override
	public void onTaskComplete(String result, int request_code) {
		switch (request_code) {
		case REQUEST_DOWNLAOD_CODE:
			try {
				if (!result.equals("")) {
					// When the server reports that the download was recorded, the first-time flag
					// is cleared, so later calls to callDownloadUpdate stop posting.
					if (JsonParser.IsDownloadUpdated(result))
						updateIsFirstPref(false);
					// Both branches pass the same isSuccessed value, so the listener receives true
					// or false either way. An empty body produces no callback.
					if (JsonParser.isSuccessed(result)) {
						listener.onResultDownlaodUpdate(JsonParser.isSuccessed(result));
					} else {
						listener.onResultDownlaodUpdate(JsonParser.isSuccessed(result));
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case REQUEST_EXIT_APP_CODE:

			try {
				if (!result.equals("")) {
					if (JsonParser.isSuccessed(result)) {
						// "-" as the message marks success.
						listener.onResultExitAdList("-", JsonParser.getExitAppDetail(result));
					} else {
						listener.onResultExitAdList(JsonParser.getMessage(result), null);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case REQUEST_SPECIAL_APP_CODE:

			try {
				if (!result.equals("")) {
					if (JsonParser.isSuccessed(result)) {
						ArrayList<JSONSpecialApps> list = JsonParser.getSpecialAppDetail(result);
						String CampId = "";
						// CampId comes from the first special app. An empty list leaves it "", the
						// same value a failure passes.
						if (list.size()>0) {
							CampId = list.get(0).getCampId();
						}
						listener.onResultSpecialAdList("-", list, CampId);
					} else {
						listener.onResultSpecialAdList(JsonParser.getMessage(result), null, "");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case REQUEST_GROUP_APP_CODE:

			try {
				if (!result.equals("")) {
					if (JsonParser.isSuccessed(result)) {
						// The group's id and name come from the response's top-level fields, and
						// its app list from getGroupAppDetail. The same GCampId is also passed as
						// the third argument.
						String GCampId = JsonParser.getGCampId(result);
						String GName = JsonParser.getGName(result);
						JSONGroupApps jsonGroupApps = new JSONGroupApps();
						jsonGroupApps.setGCampId(GCampId);
						jsonGroupApps.setGName(GName);
						jsonGroupApps.setListGroupApp(JsonParser.getGroupAppDetail(result));
						listener.onResultGroupAdList("-", jsonGroupApps, GCampId);
					} else {
						listener.onResultGroupAdList(JsonParser.getMessage(result), null, "");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case REQUEST_FAVOURITE_CODE:

			try {
				if (!result.equals("")) {
					if (JsonParser.isSuccessed(result)) {
						// On success the server's message is passed together with the favourite
						// status.
						listener.onResultFavouriteUpdate(JsonParser.getMessage(result), JsonParser.getGFavourite(result));
					} else {
						listener.onResultFavouriteUpdate(JsonParser.getMessage(result), "-1");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case REQUEST_FEEDBACK_CODE:

			try {
				if (!result.equals("")) {
					// Both branches call getMessage, so an empty body is also parsed and whatever
					// getMessage gives for "" is reported.
					listener.onResultFeedback(JsonParser.getMessage(result));
				} else {
					listener.onResultFeedback(JsonParser.getMessage(result));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case REQUEST_JSONMASTER_CODE:
			
			try {
				if (!result.equals("")) {
					if (JsonParser.isSuccessed(result)) {
						// The master's name and base URLs are each copied from the matching
						// JsonParser getter before the category list is parsed and passed.
						JSONMaster jsonMaster = new JSONMaster();
						jsonMaster.setJsonName(JsonParser.getJsonName(result));
						jsonMaster.setJsonBaseUrl(JsonParser.getJsonBaseUrl(result));
						jsonMaster.setJsonBaseUrl1(JsonParser.getJsonBaseUrl1(result));
						jsonMaster.setAudioBaseUrl(JsonParser.getAudioBaseUrl(result));
						jsonMaster.setImageBaseUrl(JsonParser.getImageBaseUrl1(result));
						jsonMaster.setModelBaseUrl(JsonParser.getModelBaseUrl1(result));
						listener.onResultJSONMaster("-", JsonParser.getCategoryDetail(result), jsonMaster);
					} else {
						listener.onResultJSONMaster(JsonParser.getMessage(result), null, null);
					}
				} else {
					// An empty body gives "-" with null list and master. A caller that checks only
					// the message for "-" would take this as success.
					listener.onResultJSONMaster("-", null, null);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case REQUEST_JSONDETAIL_CODE:
			
			try {
				if (!result.equals("")) {
					// No success check: any non-empty body goes to the listener unparsed.
					listener.onResultJSONDetail(result);
				} else {
					listener.onResultJSONDetail(null);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case REQUEST_JSONCATITEMDETAIL_CODE:
			
			try {
				if (!result.equals("")) {
					if (JsonParser.isSuccessed(result)) {
						listener.onResultJSONCatItemDetail("-", JsonParser.getCategoryItemDetail(result));
					} else {
						listener.onResultJSONCatItemDetail(JsonParser.getMessage(result), null);
					}
				} else {
					// An empty body gives "-" with a null list, unlike the VSD case, which stays
					// silent.
					listener.onResultJSONCatItemDetail("-", null);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case REQUEST_JSONCATITEMDETAILVSDUPDATE_CODE:
			
			try {
				if (!result.equals("")) {
					if (JsonParser.isSuccessed(result)) {
						// An empty parsed list makes get(0) throw; the catch below then prints it
						// and no callback is made.
						listener.onResultJSONCatItemVSDUpdate("-",
								JsonParser.getCategoryItemDetail(result).get(0));
					} else {
						listener.onResultJSONCatItemVSDUpdate(JsonParser.getMessage(result), null);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case REQUEST_JSONCALENDEREVENTDETAIL_CODE:
			
			try {
				if (!result.equals("")) {
					if (JsonParser.isSuccessed(result)) {
						// On success the parsed event list is passed with "-".
						listener.onResultJSONCalenderEventDetail("-", JsonParser.getCalenderEventDetail(result));
					} else {
						listener.onResultJSONCalenderEventDetail(JsonParser.getMessage(result), null);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case REQUEST_JSONITEMJSONVALUE_CODE:
			
			try {
				if (!result.equals("")) {
					// Same handling as the JSON detail case: the raw body on success, null when it
					// is empty.
					listener.onResultJSONDetail(result);
				} else {
					listener.onResultJSONDetail(null);
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
			break;
		case REQUEST_JSONSMARTSEARCHVALUE_CODE:
			// No try here, so an exception from JsonParser leaves onTaskComplete. An empty body
			// produces no callback.
			if (!result.equals("")) {
				if (JsonParser.isSuccessed(result)) {
					listener.onResultSmartSearchDetail("-", JsonParser.getSmartSearchDetail(result));
				} else {
					listener.onResultSmartSearchDetail(JsonParser.getMessage(result), null);
				}
			}
			break;
		case REQUEST_JSONHOMEPAGEVALUE_CODE:
			if (!result.equals("")) {
				if (JsonParser.isSuccessed(result)) {
					// The raw body is passed as the message alongside the parsed page list.
					listener.onResultHomePageDetail(result, JsonParser.getHomePageDetail(result));
				} else {
					listener.onResultHomePageDetail(JsonParser.getMessage(result), null);
				}
			} else {
				listener.onResultHomePageDetail(null, null);
			}
			break;
		case REQUEST_APP_DETAIL_CODE:
			try {
				if (!result.equals("")) {
					if (JsonParser.isSuccessed(result)) {
						// getUserStatus supplies the message, so success is not signalled with "-"
						// here.
						listener.onResultAppDetail(JsonParser.getUserStatus(result),
								JsonParser.getAppDetail(result));
					} else {
						listener.onResultAppDetail(JsonParser.getMessage(result), null);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case REQUEST_AUDIOITEMDETAIL_CODE:
			// No try here either. An empty body gives "-" with a null list.
			if (!result.equals("")) {
				if (JsonParser.isSuccessed(result)) {
					listener.onResultAudioItemDetail("-", JsonParser.getAudioItemDetail(result));
				} else {
					listener.onResultAudioItemDetail(JsonParser.getMessage(result), null);
				}
			} else {
				listener.onResultAudioItemDetail("-", null);
			}
			break;
		}
		}

	
	/**
	 * 
	 * Return Category Item Detail 
	 * 
	 * @param CategoryId, PageIdx, Type, Num, SearchText
	 */
	public void callJsonCategoryCommonItemDetail(String[] param) {
		// Each entry must read "Key=Value". Spaces become %20 before splitting, and empty strings
		// are skipped. {"CategoryId=7", "SearchText=a b"} gives pairs CategoryId=7 and
		// SearchText=a%20b, and the hash "|CategoryId|7|SearchText|a%20b|RunToken|T", which starts
		// with "|" unlike the fixed-field methods.
		String runTimeToken = getRunTimeToken();
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		String hash = "";
		
		for(int i=0; i<param.length; i++) {
			String temp = param[i].replaceAll(" ", "%20");
			// An entry with no '=' splits into one element, so index 1 throws
			// ArrayIndexOutOfBoundsException, which nothing here catches.
			if (!temp.equals("")) {
				// Each entry must read "Key=Value". "Num=" gives an empty value. A value containing
				// a further '=' is cut there: "a=b=c" gives the value "b".
				nameValuePairs.add(new BasicNameValuePair(temp.split("=", -1)[0], temp.split("=", -1)[1]));
				hash = hash + "|" + temp.split("=", -1)[0] + "|" + temp.split("=", -1)[1];
			}
		}
		
		// The run token is appended last, after every caller field. The Hash pair is added only
		// after that, so it carries the final string.
		hash = hash + "|RunToken|" + runTimeToken;
		nameValuePairs.add(new BasicNameValuePair("RunToken", runTimeToken));
		nameValuePairs.add(new BasicNameValuePair("Hash", hash));
		nameValuePairs.add(new BasicNameValuePair("DataCode", Settings.
				getInstance(mContext).getDataCode()));
		nameValuePairs.add(new BasicNameValuePair("Lang",
				ObjectSerializer.convertStringToArrayModelToJoinString(Settings
						.getInstance(mContext).getLanguage())));
		nameValuePairs.add(new BasicNameValuePair("Version", Utility.appVerstion(mContext)));
		nameValuePairs.add(new BasicNameValuePair("api_data_setting",
				PrefManager.getString2(mContext,
						mContext.getString(R.string.firebace_abtest_api_data_setting), "")));
		nameValuePairs.add(new BasicNameValuePair("DeviceId", Utility
				.getHardwareId()));
		// The pairs are built before any network check; hitJsonCategoryItemDetail decides whether
		// to post or report offline.
		this.hitJsonCategoryItemDetail(nameValuePairs, hash);
	}
	
	/**
	 * 
	 * Return Category Extra Item Detail
	 * 
	 * @param CategoryId, PageIdx, Type, Num, SearchText
	 */
	public void callJsonExtraItemDetail(String[] param) {
		// Same parameter handling as callJsonCategoryCommonItemDetail, but it checks the network
		// inline and posts to the extra-item URL. It uses the same request code, so the answer
		// arrives through onResultJSONCatItemDetail.
		String runTimeToken = getRunTimeToken();
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		String hash = "";
		
		for(int i=0; i<param.length; i++) {
			String temp = param[i].replaceAll(" ", "%20");
			if (!temp.equals("")) {
				// An entry without '=' throws here just as in the common item method.
				nameValuePairs.add(new BasicNameValuePair(temp.split("=", -1)[0], temp.split("=", -1)[1]));
				hash = hash + "|" + temp.split("=", -1)[0] + "|" + temp.split("=", -1)[1];
			}
		}
		
		hash = hash + "|RunToken|" + runTimeToken;
		nameValuePairs.add(new BasicNameValuePair("RunToken", runTimeToken));
		nameValuePairs.add(new BasicNameValuePair("Hash", hash));
		nameValuePairs.add(new BasicNameValuePair("DataCode", Settings.
				getInstance(mContext).getDataCode()));
		nameValuePairs.add(new BasicNameValuePair("Lang",
				ObjectSerializer.convertStringToArrayModelToJoinString(Settings
						.getInstance(mContext).getLanguage())));
		nameValuePairs.add(new BasicNameValuePair("Version", Utility.appVerstion(mContext)));
		nameValuePairs.add(new BasicNameValuePair("api_data_setting",
				PrefManager.getString2(mContext,
						mContext.getString(R.string.firebace_abtest_api_data_setting), "")));
		nameValuePairs.add(new BasicNameValuePair("DeviceId", Utility
				.getHardwareId()));
		if (Utility.isNetworkAvailable(mContext)) {
			// Sharing the category item code means the listener can't tell extra-item results from
			// common ones.
			GetDataFromServer getDataFromServer = new GetDataFromServer(this, REQUEST_JSONCATITEMDETAIL_CODE);
			String postUrl = AppConstant.API_GET_JSOM_EXTRA_ITEM_DETAIL;
			String postData = MyApp.getInstance().getSignedToken(hash);
			getDataFromServer.getJsonFromServerPost(mContext, postUrl, postData, nameValuePairs, false);
		} else {
			listener.onResultJSONCatItemDetail("Network is not available.", null);
		}
	}
	
	/**
	 * Shared by the common item call only. The signature is made from the hash the caller already
	 * completed with the run token.
	 */
	private void hitJsonCategoryItemDetail(ArrayList<NameValuePair> nameValuePairs, String hash) {
		if (Utility.isNetworkAvailable(mContext)) {
			GetDataFromServer getDataFromServer = new GetDataFromServer(this, REQUEST_JSONCATITEMDETAIL_CODE);
			String postUrl = AppConstant.API_GET_JSOM_CAT_ITEM_DETAIL;
			String postData = MyApp.getInstance().getSignedToken(hash);
			getDataFromServer.getJsonFromServerPost(mContext, postUrl, postData, nameValuePairs, false);
		} else {
			listener.onResultJSONCatItemDetail("Network is not available.", null);
		}
	}

	/**
	 * 
	 * Return Category Item Detail VSD update
	 * 
	 * @param json_id
	 * @param vsdIdx
	 */
	public void callJsonCatItemDetailVSD(String json_id, String vsdIdx) {
		String runTimeToken = getRunTimeToken();
		// Example: json_id "9", vsdIdx "2" and token "T" give "Id|9|VSDIdx|2|RunToken|T".
		String hash = "Id|" + json_id + "|VSDIdx|"
				+ vsdIdx + "|RunToken|" + runTimeToken;

		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		
		nameValuePairs.add(new BasicNameValuePair("Hash", hash));
		nameValuePairs.add(new BasicNameValuePair("Id", json_id));
		nameValuePairs.add(new BasicNameValuePair("VSDIdx", vsdIdx));
		nameValuePairs.add(new BasicNameValuePair("RunToken", runTimeToken));
		nameValuePairs.add(new BasicNameValuePair("DataCode", Settings.
				getInstance(mContext).getDataCode()));
		nameValuePairs.add(new BasicNameValuePair("Version", Utility.appVerstion(mContext)));
		nameValuePairs.add(new BasicNameValuePair("api_data_setting",
				PrefManager.getString2(mContext,
						mContext.getString(R.string.firebace_abtest_api_data_setting), "")));
		// This call sends DeviceId; the variant with a direction does not.
		nameValuePairs.add(new BasicNameValuePair("DeviceId", Utility
				.getHardwareId()));
		this.hitJsonCatItemDetailVSDUpdate(nameValuePairs, hash);
	}
	
	/**
	 * 
	 * Return Category Item Detail VSD update with an update direction
	 * 
	 * @param json_id
	 * @param vsdIdx
	 * @param vsdDir
	 */
	public void callJsonCatItemDetailVSDWithDir(String json_id, String vsdIdx, String vsdDir) {
		String runTimeToken = getRunTimeToken();
		// The direction is signed between VSDIdx and RunToken; for example
		// "Id|9|VSDIdx|2|Update|-1|RunToken|T".
		String hash = "Id|" + json_id + "|VSDIdx|"
				+ vsdIdx + "|Update|" + vsdDir + "|RunToken|" + runTimeToken;
		
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("Hash", hash));
		nameValuePairs.add(new BasicNameValuePair("Id", json_id));
		nameValuePairs.add(new BasicNameValuePair("VSDIdx", vsdIdx));
		nameValuePairs.add(new BasicNameValuePair("Update", vsdDir));
		nameValuePairs.add(new BasicNameValuePair("RunToken", runTimeToken));
		nameValuePairs.add(new BasicNameValuePair("DataCode", Settings.
				getInstance(mContext).getDataCode()));
		nameValuePairs.add(new BasicNameValuePair("Version", Utility.appVerstion(mContext)));
		nameValuePairs.add(new BasicNameValuePair("api_data_setting",
				PrefManager.getString2(mContext,
						mContext.getString(R.string.firebace_abtest_api_data_setting), "")));

		this.hitJsonCatItemDetailVSDUpdate(nameValuePairs, hash);
	}
	
	
	/**
	 * Used by both VSD calls. Their responses are reduced to the first parsed item in
	 * onTaskComplete.
	 */
	private void hitJsonCatItemDetailVSDUpdate(ArrayList<NameValuePair> nameValuePairs, String hash) {
		if (Utility.isNetworkAvailable(mContext)) {
			GetDataFromServer getDataFromServer = new GetDataFromServer(this,
					REQUEST_JSONCATITEMDETAILVSDUPDATE_CODE);
			String postUrl = AppConstant.API_GET_JSOM_ITEM_DETAIL_VSD_UPDATE;
			
			String token = MyApp.getInstance()
					.getSignedToken(hash);

			getDataFromServer.getJsonFromServerPost(mContext,
					postUrl, token, nameValuePairs, false);
		} else {
			listener.onResultJSONCatItemVSDUpdate("Network is not available.", null);
		}
	}

	/**
	 * 
	 * Return Audio Category Item Detail
	 * 
	 * @param CategoryId, PageIdx, Type, Num, SearchText
	 */
	public void callJsonAudioItemDetail(String[] param) {
		// Same "Key=Value" parsing as the category item methods. No DeviceId pair is added here.
		String runTimeToken = getRunTimeToken();
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		String hash = "";

		for(int i=0; i<param.length; i++) {
			String temp = param[i].replaceAll(" ", "%20");
			if (!temp.equals("")) {
				// As in the other array methods, a missing '=' throws, and the split value is
				// added both as a pair and to the hash.
				nameValuePairs.add(new BasicNameValuePair(temp.split("=", -1)[0], temp.split("=", -1)[1]));
				hash = hash + "|" + temp.split("=", -1)[0] + "|" + temp.split("=", -1)[1];
			}
		}

		hash = hash + "|RunToken|" + runTimeToken;
		nameValuePairs.add(new BasicNameValuePair("RunToken", runTimeToken));
		nameValuePairs.add(new BasicNameValuePair("Hash", hash));
		nameValuePairs.add(new BasicNameValuePair("DataCode", Settings.
				getInstance(mContext).getDataCode()));
		nameValuePairs.add(new BasicNameValuePair("Lang",
				ObjectSerializer.convertStringToArrayModelToJoinString(Settings
						.getInstance(mContext).getLanguage())));
		nameValuePairs.add(new BasicNameValuePair("Version", Utility.appVerstion(mContext)));
		nameValuePairs.add(new BasicNameValuePair("api_data_setting",
				PrefManager.getString2(mContext,
						mContext.getString(R.string.firebace_abtest_api_data_setting), "")));

		this.hitJsonAudioItemDetail(nameValuePairs, hash);
	}

	/**
	 * Posts with the audio item code, so the answer goes through onResultAudioItemDetail, where an
	 * empty body yields "-" with null.
	 */
	private void hitJsonAudioItemDetail(ArrayList<NameValuePair> nameValuePairs, String hash) {
		if (Utility.isNetworkAvailable(mContext)) {
			GetDataFromServer getDataFromServer = new GetDataFromServer(this, REQUEST_AUDIOITEMDETAIL_CODE);
			String postUrl = AppConstant.API_AUDIO_ITEM_DETALI;
			String postData = MyApp.getInstance().getSignedToken(hash);
			getDataFromServer.getJsonFromServerPost(mContext, postUrl, postData, nameValuePairs, false);
		} else {
			listener.onResultAudioItemDetail("Network is not available.", null);
		}
	}

	/**
	 *
	 * Return JSON Audio Category detail
	 *
	 * @param JsonId
	 */
	public void callAudioCatMaster(String JsonId) {
		// Same endpoint and request code as callJsonMaster, so the result is parsed into a
		// JSONMaster and category list by the same case.
		String runTimeToken = getRunTimeToken();
		if (Utility.isNetworkAvailable(mContext)) {
			GetDataFromServer getDataFromServer = new GetDataFromServer(this, REQUEST_JSONMASTER_CODE);
			String postUrl = AppConstant.API_JSOM_MASTER;

			String hash = "JsonId|" + JsonId
					+ "|RunToken|" + runTimeToken;

			ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("Hash", hash));
			nameValuePairs.add(new BasicNameValuePair("JsonId", JsonId));
			nameValuePairs.add(new BasicNameValuePair("RunToken", runTimeToken));
			// The audio flag is a plain pair and is not in the hash. Unlike callJsonMaster, no
			// DeviceId is sent.
			nameValuePairs.add(new BasicNameValuePair("IsAudioCat", "1"));
			nameValuePairs.add(new BasicNameValuePair("DataCode", Settings.
					getInstance(mContext).getDataCode()));
			nameValuePairs.add(new BasicNameValuePair("Lang",
					ObjectSerializer.convertStringToArrayModelToJoinString(Settings
							.getInstance(mContext).getLanguage())));
			nameValuePairs.add(new BasicNameValuePair("Version", Utility.appVerstion(mContext)));
			nameValuePairs.add(new BasicNameValuePair("api_data_setting",
					PrefManager.getString2(mContext,
							mContext.getString(R.string.firebace_abtest_api_data_setting), "")));
			String token = MyApp.getInstance()
					.getSignedToken(hash);

			getDataFromServer.getJsonFromServerPost(mContext,
					postUrl, token, nameValuePairs, false);
		} else {
			listener.onResultJSONMaster("Network is not available.", null, null);
		}
	}

}
