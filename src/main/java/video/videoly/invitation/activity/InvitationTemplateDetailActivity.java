/*
 * Shows one invitation template as swipeable pages with a thumbnail strip, then a checkout panel
 * where add-ons change a running price and an order message is sent to a remotely configured URL.
 * onCreate binds views and calls refreshTemplate, which binds the item at selectedIndex of MyApp's
 * shared templateList at once, or asks templateLoader for its resource when the item's JSON or
 * name is missing. onResourceResult swaps that list for the parsed item and calls refreshTemplate
 * again. bindTemplate parses the item's JSON into TemplateData, feeds the pager and thumbnail
 * adapters, and reveals the template panel after a delay. The continue button switches to checkout
 * and runs updateAddonsAndPrice, which shares totalAmount with the add-on toggle listener.
 */
package video.videoly.invitation.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.res.AnimIds;
import app.res.StringIds;
import app.res.ResourceIds;
import app.res.LayoutIds;
import app.res.StyleIds;

import video.videoly.invitation.adapter.AddonAdapter;
import video.videoly.invitation.adapter.PagerAdapter;
import video.videoly.invitation.adapter.ThumbnailAdapter;

import video.videoly.invitation.fragment.TemplatePageFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.bumptech.glide.load.DataSource;

import video.videoly.invitation.model.AddonItem;
import video.videoly.invitation.model.TemplateData;

import app.settings.RemoteSettings;
import app.settings.RandomListHolder;
import video.videoly.invitation.model.PriceCalculator;
import app.settings.ItemGroup;
import app.settings.StoreItem;
import app.settings.ListStorage;

import app.api.ApiRequester;

import debug.DebugLog;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.request.target.Target;

import video.videoly.utils.Constants;
import video.videoly.utils.Utility;
import video.videoly.utils.TextViewCustom;
import video.videoly.utils.ZoomableImageView;
import video.videoly.videolycommonad.videolylaservices.MyApp;

import common.CacheCleaner;
import template.TemplateItem;

import ui.SystemBarHelper;
import ui.EdgeToEdgeHelper;

public class InvitationTemplateDetailActivity extends AppCompatActivity {

    ViewPager2 viewPager;
    TextViewCustom titleText;
    private ConstraintLayout templateLayout;
    private ConstraintLayout checkoutLayout;
    ImageView backButton, previewCloseButton;
    RecyclerView thumbnailList;
    TextView originalPriceText;
    LinearLayout helpLayout;
    RecyclerView addonList;
    LinearLayout continueButton;
    public Boolean stateFlag = false;
    TextView priceText;
    LinearLayout priceContainer;
    TextView discountText;
    RelativeLayout orderNowLayout;
    TextView totalPriceText;
    /**
     * Running checkout total in rupees. The continue button resets it to 0, updateAddonsAndPrice
     * sets it to the base price plus default add-ons, and the add-on listener then adds or
     * subtracts toggled prices.
     */
    public float totalAmount = 0f;
    TemplateItem selectedTemplate = null;
    /**
     * Raw list of TemplateItem objects. bindTemplate points it at
     * MyApp.getInstance().templateList, so it refers to that same shared list object rather than
     * holding its own entries.
     */
    ArrayList templates = new ArrayList();
    RequestOptions requestOptions;
    FrameLayout previewLayout;
    ZoomableImageView zoomImageView;
    ProgressBar previewProgress;
    RelativeLayout loadingLayout;
    BottomSheetDialog permissionDialog = null;
    TextView descriptionText;
    /**
     * Whether the checkout description shows in full (true) or truncated (false).
     * setDescriptionText reads it, the expand and collapse handlers flip it, and the continue
     * button resets it to collapsed.
     */
    boolean descriptionExpanded = false;
    AddonAdapter addonAdapter;
    PagerAdapter pagerAdapter;
    TemplateData templateData;
    ThumbnailAdapter thumbnailAdapter;
    /**
     * Index into templates and MyApp's templateList of the template on show. Every lookup in this
     * class goes through it, and nothing in this class assigns it after its initial 0.
     */
    int selectedIndex = 0;
    /**
     * Created in onCreate by initTemplateLoader before refreshTemplate runs, because
     * refreshTemplate and bindTemplate both send requests through it.
     */
    ApiRequester templateLoader = null;
    Dialog dialog = null;

