/*
 * Shows a bottom sheet that lists an "ALL" entry followed by the languages parsed from the saved
 * language list, in a two-column grid, with the saved choices pre-selected. Confirming turns the
 * selected names into a JSON array string and saves it to Settings, subscribing each name as a
 * Firebase Messaging topic and reporting the choice to Firebase Analytics and Facebook app events.
 * If the dialog was opened from MainActivity and the saved value changed, that activity is
 * finished and started again. The listener handed to LASCommanClass has only empty handlers.
 */
package video.videoly.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.lib.json.JSONAppsDetail;
import com.lib.json.JSONAudioItemDetail;
import com.lib.json.JSONCalenderEventDetail;
import com.lib.json.JSONCategoryDetail;
import com.lib.json.JSONCategoryItemDetail;
import com.lib.json.JSONExitApps;
import com.lib.json.JSONGroupApps;
import com.lib.json.JSONLangDetail;
import com.lib.json.JSONMaster;
import com.lib.json.JSONPageDetail;
import com.lib.json.JSONSmartSearchDetail;
import com.lib.json.JSONSpecialApps;
import com.lib.json.JsonParser;
import com.lib.las.LASCommanClass;

import java.util.ArrayList;

import video.videoly.R;
import video.videoly.activity.MainActivity;
import video.videoly.adapter.LanguageAdapter;
import video.videoly.model.LanguageModel;
import video.videoly.utils.ObjectSerializer;
import video.videoly.utils.Settings;

public class LanguageDialog extends BottomSheetDialog {
    /**
     * Sentinel name for the catch-all entry. The confirm handler tests for the same text with the
     * literal "ALL", so both must be changed together.
     */
    public static final String STR_LANGUAGE_ALL = "ALL";
    Context context;
    RecyclerView rv_language;
    LASCommanClass objLASCall;
    boolean isFirstPress = true;
    FirebaseAnalytics mFirebaseAnalytics;
    LanguageAdapter adapter;

    public LanguageDialog(@NonNull Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_language);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

        Settings setting = Settings.getInstance(context);
        objLASCall = new LASCommanClass(context, onLASCommanClassListener);

        rv_language = findViewById(R.id.rv_language);

        // The saved language is stored as a JSON array string. A null parse result is treated as
        // an empty list, which selects only the "ALL" entry.
        ArrayList<String> alSelectedLang = (ArrayList<String>) ObjectSerializer.createArrayListFromJsonString(setting.getLanguage());
        if (alSelectedLang == null) {
            alSelectedLang = new ArrayList<>();
        }

        ArrayList<LanguageModel> alLanguage = new ArrayList<>();
        final ArrayList<JSONLangDetail> listLangDetail = JsonParser.getLangDetailWithoutKey((setting.getLangList()));
        // "ALL" entry is selected when no specific language has been saved
        LanguageModel layoutDetail = new LanguageModel();
        layoutDetail.setName(STR_LANGUAGE_ALL);
        layoutDetail.setLName("");
        layoutDetail.setIsLanguageInApp(1);
        layoutDetail.setSelected(alSelectedLang.size() == 0);
        alLanguage.add(layoutDetail);
        for (JSONLangDetail item : listLangDetail) {
            LanguageModel detail = new LanguageModel();
            detail.setName(item.getName());
            detail.setLName(item.getLName());
            detail.setIsLanguageInApp(item.getIsLanguageInApp());
            // Saved choices are matched to list entries by exact name, so a name no longer in the
            // language list is silently dropped from the selection.
            detail.setSelected(alSelectedLang.contains(item.getName()));
            alLanguage.add(detail);
        }

        // The confirm handler later reads the selection flags from this same list object, so it
        // sees whatever changes are made to these model objects while the dialog is open.
        adapter = new LanguageAdapter(context, alLanguage);
        rv_language.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        rv_language.setLayoutManager(gridLayoutManager);
        rv_language.setAdapter(adapter);