    /**
     * Initialize templateLoader.
     */
    private void initTemplateLoader() {
        // Of all the listener callbacks, only onResourceResult does any work. The rest are empty,
        // so results that reach them are ignored here.
        templateLoader = new ApiRequester(this, new ApiRequester.ResponseListener() {
            @Override
            public void onOtherListResult(String categoryId, ArrayList templateList) {

            }

            @Override
            public void onRandomListResult(String id, RandomListHolder loadError, String message) {

            }

            @Override
            public void onAssetIdResult(String id, String message) {

            }

            @Override
            public void onResourceResult(String message) {
                // A null message leaves the loading layout on screen, and the activity stays as it
                // is.
                if (message != null) {
                    DebugLog.log("Model: " + message);

                    TemplateItem templateItem = new TemplateItem();
                    // Parses the response into store items. The log line below records how many
                    // were found.
                    ArrayList<StoreItem> list = ListStorage.loadItems(message);
                    DebugLog.log("Model: " + list.size());

                    if(!list.isEmpty()){
                        // Only the first parsed model is used. MyApp.getInstance().templateList is replaced with this
                        // single item before refreshTemplate runs again.
                        StoreItem _model = list.get(0);
                        templateItem.setId(_model.getId());
                        templateItem.setJsonId(_model.getJsonId());
                        templateItem.setCatId(_model.getCatId());
                        templateItem.setName(_model.getName());
                        templateItem.setDescription(_model.getDescription());
                        templateItem.setResURL(_model.getResUrl());
                        templateItem.setImage(_model.getImage());
                        templateItem.setItemView(_model.getItemView());
                        templateItem.setItemShare(_model.getItemShare());
                        templateItem.setItemDownload(_model.getItemDownload());
                        templateItem.setJson(_model.getJson());
                        templateItem.setDate(_model.getDate());
                        templateItem.setStatus(_model.getStatus());
                        templateItem.setTag(_model.getTag());
                        templateItem.setType(_model.getType());
                        templateItem.setQuotes(_model.getQuotes());
                        templateItem.setRewardedLock(_model.getRewardedLock());
                        templateItem.setVersionCode(_model.getVersionCode());
                        templateItem.setLanguage(_model.getLanguage());
                        templateItem.setOfferPrice(_model.getOfferPrice());
                        templateItem.setOfferPercentage(_model.getOfferPercentage());

                        templateItem.setAdItem(false);
                        MyApp.getInstance().templateList.clear();
                        MyApp.getInstance().templateList.add(templateItem);
                        // Because the list now holds only this item, refreshTemplate binds it when
                        // the parsed model supplied a non-empty JSON and name. Otherwise it sends
                        // another resource request for the same resURL.
                        refreshTemplate();
                    }else {
                        // An empty parse result closes the activity, because there is no template
                        // to show.
                        finish();
                    }
                }

            }

            @Override
            public void onItemListResult(String id, ArrayList templateList) {

            }

            @Override
            public void onRegistrationResult(boolean isSuccess) {

            }

            @Override
            public void onCampaignResult(String message, ArrayList keysList, String templateUrl) {

            }

            @Override
            public void onFeedbackResult(String message) {

            }

            @Override
            public void onJsonResult(String templateId, ArrayList sampleDataList, ItemGroup templateDetail) {

            }

            @Override
            public void onParamsListResult(String categoryId, ArrayList subCategoryList) {

            }

            @Override
            public void onTitledListResult(String status, ArrayList subCategoryItems) {

            }

            @Override
            public void onAssetListResult(String categoryId, ArrayList thumbnailList) {

            }

            @Override
            public void onPageDataResult(String status, ArrayList trendingModelArrayList) {

            }

            @Override
            public void onDateRangeResult(String status, ArrayList locationModelArrayList) {

            }

            @Override
            public void onVsdResult(String type, StoreItem templateModel) {

            }
        });
    }

    private void openFaq(View view) {
        startActivity(new Intent(this, Activityfaq.class));
    }