        findViewById(R.id.txt_selected_items_okay).setOnClickListener(v -> {
            ArrayList<String> alLanguage1 = new ArrayList<>();
            // "ALL" is always at index 0. If it is selected, the loop stops on its first pass with
            // an empty result, so "ALL" overrides every other pick. For example, ALL plus Hindi
            // saves nothing.
            for (LanguageModel item : alLanguage) {
                if (!item.isSelected()) continue;
                if (item.getName().equals("ALL")) {
                    alLanguage1.clear();
                    break;
                }
                alLanguage1.add(item.getName());
            }
            String strCurrentLanguage = ObjectSerializer.createJsonStringFromArrayList(alLanguage1);
            // An empty array is stored as an empty string, so "no specific language" matches the
            // form used when nothing was ever saved. It also means that confirming "ALL" again
            // does not count as a change.
            if (strCurrentLanguage.equals("[]")) strCurrentLanguage = "";

            // The comparison must run before setLanguage overwrites the old value, or the relaunch
            // below would never happen.
            boolean isLanguageChanged = !strCurrentLanguage.equals(setting.getLanguage());
            setting.setLanguage(strCurrentLanguage);

            StringBuilder strLang = new StringBuilder();

            // Builds a comma-joined string with a trailing comma. For example, ["Hindi","Tamil"]
            // gives "Hindi,Tamil,", and the "ALL" case gives an empty string. Each topic
            // subscription is wrapped separately, so one failing call does not stop the rest.
            for (String lang : alLanguage1) {
                try {
                    strLang.append(lang).append(",");
                    if (!TextUtils.isEmpty(lang)) {
                        if (!lang.equals("All")) {
                            FirebaseMessaging.getInstance().subscribeToTopic(lang);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The same joined string is used both as the user property and as the event parameter.
            mFirebaseAnalytics.setUserProperty("user_language", strLang.toString());
            customeEventForFirebase(strLang.toString());

            if (isShowing()) {
                dismiss();
            }
            // Restart the main screen so content reloads for the new language
            if (context instanceof MainActivity) {
                // The dialog is already dismissed at this point. The restart only happens for a
                // MainActivity host whose saved language actually changed.
                if (isLanguageChanged) {
                    ((MainActivity) context).finish();
                    context.startActivity(new Intent(context, MainActivity.class));
                }
            }
        });
        findViewById(R.id.img_close).setOnClickListener(v -> {
            if (isShowing()) {
                dismiss();
            }
        });
        // The "show language" flag is cleared as soon as the dialog is built, not on confirm.
        // Closing with the X or the back key still counts as shown.
        setting.setIsLangShow(false);
    }

    /**
     * Every callback here is empty, so any results the LASCommanClass instance reports back to
     * this dialog are ignored.
     */
    LASCommanClass.OnLASCommanClassListener onLASCommanClassListener = new LASCommanClass.OnLASCommanClassListener() {
        @Override
        public void onResultSpecialAdList(String jsonSpecialAdsList, ArrayList<JSONSpecialApps> listSpecialApps, String strMAXBreakerAdId) {

        }

        @Override
        public void onResultGroupAdList(String jsonGroupAdsList, JSONGroupApps rootGroupApps, String bgColor) {

        }

        @Override
        public void onResultExitAdList(String jsonGroupAdsList, ArrayList<JSONExitApps> listExitApps) {

        }

        @Override
        public void onResultHomePageDetail(String jsonMaster, ArrayList<JSONPageDetail> listPageDetail) {

        }

        @Override
        public void onResultJSONMaster(String jsonMaster, ArrayList<JSONCategoryDetail> listCategoryDetail, JSONMaster master) {

        }
        @Override
        public void onResultJSONDetail(String jsonDetail) {

        }


        @Override
        public void onResultJSONCatItemDetail(String layoutId, final ArrayList<JSONCategoryItemDetail> listCategoryItemDetail) {

        }

        @Override
        public void onResultJSONCatItemVSDUpdate(String layoutId, final JSONCategoryItemDetail itemDetail) {

        }

        @Override
        public void onResultJSONCalenderEventDetail(String layoutid, ArrayList<JSONCalenderEventDetail> listJSONCalenderEventDetail) {

        }

        @Override
        public void onResultSmartSearchDetail(String strKeyword, ArrayList<JSONSmartSearchDetail> detailArrayList) {

        }

        @Override
        public void onResultAudioItemDetail(String layoutId, ArrayList<JSONAudioItemDetail> listAudioItemDetail) {

        }

        @Override
        public void onResultFeedback(String strMessage) {

        }

        @Override
        public void onResultAppDetail(String layoutId, ArrayList<JSONAppsDetail> listAppsDetail) {

        }

        @Override
        public void onResultDownlaodUpdate(boolean response) {

        }


        @Override
        public void onResultFavouriteUpdate(String catID, String response) {

        }
    };

    /**
     * The back key dismisses the sheet and is then still passed to the superclass. Any exception
     * thrown while dismissing is caught and printed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (isShowing()) {
                    dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sends one bundle, holding the joined language string under "languages", as a
     * "language_change" event to both Firebase Analytics and Facebook app events. Failures are
     * only printed and never reach the confirm handler.
     */
    private void customeEventForFirebase(String languages) {
        try {
            Bundle params = new Bundle();
            params.putString("languages", languages);
            mFirebaseAnalytics.logEvent("language_change", params);

            AppEventsLogger logger = AppEventsLogger.newLogger(context);
            logger.logEvent("language_change", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