    private void openAppSettings(View view) {
        try {
            // Settings are opened only when the system would not show a rationale for the storage
            // permission. In that case a new request could not reach the user, so the app details
            // screen is the only route left; 1101 is the request code passed with it.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", getPackageName(), null));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                startActivityForResult(intent, 1101);
            }
            // The dialog is closed whether or not settings were opened, so the button always ends
            // the sheet.
            if (permissionDialog != null && permissionDialog.isShowing()) {
                permissionDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dismissPermissionDialog(View view) {
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }

    }

    /**
     * Paired with showPermissionDialog, which sets isBottomsheedOpen to true. Any dismissal, by
     * either button or otherwise, clears the flag here.
     */
    private static void onPermissionDialogDismissed(DialogInterface dialogInterface) {
        MyApp.getInstance().isBottomsheedOpen = false;
    }

    private void collapseDescription(TextView textView, String _text, View clickedView) {
        this.descriptionExpanded = false;
        this.setDescriptionText(textView, _text);
    }

    private void expandDescription(TextView textView, String _text, View clickedView) {
        this.descriptionExpanded = true;
        this.setDescriptionText(textView, _text);
    }

    private void showPermissionDialog() {
        this.permissionDialog = new BottomSheetDialog(this, StyleIds.bottomSheetDialogTheme);
        this.permissionDialog.setContentView(LayoutIds.dialogStoragePermission);
        // Outside touches cannot cancel the sheet, so it is closed only by its two buttons or by
        // back.
        this.permissionDialog.setCanceledOnTouchOutside(false);
        this.permissionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.permissionDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        ((ImageView) this.permissionDialog.findViewById(ResourceIds.permission_icon)).setVisibility(View.GONE);
        TextView titleView = this.permissionDialog.findViewById(ResourceIds.permission_title);
        TextView messageView = this.permissionDialog.findViewById(ResourceIds.permission_message);
        titleView.setText(StringIds.storage_permission_title);
        messageView.setText(this.getResources().getString(StringIds.storage_permission_message));
        TextView positiveButton = this.permissionDialog.findViewById(ResourceIds.permission_positive);
        TextView negativeButton = this.permissionDialog.findViewById(ResourceIds.permission_negative);
        positiveButton.setText(StringIds.open_settings);
        negativeButton.setText(StringIds.cancel);
        this.permissionDialog.findViewById(ResourceIds.permission_positive).setOnClickListener((view) -> this.openAppSettings(view));
        this.permissionDialog.findViewById(ResourceIds.permission_negative).setOnClickListener((view) -> this.dismissPermissionDialog(view));
        this.permissionDialog.show();
        MyApp.getInstance().isBottomsheedOpen = true;
        // The dismiss listener is attached after show(). It still fires on the first dismissal,
        // because dismissal can only happen after show.
        this.permissionDialog.setOnDismissListener((dialogInterface) -> onPermissionDialogDismissed(dialogInterface));
    }

    /**
     * Each call replaces the click listener with the opposite action, so taps alternate between
     * expand and collapse. Both branches use LinkMovementMethod so the underlined HTML label stays
     * interactive.
     */
    private void setDescriptionText(TextView textView, String _text) {
        if (this.descriptionExpanded) {
            textView.setText(HtmlCompat.fromHtml(_text + " <font color='#E9210A'><u>" + this.getResources().getString(StringIds.read_more) + "</u></font>", HtmlCompat.FROM_HTML_MODE_LEGACY));
            // Expanded mode removes the line limit and the ellipsis, so the whole description plus
            // the label is visible.
            textView.setMaxLines(Integer.MAX_VALUE);
            textView.setEllipsize(null);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setOnClickListener((clickedView) -> this.collapseDescription(textView, _text, clickedView));
        } else {
            textView.setText(HtmlCompat.fromHtml(_text, HtmlCompat.FROM_HTML_MODE_LEGACY));
            // truncateDescription measures the text the view currently holds, which the line above
            // has just set to the full description. The estimate is therefore based on the full
            // text's length.
            textView.setText(HtmlCompat.fromHtml(this.truncateDescription(this.descriptionText, _text), HtmlCompat.FROM_HTML_MODE_LEGACY));
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setOnClickListener((clickedView) -> this.expandDescription(textView, _text, clickedView));
        }

    }

    /**
     * Estimates how many characters fit in totalWidth by treating each character as the width of
     * "A" plus one space. For example, a width of 200 with "A" at 10 and space at 5 gives 200 /
     * 15, truncated to 13.
     */
    private int calculateMaxChars(float totalWidth, TextPaint paint) {
        float spaceWidth = paint.measureText(" ");
        float avgCharWidth = paint.measureText("A");

        return (int) (totalWidth / (avgCharWidth + spaceWidth));
    }

    private String buildEncodedLink(String templateId, String type) {

        try {
            // templateId and type are each Base64-encoded on their own before they are placed in
            // the referrer query.
            String _templateId = Base64.encodeToString(templateId.getBytes(), Base64.DEFAULT);
            String _type = Base64.encodeToString(type.getBytes(), Base64.DEFAULT);
            String referrer = "referrer=sharecamp&tmpid="+_templateId+"&type="+_type;

            // Encode referrer to ensure it's safe to send in a URL
            String encode_url = URLEncoder.encode(referrer, "utf-8");
            // The whole referrer string is URL-encoded, including its '=' and '&', so it travels
            // as a single value appended to Constants.LYRICALLY_DYNAMIC_LINK. On an encoding error the method returns "".
            return Constants.LYRICALLY_DYNAMIC_LINK+encode_url;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns HTML: the description, cut to an estimated length with "..." added when longer,
     * followed by a space and the coloured, underlined read_less label.
     */
    private String truncateDescription(TextView textView, String _text) {
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(textView.getTextSize());
        textPaint.setAntiAlias(true);

        // Estimate the available width from the text length, minus the horizontal padding
        float availableWidth = textView.getText().length() * 1.9F - textView.getPaddingLeft() - textView.getPaddingRight();

        // Get the maximum number of characters based on the available width and text size
        int maxChars = calculateMaxChars(availableWidth, textPaint) * 10;

        // If text is too long, truncate it and add ellipsis
        if (_text.length() > maxChars) {
            // A text of exactly maxChars characters is left whole; only longer texts are cut and
            // get "...".
            _text = _text.substring(0, maxChars) + "...";
        }
        String _more = "<font color='#E9210A'><u>" + this.getResources().getString(StringIds.read_less) + "</u></font>";
        return _text + " " + _more;
    }

    /**
     * Opens the full-screen preview and loads imageUrl through Glide with 12 px rounded corners.
     * The progress bar shows until the request finishes, and an exception while starting the load
     * hides the preview panel again.
     */
    public void loadPreviewImage(String imageUrl) {
        try {
            previewLayout.setVisibility(View.VISIBLE);
            requestOptions = new RequestOptions();
            requestOptions = requestOptions.transform(new RoundedCorners(12));
            previewProgress.setVisibility(View.VISIBLE);
            Glide.with(this).load(imageUrl).listener(new RequestListener<Drawable>() {

                @Override
                public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // Only BitmapDrawable results are handled in this listener, since the bitmap
                    // is needed to check orientation and to rotate it.
                    if (drawable instanceof BitmapDrawable) {
                        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                        // Landscape images are rotated to portrait before display
                        if (bitmap.getWidth() > bitmap.getHeight()) {
                            Matrix matrix = new Matrix();
                            // Rotates by -90 degrees, so a 1920x1080 bitmap becomes 1080x1920
                            // before it goes into zoomImageView.
                            matrix.postRotate(-90);
                            Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                            previewProgress.setVisibility(View.GONE);
                            previewLayout.setVisibility(View.VISIBLE);
                            zoomImageView.setImageBitmap(rotatedBitmap);
                        } else {
                            previewLayout.setVisibility(View.VISIBLE);
                            previewProgress.setVisibility(View.GONE);
                            zoomImageView.setImageBitmap(bitmap);
                        }
                    }

                    // Returning true tells Glide the result was handled, so Glide does not place
                    // the drawable into the target itself; the listener has already set the
                    // bitmap.
                    return true;
                }

                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    previewProgress.setVisibility(View.GONE);
                    // Returning false lets Glide carry on with its normal failure handling for the
                    // target after the progress bar is hidden.
                    return false;
                }

            }).apply(requestOptions).into(zoomImageView);
        } catch (Exception e) {
            previewLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Fills the checkout add-on list and computes the starting total. With no add-ons, only the
     * template's offer price is shown, and totalAmount is left as it was.
     */
    public void updateAddonsAndPrice() {
        List<AddonItem> featuresList = new ArrayList<>();
        if (templateData.getAddons() != null && !templateData.getAddons().isEmpty()) {
            featuresList = this.templateData.getAddons();
            video.videoly.utils.Settings userSession = video.videoly.utils.Settings.getInstance(this);
            try {
                // The calculator is rebuilt from the stored app data on every call and kept on
                // MyApp, where the default add-on loop below reads prices for add-ons whose
                // getPrice() is -1. A JSON error here is rethrown unchecked and is not caught in
                // this method.
                MyApp.getInstance().priceCalculator = new PriceCalculator(userSession.getAppData());
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            AddonAdapter.AddonSelectionListener addonSelectionListener = new AddonAdapter.AddonSelectionListener() {
                // Called by AddonAdapter when an add-on is switched. For example, with a total of
                // 649, turning off an add-on priced "100" gives 549. A price that cannot be parsed
                // as a float is caught and logged, and the total stays the same.
                public void onAddonToggled(Boolean added, String price) {

                    try {
                        // The price string is skipped when it is empty or equals the StringIds.free_price
                        // text. A null added flag leaves the total unchanged but still refreshes
                        // the label.
                        if (!price.isEmpty() && !price.equalsIgnoreCase(getResources().getString(StringIds.free_price))) {
                            if (added != null) {
                                if (added) {
                                    InvitationTemplateDetailActivity.this.totalAmount += Float.parseFloat(price);
                                } else {
                                    InvitationTemplateDetailActivity.this.totalAmount -= Float.parseFloat(price);
                                }
                            }

                            InvitationTemplateDetailActivity.this.totalPriceText.setText("₹" + InvitationTemplateDetailActivity.this.totalAmount);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            };
            // The adapter receives the template's offer price and resURL along with the add-ons
            // and the toggle listener.
            this.addonAdapter = new AddonAdapter(this, ((TemplateItem) templates.get(selectedIndex)).getOfferPrice(),  featuresList, ((TemplateItem) templates.get(selectedIndex)).getResURL(), addonSelectionListener);
            addonList.setAdapter(this.addonAdapter);
            addonList.setLayoutManager(new LinearLayoutManager(this));
            // The total starts from the template's base price. Add-ons flagged by isDefault() are then
            // added, except those whose getKey() is "main". For example, base 499 plus an add-on with
            // getPrice() = 100 plus one with getPrice() = -1 priced at 50 by priceCalculator gives 649.
            this.totalAmount = ((TemplateItem) templates.get(selectedIndex)).getOfferPrice();
            Iterator iterator = featuresList.iterator();

            while (iterator.hasNext()) {
                AddonItem addonItem = (AddonItem) iterator.next();
                if (addonItem.isDefault() && !addonItem.getKey().equalsIgnoreCase("main")) {
                    // A getPrice() of 0 adds nothing. A getPrice() of -1 means the price is looked up through
                    // MyApp.getInstance().priceCalculator by getKey(), and only a non-zero result is added.
                    if (addonItem.getPrice() != -1 && addonItem.getPrice() != 0) {

                        this.totalAmount += (float) addonItem.getPrice();
                    } else if (addonItem.getPrice() == -1 && MyApp.getInstance().priceCalculator.getPrice(addonItem.getKey()) != 0) {
                        this.totalAmount += (float) MyApp.getInstance().priceCalculator.getPrice(addonItem.getKey());
                    }
                }
            }

            // The label shows the float total, so a total of 649 reads as "₹649.0".
            this.totalPriceText.setText("₹" + this.totalAmount);
        } else {
            // Without add-ons, the label shows the integer offer price, with no decimal part.
            this.totalPriceText.setText("₹" + ((TemplateItem) templates.get(selectedIndex)).getOfferPrice());
        }

    }


    /**
     * Takes the item at selectedIndex from MyApp's shared list, sends a request for it through
     * templateLoader, sets the title, and parses its JSON into templateData. Only when the parsed
     * data has pages are the pager, thumbnails, prices and the delayed reveal set up; otherwise
     * the loading layout stays visible.
     */
    public void bindTemplate() {
        templates = MyApp.getInstance().templateList;
        String title = "";
        try {
            String name = ((TemplateItem) templates.get(selectedIndex)).getName();
            if (name != null) {
                // Names longer than 24 characters keep their first 23 and get "...". A
                // 30-character name becomes 26 characters, while a name of exactly 24 is kept
                // whole.
                title = name.length() > 24 ? name.substring(0, 23) + "..." : name;
                DebugLog.log("title " + title);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        templateLoader.sendVsdRequest(((TemplateItem) templates.get(selectedIndex)).getId(), "3");
        this.setTitle(title, (TemplateItem) templates.get(selectedIndex));
        templateJson = ((TemplateItem) templates.get(selectedIndex)).getJson();
        Gson gson = new Gson();
        Type type = TypeToken.getParameterized(TemplateData.class).getType();
        // Gson fills a TemplateData from the item's JSON string. getPages() and getAddons() on it
        // drive this screen and the checkout panel.
        templateData = gson.fromJson(templateJson, type);
        if (templateData.getPages() != null && !templateData.getPages().isEmpty()) {
            this.pagerAdapter = new PagerAdapter(this, templateData.getPages(), ((TemplateItem) templates.get(selectedIndex)).getResURL(),((TemplateItem) templates.get(selectedIndex)).getType());
            // The offscreen limit equals the page count, so every page stays created while the
            // user swipes.
            viewPager.setOffscreenPageLimit(templateData.getPages().size());
            viewPager.setAdapter(this.pagerAdapter);
            this.thumbnailAdapter = new ThumbnailAdapter(this, templateData.getPages(),((TemplateItem) templates.get(selectedIndex)).getResURL(), new ThumbnailAdapter.ThumbnailClickListener() {
                public void onThumbnailClick(int position) {
                    // Moving the pager also fires onPageSelected, which highlights this thumbnail
                    // and scrolls the strip to it.
                    viewPager.setCurrentItem(position);
                }
            });
            thumbnailList.setAdapter(this.thumbnailAdapter);
            thumbnailList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            int price = ((TemplateItem) templates.get(selectedIndex)).getOfferPrice();
            // Prices of 0 or less leave priceContainer hidden, as bindViews set it, so free
            // templates show no price block.
            if (price > 0) {
                this.priceContainer.setVisibility(View.VISIBLE);
                priceText.setVisibility(View.VISIBLE);
                priceText.setText("₹" + price);
                int discount = ((TemplateItem) templates.get(selectedIndex)).getOfferPercentage();
                if (discount > 0) {
                    originalPriceText.setVisibility(View.VISIBLE);
                    this.discountText.setVisibility(View.VISIBLE);
                    this.discountText.setText(discount + "% Off");
                    // Works back from the discounted price in integer maths. For example, 450 at
                    // 10% off gives 45000 / 90 = 500, and 499 at 30% off gives 49900 / 70 = 712,
                    // with the remainder dropped.
                    int originalPrice = price * 100 / (100 - discount);

                    originalPriceText.setText("₹" + originalPrice);
                } else {
                    originalPriceText.setVisibility(View.GONE);
                    this.discountText.setVisibility(View.GONE);
                }
            }

            // A Handler created here uses the current thread's looper. After 1.5 seconds it swaps
            // the loading layout for the template layout.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    InvitationTemplateDetailActivity.this.templateLayout.setVisibility(View.VISIBLE);
                    InvitationTemplateDetailActivity.this.loadingLayout.setVisibility(View.GONE);

                }
            }, 1500L);
            Utility.customEventForFirebase(this, "IN_template_open");
            // Logs the open with the template's resURL/id and name through logEvent.
            logEvent("template_download");
        }

    }

    /**
     * Records the template being shown in selectedTemplate and puts the already shortened title
     * into titleText.
     */
    public void setTitle(String title, TemplateItem selectedTemplate) {
        this.selectedTemplate = selectedTemplate;
        this.titleText.setText(title);
    }

    /**
     * Back steps out in layers: first an open preview is closed, then checkout slides back to the
     * template panel, and only then is the activity closed.
     */
    public void onBackPressed() {
        if (previewLayout.getVisibility() == View.VISIBLE) {
            previewLayout.setVisibility(View.GONE);
        }else if (this.checkoutLayout.getVisibility() == View.VISIBLE) {
            this.templateLayout.setVisibility(View.VISIBLE);
            this.checkoutLayout.setVisibility(View.GONE);
            Animation slideInRight = AnimationUtils.loadAnimation(this, AnimIds.slideInRight);
            Animation slideOutLeft = AnimationUtils.loadAnimation(this, AnimIds.slideOutLeft);
            this.templateLayout.startAnimation(slideInRight);
            this.templateLayout.setVisibility(View.VISIBLE);
            this.checkoutLayout.startAnimation(slideOutLeft);
            this.checkoutLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }

    }

    protected void onCreate(Bundle savedInstanceState) {
        // Edge-to-edge is turned on before super.onCreate and before the content view is set, so
        // the window is set up before any layout is inflated.
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        try {
            // FLAG_SECURE: block screenshots and screen recording
            if (!RemoteSettings.getInstance(this).isScreenshotAllowed()) {
                this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.setContentView(LayoutIds.activityInvitationTemplateDetail);
        EdgeToEdgeHelper.apply(this);
        SystemBarHelper.setup(this);
        SystemBarHelper.setLightStatusBar(this, false);
        SystemBarHelper.applyInsets((LinearLayout) findViewById(ResourceIds.detail_root));
        // Views must be bound and templateLoader created before refreshTemplate, because both are
        // used on the bind and request paths.
        this.bindViews();
        this.initTemplateLoader();
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                InvitationTemplateDetailActivity.this.onBackPressed();
            }
        });
        // Both panels start hidden behind the loading layout. bindTemplate's delayed runnable
        // reveals the template panel.
        this.checkoutLayout.setVisibility(View.GONE);
        this.templateLayout.setVisibility(View.GONE);
        this.loadingLayout.setVisibility(View.VISIBLE);
        if (MyApp.getInstance().templateList != null) {
            this.refreshTemplate();
        } else {
            // With no shared template list there is nothing to load, so the activity closes at
            // once.
            this.finish();
        }

        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Keeps the thumbnail strip in step with swipes. The listener is registered after
                // refreshTemplate, so a page selection that fires before bindTemplate has created
                // thumbnailAdapter would find it null.
                InvitationTemplateDetailActivity.this.thumbnailAdapter.setSelected(position);
                InvitationTemplateDetailActivity.this.thumbnailList.smoothScrollToPosition(position);
            }
        });
        continueButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Utility.customEventForFirebase(InvitationTemplateDetailActivity.this, "IN_template_continue");
                // The total is reset before updateAddonsAndPrice. When the template has no
                // add-ons, it then stays 0 while the label shows the offer price.
                InvitationTemplateDetailActivity.this.totalAmount = 0.0F;
                if (InvitationTemplateDetailActivity.this.pagerAdapter.getFragment(viewPager.getCurrentItem()) != null && InvitationTemplateDetailActivity.this.pagerAdapter.getFragment(viewPager.getCurrentItem()) instanceof TemplatePageFragment) {
                    // The current page fragment's onPause is called directly so the page is paused
                    // while the checkout panel covers it.
                    InvitationTemplateDetailActivity.this.pagerAdapter.getFragment(viewPager.getCurrentItem()).onPause();
                }

                descriptionExpanded = false;

                Animation slideInRight = AnimationUtils.loadAnimation(InvitationTemplateDetailActivity.this, AnimIds.slideInRight);
                Animation slideOutLeft = AnimationUtils.loadAnimation(InvitationTemplateDetailActivity.this, AnimIds.slideOutLeft);
                InvitationTemplateDetailActivity.this.templateLayout.startAnimation(slideOutLeft);
                InvitationTemplateDetailActivity.this.templateLayout.setVisibility(View.GONE);
                InvitationTemplateDetailActivity.this.checkoutLayout.startAnimation(slideInRight);
                InvitationTemplateDetailActivity.this.checkoutLayout.setVisibility(View.VISIBLE);
                InvitationTemplateDetailActivity.this.updateAddonsAndPrice();

                // The description is shown only when it is non-empty, starting collapsed because
                // descriptionExpanded was reset above.
                if(templates != null && templates.get(selectedIndex) != null && !((TemplateItem) templates.get(selectedIndex)).getDescription().isEmpty()) {
                    descriptionText.setVisibility(View.VISIBLE);
                    setDescriptionText(descriptionText, ((TemplateItem) templates.get(selectedIndex)).getDescription());

                }else {
                    descriptionText.setVisibility(View.GONE);
                }
            }
        });
        // MyApp's templateDetailShown flag is set here and cleared in onDestroy, so it holds true
        // only while this activity exists.
        MyApp.getInstance().templateDetailShown = true;

        orderNowLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {

                    Utility.customEventForFirebase(InvitationTemplateDetailActivity.this, "IN_template_order_now");
                    // Collects the names of the selected add-ons as lines of the form "- *name*".
                    // Selecting A and B gives "\n- *A*\n- *B*\n".
                    String feature_list = "\n";
                    if (addonAdapter != null) {
                        for (AddonItem addonItem : addonAdapter.items) {
                            if (addonItem.isSelected()) {
                                feature_list = feature_list + "- *"+addonItem.getName()+"*\n" ;
                            }
                        }
                    }

                    // The link is built from the template's resURL and type, not from its id.
                    String url = buildEncodedLink(((TemplateItem) templates.get(selectedIndex)).getResURL(), ((TemplateItem) templates.get(selectedIndex)).getType());
                    String share_message = RemoteSettings.getInstance(InvitationTemplateDetailActivity.this).getOrderNowMessage();


                    // Fills the placeholders in the remotely supplied order message.
                    // {{template_id}} takes the resURL, and {{total_price}} takes the label text
                    // as shown, for example "₹649.0".
                    share_message = share_message.replace("{{template_name}}",  ((TemplateItem)templates.get(selectedIndex)).getName());
                    share_message = share_message.replace("{{template_link}}", url);

                    String message = share_message.replace("{{template_id}}",  ((TemplateItem)templates.get(selectedIndex)).getResURL());
                    message = message.replace("{{total_price}}", totalPriceText.getText().toString());
                    message = message.replace("{{features_list}}", feature_list);

                    // The whole message is URI-encoded and appended to the remote action URL. An
                    // empty base URL ends the click without opening anything.
                    String _msg = Uri.encode(message);

                    String enquiry_base = RemoteSettings.getInstance(InvitationTemplateDetailActivity.this).getOrderNowActionUrl();
                    if(enquiry_base.equals("")){
                        return;
                    }
                    String enquiry_url = enquiry_base+_msg;
                    // Any exception while the message is built or the portal is opened is logged,
                    // and the click does nothing more.
                    Utility.openPortal(InvitationTemplateDetailActivity.this, "", enquiry_url);

                } catch (Exception e) {
                    DebugLog.logTag("ex: ", e.getMessage());
                    e.printStackTrace();
                }
            }
        });

    }

    protected void onDestroy() {
        try {
            // Clears caches and the templateDetailShown flag, asks for garbage collection, and
            // removes cached invitation files. Any exception is logged, so super.onDestroy always
            // runs.
            CacheCleaner.clear(this);

            MyApp.getInstance().templateDetailShown = false;
            System.gc();
            Runtime.getRuntime().gc();
            clearCachedFiles();
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar home button calls the base back handling directly, skipping the layered
            // preview and checkout steps in onBackPressed.
            super.onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    protected void onPause() {
        super.onPause();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result decides the outcome; the loop just logs every permission with its
        // result.
        if (grantResults.length > 0) {
            for (int i = 0; i < permissions.length; ++i) {
                DebugLog.log("permissions: " + permissions[i] + " => " + grantResults[i]);
            }
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // When permission is granted while the template panel is visible, the current
                // page's pageView click is replayed, so the action that asked for the permission
                // runs again.
                if (this.pagerAdapter != null && this.pagerAdapter.getFragment(viewPager.getCurrentItem()) != null && this.pagerAdapter.getFragment(viewPager.getCurrentItem()) instanceof TemplatePageFragment && templateLayout.getVisibility() == View.VISIBLE) {
                    ((TemplatePageFragment) this.pagerAdapter.getFragment(viewPager.getCurrentItem())).pageView.callOnClick();
                }
            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                // When permission is denied and the system will not show a rationale, further
                // requests would not reach the user, so the settings sheet is offered instead.
                this.showPermissionDialog();
            }
        }
    }

    protected void onResume() {
        // Runs before super.onResume. If checkout is on screen, the current page fragment is
        // paused again so it stays paused behind the checkout panel.
        if (this.pagerAdapter != null && this.pagerAdapter.getFragment(viewPager.getCurrentItem()) != null && this.pagerAdapter.getFragment(viewPager.getCurrentItem()) instanceof TemplatePageFragment && checkoutLayout.getVisibility() == View.VISIBLE) {
            this.pagerAdapter.getFragment(viewPager.getCurrentItem()).onPause();
        }

        super.onResume();
    }

    String templateJson;


    /**
     * When MyApp's list is null or empty, nothing happens and the loading layout stays up. An item
     * lacking JSON or name triggers a resource request, whose reply comes back through
     * onResourceResult.
     */
    public void refreshTemplate() {
        if (MyApp.getInstance() != null && MyApp.getInstance().templateList != null && MyApp.getInstance().templateList.size() > selectedIndex) {
            TemplateItem templateItem = (TemplateItem) MyApp.getInstance().templateList.get(selectedIndex);
            if (templateItem != null && templateItem.getJson() != null && !templateItem.getJson().isEmpty() && templateItem.getName() != null && !templateItem.getName().isEmpty()) {
                bindTemplate();
            } else {
                templateLoader.sendResourceUrlRequest(((TemplateItem) MyApp.getInstance().templateList.get(selectedIndex)).getResURL());
            }
        } else if (MyApp.getInstance() != null && MyApp.getInstance().templateList != null && !MyApp.getInstance().templateList.isEmpty()) {
            templateLoader.sendResourceUrlRequest(((TemplateItem) MyApp.getInstance().templateList.get(selectedIndex)).getResURL());
        }
    }


    /**
     * Deletes the direct entries of filesDir/.viddata/invitation. File.delete does not remove a
     * directory that still has contents, so nested folders that are not empty remain.
     */
    public void clearCachedFiles() {
        File dir = new File(this.getFilesDir(), ".viddata/invitation");
        File[] templateIds = (new File(dir.getAbsolutePath())).listFiles();
        if (templateIds != null) {
            for (File deleteCachedPath : templateIds) {
                if (deleteCachedPath.exists()) {
                    deleteCachedPath.delete();
                }
            }
        }

    }

    public void bindViews() {
        this.viewPager = findViewById(ResourceIds.detail_view_pager);
        this.titleText = findViewById(ResourceIds.title_text);
        this.templateLayout = findViewById(ResourceIds.template_layout);
        this.loadingLayout = findViewById(ResourceIds.loading_layout);
        this.checkoutLayout = findViewById(ResourceIds.checkout_layout);
        this.thumbnailList = findViewById(ResourceIds.thumbnail_list);
        this.helpLayout = findViewById(ResourceIds.help_layout);
        this.backButton = findViewById(ResourceIds.back_button);
        this.originalPriceText = findViewById(ResourceIds.original_price_text);
        this.continueButton = findViewById(ResourceIds.continue_button);
        descriptionText = findViewById(ResourceIds.description_text);
        priceText = findViewById(ResourceIds.price_text);
        orderNowLayout = findViewById(ResourceIds.order_now_layout);
        discountText = findViewById(ResourceIds.discount_text);
        addonList = findViewById(ResourceIds.addon_list);
        priceContainer = findViewById(ResourceIds.price_container);
        priceContainer.setVisibility(View.GONE);
        totalPriceText = findViewById(ResourceIds.total_price_text);
        // Adds strike-through to the original price once, here, so later text updates keep it
        // crossed out.
        originalPriceText.setPaintFlags(originalPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        previewLayout = findViewById(ResourceIds.preview_layout);
        zoomImageView = findViewById(ResourceIds.zoom_image_view);

        previewProgress = findViewById(ResourceIds.preview_progress);
        previewCloseButton = findViewById(ResourceIds.preview_close_button);
        previewLayout.setVisibility(View.GONE);
        previewProgress.setVisibility(View.GONE);
        // The close button only hides the preview. The last loaded image stays in zoomImageView
        // until the next load replaces it.
        previewCloseButton.setOnClickListener(view -> previewLayout.setVisibility(View.GONE));
        this.helpLayout.setOnClickListener((view) -> this.openFaq(view));

    }

    /**
     * Sends the action with the template's "resURL/id" and its name, cut to 35 characters when it
     * is 36 or longer. Failures, such as a null name, are logged and never reach the caller.
     */
    private void logEvent(String action) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("video_id", ((TemplateItem) templates.get(selectedIndex)).getResURL() + "/" + ((TemplateItem) templates.get(selectedIndex)).getId());
            bundle.putString("video_name", ((TemplateItem) templates.get(selectedIndex)).getName().length() < 36 ? ((TemplateItem) templates.get(selectedIndex)).getName() : ((TemplateItem) templates.get(selectedIndex)).getName().substring(0, 35));
            Utility.customEventForFirebase(InvitationTemplateDetailActivity.this, action, bundle);
            AppEventsLogger.newLogger(InvitationTemplateDetailActivity.this).logEvent(action, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
