/*
 * Builds the scrolling home screen from PageItemModel rows; each row's item type picks both a
 * RecyclerView view type and a bind branch. Most sections fill a nested RecyclerView with a child
 * adapter. They also set a title, an optional description and icon, and a see-all button that
 * opens another activity. Sections with missing, mistyped or empty data are collapsed to zero
 * height by hideItemView, and restoreItemView, run first in every bind, gives a reused holder its
 * saved height back. Native ad rows load an AdMob ad once through loadNative, cache it on the
 * PageItemModel, and redraw it on later binds through populateNativeAdView.
 */
package video.videoly.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.galvorix.CalendarActivity;
import com.galvorix.agendacalendarview.ReadEventData;
import com.solririo.gamezop.AdapterGamezop;
import com.solririo.gamezop.GameZopActivity;
import com.solririo.gamezop.JSONGameDetail;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.lib.json.JSONAppsDetail;
import com.lib.json.JSONAudioItemDetail;
import com.lib.json.JSONCalenderEventDetail;
import com.lib.json.JSONCategoryDetail;
import com.lib.json.JSONCategoryItemDetail;
import com.lib.json.JSONExitApps;
import com.lib.json.JSONGroupApps;
import com.lib.json.JSONMaster;
import com.lib.json.JSONPageDetail;
import com.lib.json.JSONPageItemDetail;
import com.lib.json.JSONSmartSearchDetail;
import com.lib.json.JSONSpecialApps;
import com.lib.las.LASCommanClass;
import com.lib.util.Logger;
import com.smarteist.autoimageslider.SliderView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import video.videoly.R;
import video.videoly.activity.ExtraItemActivity;
import video.videoly.activity.SearchActivity;
import video.videoly.dialog.FeedbackDialog;
import video.videoly.downloder.ModelVideoItems;
import video.videoly.inapp.IAPHelper;
import video.videoly.model.PageItemModel;
import video.videoly.videolycommonad.videolyadservices.AdPlacement;
import video.videoly.videolycommonad.videolyadservices.Videoly_AdModel;
import video.videoly.videolycommonad.videolyadservices.Videoly_LASPrefbs;
import video.videoly.videolycommonad.videolyadservices.Videoly_RevenueSetting;
import video.videoly.videolycommonad.videolylaservices.MyApp;

/**
 * Several holder classes share the base RecyclerView.ViewHolder type, so every bind branch casts
 * the holder to the class that onCreateViewHolder made for that view type. Those casts hold only
 * while getItemViewType and onCreateViewHolder keep the same number-to-holder mapping.
 */
public class AdapterHomePage extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final LayoutInflater Inflater;
    /**
     * The rows the adapter renders. This is the same list object the caller passed to the
     * constructor, so updateDataSet edits the caller's list in place.
     */
    ArrayList<PageItemModel> dataSet;
    /**
     * Used for inflating, Glide, preferences and ad loading. The native ad code casts it to
     * Activity, so the adapter must be built with an Activity context whenever NATIVE rows can
     * appear.
     */
    Context mContext;
    /**
     * Created in initlasservices with the listener declared near the end of the class.
     */
    LASCommanClass lascomman;

    /**
     * The constructor connects the data service helper at once, so lascomman is set before any
     * bind happens.
     */
    public AdapterHomePage(ArrayList<PageItemModel> data, Context mContext) {
        this.dataSet = data;
        this.mContext = mContext;
        Inflater = LayoutInflater.from(mContext);
        initlasservices();
        Logger.logger("updateDataSet and AdapterHomePage ");
    }

    /**
     * Called from the constructor; calling it again replaces lascomman with a new LASCommanClass
     * bound to the same listener object.
     */
    public void initlasservices() {
        lascomman = new LASCommanClass(mContext, onLASCommanClassListener);
    }

    /**
     * Replaces the rows in place and redraws all of them with notifyDataSetChanged. clear() runs
     * before addAll, so passing dataSet itself as modelArrayList leaves the adapter empty.
     */
    public void updateDataSet(ArrayList<PageItemModel> modelArrayList) {
        Logger.logger("updateDataSet and list size ... 1");
        this.dataSet.clear();
        this.dataSet.addAll(modelArrayList);
        Logger.logger("updateDataSet and list size ... 2");
        notifyDataSetChanged();
        Logger.logger("updateDataSet and list size ... 3");
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Logger.logger("onCreateViewHolder in AdapterHomePage ");

        View view;
        switch (viewType) {

            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hp_templates_item_adapter, parent, false);
                return new TemplatesViewHolder(view);
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hp_slider_item_adapter, parent, false);
                return new SliderViewHolder(view);
            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hp_templates_item_adapter, parent, false);
                return new TemplatesViewHolder(view);
            case 3:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hp_templates_item_adapter, parent, false);
                return new TemplatesViewHolder(view);
            case 4:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hp_feedback_item_adapter, parent, false);
                return new FeedbackViewHolder(view);
            case 5:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hp_templates_item_adapter, parent, false);
                return new TemplatesViewHolder(view);
            case 6:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hp_templates_item_adapter, parent, false);
                return new TemplatesViewHolder(view);
            case 7:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hp_templates_item_adapter, parent, false);
                return new TemplatesViewHolder(view);
            case 8:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hp_templates_item_adapter, parent, false);
                return new TemplatesViewHolder(view);
            case 9:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hp_templates_item_adapter, parent, false);
                return new TemplatesViewHolder(view);
            case 10:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hp_toolstag_item_adapter, parent, false);
                return new ToolsViewHolder(view);
            case 11:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hp_templates_item_adapter, parent, false);
                return new TemplatesViewHolder(view);
            case 12:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hp_templates_item_adapter, parent, false);
                return new TemplatesViewHolder(view);
            case 13:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hp_native_item_adapter, parent, false);
                return new NativeViewHolder(view);
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hp_templates_item_adapter, parent, false);
                return new TemplatesViewHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        switch (dataSet.get(position).getItemType()) {
            case TEMPLATES:
                return 0;
            case SLIDER:
                return 1;
            case HASHTAG:
                return 2;
            case CALENDER:
                return 3;
            case FEEDBACK:
                return 4;
            case IMAGELIST:
                return 5;
            case SEARCH:
                return 6;
            case WALLPAPER:
                return 7;
            case QUOTES:
                return 8;
            case GAME:
                return 9;
            case TOOLSTAG:
                return 10;
            // GRID maps to 12 and VTEMPLATES to 11. The numbers only need to be distinct and to
            // match the cases in onCreateViewHolder.
            case GRID:
                return 12;
            case VTEMPLATES:
                return 11;
            case NATIVE:
                return 13;
        }
        // Reached only for an item type without a case above. onCreateViewHolder's default turns
        // -1 into a templates holder, and onBindViewHolder's default collapses that row.
        return -1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Must run before any branch. A recycled holder may still have height 0 from a row
        // collapsed earlier, and the branches only ever collapse rows, never re-expand them.
        restoreItemView(viewHolder);
        switch (dataSet.get(position).getItemType()) {
            case TEMPLATES:
                SetVerticalOrHorizontalTemplates(JSONPageDetail.ItemType.TEMPLATES, viewHolder, position);
                break;
            // The card starts hidden and is shown only when the section is a SLIDER with at least
            // one page item; in every other case the whole row collapses.
            case SLIDER: {
                SliderViewHolder sliderViewHolder = (SliderViewHolder) viewHolder;
                sliderViewHolder.cv_slider.setVisibility(View.GONE);
                JSONPageDetail jsonHomePageDetail = dataSet.get(position).getListSSDetail();
                if (jsonHomePageDetail != null) {
                    if (jsonHomePageDetail.getType() == JSONPageDetail.ItemType.SLIDER) {
                        ArrayList<JSONPageItemDetail> jsonHomePageItemDetailArrayList = jsonHomePageDetail.getHomePageItemDetail();
                        if (jsonHomePageItemDetailArrayList != null && jsonHomePageItemDetailArrayList.size() > 0) {
                            sliderViewHolder.cv_slider.setVisibility(View.VISIBLE);
                            // With exactly one image, the slider gets its adapter with the second
                            // argument false and auto-cycling stopped. Two or more images get the
                            // plain setter and cycle automatically, with a 4 second scroll time.
                            if (jsonHomePageItemDetailArrayList.size() == 1) {
                                AdapterSlider adt = new AdapterSlider(mContext, jsonHomePageItemDetailArrayList);
                                sliderViewHolder.slider_images.setSliderAdapter(adt, false);
                                sliderViewHolder.slider_images.stopAutoCycle();
                            } else {
                                AdapterSlider adt = new AdapterSlider(mContext, jsonHomePageItemDetailArrayList);
                                sliderViewHolder.slider_images.setSliderAdapter(adt);
                                sliderViewHolder.slider_images.startAutoCycle();
                                sliderViewHolder.slider_images.setAutoCycleDirection(2);
                                sliderViewHolder.slider_images.setScrollTimeInSec(4);
                            }
                        } else {
                            hideItemView(viewHolder);
                        }
                    } else {
                        hideItemView(viewHolder);
                    }
                } else {
                    hideItemView(viewHolder);
                }
            }
            break;
            case HASHTAG:
                SetVerticalOrHorizontalHashTag(JSONPageDetail.ItemType.HASHTAG, viewHolder, position);
                break;
            // Unlike the other template-layout sections, this one shows txt_add_event. That view
            // opens CalendarActivity with isEventOpen set to true, while the see-all button opens
            // it without that extra.
            case CALENDER: {
                TemplatesViewHolder templatesViewHolder = (TemplatesViewHolder) viewHolder;
                templatesViewHolder.ll_item_templates.setVisibility(View.GONE);
                templatesViewHolder.txt_add_event.setVisibility(View.VISIBLE);
                boolean flag = true;
                JSONPageDetail jsonHomePageDetail = dataSet.get(position).getListSSDetail();
                ArrayList<JSONCalenderEventDetail> list = jsonHomePageDetail != null ? jsonHomePageDetail.getCalenderEventDetail() : null;
                if (list != null) {
                    if (jsonHomePageDetail.getType() == JSONPageDetail.ItemType.CALENDER) {
                        // readEvent fills the static ReadEventData.eventList from the section's
                        // event list. The row stays visible only if that static list ends up
                        // non-empty, so the outcome depends on state shared through ReadEventData
                        // rather than on a return value.
                        ReadEventData event = new ReadEventData(mContext);
                        event.readEvent(flag, list);

                        if (ReadEventData.eventList != null && ReadEventData.eventList.size() > 0) {
                            templatesViewHolder.tv_item_name.setText(jsonHomePageDetail.getName());
                            // An empty description hides its line, and a non-empty one is set and
                            // shown. Setting visibility both ways also clears whatever state the
                            // holder kept from the row it showed before.
                            if (jsonHomePageDetail.getDesc().equals("")) {
                                templatesViewHolder.tv_item_desc.setVisibility(View.GONE);
                            } else {
                                templatesViewHolder.tv_item_desc.setVisibility(View.VISIBLE);
                                templatesViewHolder.tv_item_desc.setText(jsonHomePageDetail.getDesc());
                            }
                            templatesViewHolder.iv_see_all.setOnClickListener(view -> {
                                Intent intent = new Intent(view.getContext(), CalendarActivity.class);
                                view.getContext().startActivity(intent);
                            });
                            // Sorts the shared static list in place by the elements' natural
                            // ordering, before AdapterCalender receives that same list object.
                            Collections.sort(ReadEventData.eventList);

                            // Builds one horizontal row of events. A fresh layout manager and
                            // adapter are created on every bind rather than kept on the holder.
                            StaggeredGridLayoutManager gridLayoutManager_1 = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
                            templatesViewHolder.recyclerView.setLayoutManager(gridLayoutManager_1);
                            templatesViewHolder.recyclerView.setNestedScrollingEnabled(true);

                            AdapterCalender adapter = new AdapterCalender(mContext, ReadEventData.eventList);
                            templatesViewHolder.recyclerView.setAdapter(adapter);

                            templatesViewHolder.ll_item_templates.setVisibility(View.VISIBLE);

                            templatesViewHolder.txt_add_event.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View view) {
                                    Intent intent = new Intent(view.getContext(), CalendarActivity.class);
                                    intent.putExtra("isEventOpen", true);
                                    view.getContext().startActivity(intent);
                                }
                            });
                        } else {
                            hideItemView(viewHolder);
                        }
                    } else {
                        hideItemView(viewHolder);
                    }
                } else {
                    hideItemView(viewHolder);
                }
            }
            break;
            // Feedback rows never collapse. The three rate captions appear only when the
            // getIsPlayRate preference is true and are hidden otherwise, so a reused holder never
            // keeps a stale state.
            case FEEDBACK: {
                FeedbackViewHolder feedbackViewHolder = (FeedbackViewHolder) viewHolder;
                feedbackViewHolder.ll_item_feedback.setVisibility(View.VISIBLE);
                if (Videoly_LASPrefbs.getInstance(mContext).getIsPlayRate()) {
                    feedbackViewHolder.txt_fb_bad_rate.setVisibility(View.VISIBLE);
                    feedbackViewHolder.txt_fb_good_rate.setVisibility(View.VISIBLE);
                    feedbackViewHolder.txt_fb_excellent_rate.setVisibility(View.VISIBLE);
                } else {
                    feedbackViewHolder.txt_fb_bad_rate.setVisibility(View.GONE);
                    feedbackViewHolder.txt_fb_good_rate.setVisibility(View.GONE);
                    feedbackViewHolder.txt_fb_excellent_rate.setVisibility(View.GONE);
                }
                // All five rating buttons follow one pattern with a different FEEDBACK value. A
                // tap opens a dialog only while MyApp's isBottomsheedOpen is false, sets the flag
                // true after show, and the dismiss listener sets it back. A tap on any button
                // while a dialog is up therefore does nothing.
                feedbackViewHolder.ll_fb_terrible.setOnClickListener(view -> {
                    if (!MyApp.getInstance().isBottomsheedOpen) {
                        FeedbackDialog dialog = new FeedbackDialog(mContext, R.style.RoundedCornersDialogFeedback, FeedbackDialog.FEEDBACK.TERRIBLE, false);
                        dialog.show();
                        dialog.setOnDismissListener(dialog1 -> MyApp.getInstance().isBottomsheedOpen = false);
                        MyApp.getInstance().isBottomsheedOpen = true;
                    }
                });
                feedbackViewHolder.ll_fb_bad.setOnClickListener(view -> {
                    if (!MyApp.getInstance().isBottomsheedOpen) {
                        FeedbackDialog dialog = new FeedbackDialog(mContext, R.style.RoundedCornersDialogFeedback, FeedbackDialog.FEEDBACK.BAD, false);
                        dialog.show();
                        dialog.setOnDismissListener(dialog1 -> MyApp.getInstance().isBottomsheedOpen = false);
                        MyApp.getInstance().isBottomsheedOpen = true;
                    }
                });
                feedbackViewHolder.ll_fb_okay.setOnClickListener(view -> {
                    if (!MyApp.getInstance().isBottomsheedOpen) {
                        FeedbackDialog dialog = new FeedbackDialog(mContext, R.style.RoundedCornersDialogFeedback, FeedbackDialog.FEEDBACK.OKAY, false);
                        dialog.show();
                        dialog.setOnDismissListener(dialog1 -> MyApp.getInstance().isBottomsheedOpen = false);
                        MyApp.getInstance().isBottomsheedOpen = true;
                    }
                });
                feedbackViewHolder.ll_fb_good.setOnClickListener(view -> {
                    if (!MyApp.getInstance().isBottomsheedOpen) {
                        FeedbackDialog dialog = new FeedbackDialog(mContext, R.style.RoundedCornersDialogFeedback, FeedbackDialog.FEEDBACK.GOOD, false);
                        dialog.show();
                        dialog.setOnDismissListener(dialog1 -> MyApp.getInstance().isBottomsheedOpen = false);
                        MyApp.getInstance().isBottomsheedOpen = true;
                    }
                });
                feedbackViewHolder.ll_fb_excellent.setOnClickListener(view -> {
                    if (!MyApp.getInstance().isBottomsheedOpen) {
                        FeedbackDialog dialog = new FeedbackDialog(mContext, R.style.RoundedCornersDialogFeedback, FeedbackDialog.FEEDBACK.EXCELLENT, false);
                        dialog.show();
                        dialog.setOnDismissListener(dialog1 -> MyApp.getInstance().isBottomsheedOpen = false);
                        MyApp.getInstance().isBottomsheedOpen = true;
                    }
                });
            }
            break;
            // Shows the section's page items in a single horizontal row with AdapterImageList. The
            // see-all button is hidden and no icon is loaded for this section type.
            case IMAGELIST: {
                TemplatesViewHolder templatesViewHolder = (TemplatesViewHolder) viewHolder;
                templatesViewHolder.ll_item_templates.setVisibility(View.GONE);
                templatesViewHolder.txt_add_event.setVisibility(View.GONE);
                JSONPageDetail jsonHomePageDetail = dataSet.get(position).getListSSDetail();
                if (jsonHomePageDetail != null) {
                    if (jsonHomePageDetail.getType() == JSONPageDetail.ItemType.IMAGELIST) {
                        ArrayList<JSONPageItemDetail> arrayList = jsonHomePageDetail.getHomePageItemDetail();
                        if (arrayList != null && arrayList.size() > 0) {
                            templatesViewHolder.tv_item_name.setText(jsonHomePageDetail.getName());
                            if (jsonHomePageDetail.getDesc().equals("")) {
                                templatesViewHolder.tv_item_desc.setVisibility(View.GONE);
                            } else {
                                templatesViewHolder.tv_item_desc.setVisibility(View.VISIBLE);
                                templatesViewHolder.tv_item_desc.setText(jsonHomePageDetail.getDesc());
                            }
                            templatesViewHolder.iv_see_all.setVisibility(View.GONE);

                            StaggeredGridLayoutManager gridLayoutManager_1 = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
                            templatesViewHolder.recyclerView.setLayoutManager(gridLayoutManager_1);
                            templatesViewHolder.recyclerView.setNestedScrollingEnabled(true);

                            AdapterImageList adapter = new AdapterImageList(mContext, arrayList);
                            templatesViewHolder.recyclerView.setAdapter(adapter);

                            templatesViewHolder.ll_item_templates.setVisibility(View.VISIBLE);
                        } else {
                            hideItemView(viewHolder);
                        }
                    } else {
                        hideItemView(viewHolder);
                    }
                } else {
                    hideItemView(viewHolder);
                }
            }
            break;
            // Driven by MyApp's searchItem list rather than by the section's JSONPageDetail. The
            // row collapses when that list is null or empty.
            case SEARCH: {
                TemplatesViewHolder templatesViewHolder = (TemplatesViewHolder) viewHolder;
                templatesViewHolder.ll_item_templates.setVisibility(View.GONE);
                templatesViewHolder.txt_add_event.setVisibility(View.GONE);
                if (MyApp.getInstance().searchItem != null && MyApp.getInstance().searchItem.size() > 0) {
                    templatesViewHolder.ll_item_templates.setVisibility(View.VISIBLE);
                    templatesViewHolder.rl_header.setVisibility(View.VISIBLE);
                    templatesViewHolder.iv_see_all.setVisibility(View.GONE);
                    templatesViewHolder.tv_item_name.setVisibility(View.GONE);
                    // The title is hidden and the description line carries a fixed heading in its
                    // place.
                    templatesViewHolder.tv_item_desc.setVisibility(View.VISIBLE);
                    templatesViewHolder.tv_item_desc.setText("Recent search...");

                    StaggeredGridLayoutManager gridLayoutManager_1 = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
                    templatesViewHolder.recyclerView.setLayoutManager(gridLayoutManager_1);
                    templatesViewHolder.recyclerView.setNestedScrollingEnabled(true);

                    AdapterSearchHistory adapter = new AdapterSearchHistory(mContext, MyApp.getInstance().searchItem);
                    // Hands the heading TextView to AdapterSearchHistory, together with the shared
                    // searchItem list object itself.
                    adapter.setHeadingView(templatesViewHolder.tv_item_desc);
                    templatesViewHolder.recyclerView.setAdapter(adapter);
                } else {
                    hideItemView(viewHolder);
                }
            }
            break;
            // Copies each JSONCategoryItemDetail field by field into a ModelVideoItems, may slip
            // one ad item into the sequence, and passes the result to AdapterContainerExtra.
            case WALLPAPER: {
                TemplatesViewHolder templatesViewHolder = (TemplatesViewHolder) viewHolder;
                templatesViewHolder.ll_item_templates.setVisibility(View.GONE);
                templatesViewHolder.txt_add_event.setVisibility(View.GONE);
                JSONPageDetail jsonHomePageDetail = dataSet.get(position).getListSSDetail();
                if (jsonHomePageDetail != null) {
                    if (jsonHomePageDetail.getType() == JSONPageDetail.ItemType.WALLPAPER) {
                        ArrayList<JSONCategoryItemDetail> arrayList = jsonHomePageDetail.getTemplatesItemDetail();
                        if (arrayList != null && arrayList.size() > 0) {
                            // i counts the content items copied so far. It is compared after each
                            // copy, so an ad position of n places the ad directly after the n-th
                            // item.
                            int i = 0;
                            // add ad item
                            ArrayList<ModelVideoItems> modelVideoListItems = new ArrayList<>();
                            for (JSONCategoryItemDetail jsonSSItemDetail : arrayList) {
                                ModelVideoItems model = new ModelVideoItems();
                                model.setId(jsonSSItemDetail.getId());
                                model.setJsonId(jsonSSItemDetail.getJsonId());
                                model.setCatId(jsonSSItemDetail.getCatId());
                                model.setName(jsonSSItemDetail.getName());
                                model.setDescription(jsonSSItemDetail.getDescription());
                                model.setResURL(jsonSSItemDetail.getResURL());
                                model.setImage(jsonSSItemDetail.getImage());
                                model.setItemView(jsonSSItemDetail.getItemView());
                                model.setItemShare(jsonSSItemDetail.getItemShare());
                                model.setItemDownload(jsonSSItemDetail.getItemDownload());
                                model.setJson(jsonSSItemDetail.getJson());
                                model.setDate(jsonSSItemDetail.getDate());
                                model.setStatus(jsonSSItemDetail.getStatus());
                                model.setTag(jsonSSItemDetail.getTag());
                                model.setType(jsonSSItemDetail.getType());
                                model.setQuotes(jsonSSItemDetail.getQuotes());
                                model.setRewardedLock(jsonSSItemDetail.getRewardedLock());
                                model.setVersionCode(jsonSSItemDetail.getVersionCode());
                                modelVideoListItems.add(model);
                                i++;
                                // The ad item is added only when all of these hold: the section
                                // has ad details, IAPHelper.getIsLyPro returns false, the ad image
                                // and URL are both non-empty, and the position matches. Example:
                                // adPosition 3 with 5 items gives item1, item2, item3, ad, item4,
                                // item5. adPosition 0 or 6 adds no ad, and at most one ad is
                                // inserted because i takes each value once.
                                if (jsonHomePageDetail.getPageAdsDetail() != null && !IAPHelper.getIsLyPro(mContext)) {
                                    if (jsonHomePageDetail.getPageAdsDetail().getAdPosition() == i && !jsonHomePageDetail.getPageAdsDetail().getAdImages().equals("") && !jsonHomePageDetail.getPageAdsDetail().getAdUrl().equals("")) {
                                        ModelVideoItems modelItem = new ModelVideoItems();
                                        modelItem.setAdItem(true);
                                        modelItem.setLocalAdImage(jsonHomePageDetail.getPageAdsDetail().getAdImages());
                                        modelItem.setLocalAdUrl(jsonHomePageDetail.getPageAdsDetail().getAdUrl());
                                        modelVideoListItems.add(modelItem);
                                    }
                                }
                            }

                            StaggeredGridLayoutManager gridLayoutManager_1 = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
                            templatesViewHolder.recyclerView.setLayoutManager(gridLayoutManager_1);
                            templatesViewHolder.recyclerView.setNestedScrollingEnabled(true);

                            ArrayList modelArrayLists = new ArrayList<>();
                            // The adapter tag is the section name prefixed with WallpaperHome-; a
                            // section named Nature gives WallpaperHome-Nature.
                            AdapterContainerExtra adapter = new AdapterContainerExtra(mContext, modelVideoListItems, R.layout.item_extra_for_adapter, "WallpaperHome-" + jsonHomePageDetail.getName(), modelArrayLists);
                            templatesViewHolder.recyclerView.setAdapter(adapter);

                            templatesViewHolder.tv_item_name.setText(jsonHomePageDetail.getName());
                            if (jsonHomePageDetail.getDesc().equals("")) {
                                templatesViewHolder.tv_item_desc.setVisibility(View.GONE);
                            } else {
                                templatesViewHolder.tv_item_desc.setVisibility(View.VISIBLE);
                                templatesViewHolder.tv_item_desc.setText(jsonHomePageDetail.getDesc());
                            }
                            if (jsonHomePageDetail.getIcon().equals("")) {
                                templatesViewHolder.iv_item_icon.setVisibility(View.GONE);
                            } else {
                                templatesViewHolder.iv_item_icon.setVisibility(View.VISIBLE);
                                // Example: an icon value of icon.png gives BaseURL1 followed by
                                // 1_APP_ASSETS/ssimg/icon.png, since File.separator is a slash on
                                // Android.
                                String imageURL = MyApp.getInstance().BaseURL1 + "1_APP_ASSETS/ssimg" + File.separator + jsonHomePageDetail.getIcon();
                                Glide.with(mContext).load(imageURL).into(templatesViewHolder.iv_item_icon);
                            }
                            // See-all opens ExtraItemActivity with extra_item set to Wallpaper and
                            // the section name as the screen title.
                            templatesViewHolder.iv_see_all.setOnClickListener(view -> {
                                Intent intent = new Intent(view.getContext(), ExtraItemActivity.class);
                                intent.putExtra("extra_item", "Wallpaper");
                                intent.putExtra("extra_item_title", jsonHomePageDetail.getName());
                                view.getContext().startActivity(intent);
                            });
                            templatesViewHolder.ll_item_templates.setVisibility(View.VISIBLE);
                        } else {
                            hideItemView(viewHolder);
                        }
                    } else {
                        hideItemView(viewHolder);
                    }
                } else {
                    hideItemView(viewHolder);
                }
            }
            break;
            // Uses the same conversion, ad insertion and layout as the WALLPAPER branch. It
            // differs only in the adapter tag prefix QuotesHome- and the value Quotes passed as
            // extra_item to ExtraItemActivity.
            case QUOTES: {
                TemplatesViewHolder templatesViewHolder = (TemplatesViewHolder) viewHolder;
                templatesViewHolder.ll_item_templates.setVisibility(View.GONE);
                templatesViewHolder.txt_add_event.setVisibility(View.GONE);
                JSONPageDetail jsonHomePageDetail = dataSet.get(position).getListSSDetail();
                if (jsonHomePageDetail != null) {
                    if (jsonHomePageDetail.getType() == JSONPageDetail.ItemType.QUOTES) {
                        ArrayList<JSONCategoryItemDetail> arrayList = jsonHomePageDetail.getTemplatesItemDetail();
                        if (arrayList != null && arrayList.size() > 0) {
                            int i = 0;
                            // add ad item
                            ArrayList<ModelVideoItems> modelVideoListItems = new ArrayList<>();
                            for (JSONCategoryItemDetail jsonSSItemDetail : arrayList) {
                                ModelVideoItems model = new ModelVideoItems();
                                model.setId(jsonSSItemDetail.getId());
                                model.setJsonId(jsonSSItemDetail.getJsonId());
                                model.setCatId(jsonSSItemDetail.getCatId());
                                model.setName(jsonSSItemDetail.getName());
                                model.setDescription(jsonSSItemDetail.getDescription());
                                model.setResURL(jsonSSItemDetail.getResURL());
                                model.setImage(jsonSSItemDetail.getImage());
                                model.setItemView(jsonSSItemDetail.getItemView());
                                model.setItemShare(jsonSSItemDetail.getItemShare());
                                model.setItemDownload(jsonSSItemDetail.getItemDownload());
                                model.setJson(jsonSSItemDetail.getJson());
                                model.setDate(jsonSSItemDetail.getDate());
                                model.setStatus(jsonSSItemDetail.getStatus());
                                model.setTag(jsonSSItemDetail.getTag());
                                model.setType(jsonSSItemDetail.getType());
                                model.setQuotes(jsonSSItemDetail.getQuotes());
                                model.setRewardedLock(jsonSSItemDetail.getRewardedLock());
                                model.setVersionCode(jsonSSItemDetail.getVersionCode());
                                modelVideoListItems.add(model);
                                i++;
                                // The same single-ad rule as for wallpapers applies. With
                                // adPosition 2 and exactly 2 quotes, the ad ends up last, after
                                // the second quote.
                                if (jsonHomePageDetail.getPageAdsDetail() != null && !IAPHelper.getIsLyPro(mContext)) {
                                    if (jsonHomePageDetail.getPageAdsDetail().getAdPosition() == i && !jsonHomePageDetail.getPageAdsDetail().getAdImages().equals("") && !jsonHomePageDetail.getPageAdsDetail().getAdUrl().equals("")) {
                                        ModelVideoItems modelItem = new ModelVideoItems();
                                        modelItem.setAdItem(true);
                                        modelItem.setLocalAdImage(jsonHomePageDetail.getPageAdsDetail().getAdImages());
                                        modelItem.setLocalAdUrl(jsonHomePageDetail.getPageAdsDetail().getAdUrl());
                                        modelVideoListItems.add(modelItem);
                                    }
                                }
                            }

                            StaggeredGridLayoutManager gridLayoutManager_1 = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
                            templatesViewHolder.recyclerView.setLayoutManager(gridLayoutManager_1);
                            templatesViewHolder.recyclerView.setNestedScrollingEnabled(true);

                            ArrayList modelArrayLists = new ArrayList<>();
                            AdapterContainerExtra adapter = new AdapterContainerExtra(mContext, modelVideoListItems, R.layout.item_extra_for_adapter, "QuotesHome-" + jsonHomePageDetail.getName(), modelArrayLists);
                            templatesViewHolder.recyclerView.setAdapter(adapter);

                            templatesViewHolder.tv_item_name.setText(jsonHomePageDetail.getName());
                            if (jsonHomePageDetail.getDesc().equals("")) {
                                templatesViewHolder.tv_item_desc.setVisibility(View.GONE);
                            } else {
                                templatesViewHolder.tv_item_desc.setVisibility(View.VISIBLE);
                                templatesViewHolder.tv_item_desc.setText(jsonHomePageDetail.getDesc());
                            }
                            if (jsonHomePageDetail.getIcon().equals("")) {
                                templatesViewHolder.iv_item_icon.setVisibility(View.GONE);
                            } else {
                                templatesViewHolder.iv_item_icon.setVisibility(View.VISIBLE);
                                String imageURL = MyApp.getInstance().BaseURL1 + "1_APP_ASSETS/ssimg" + File.separator + jsonHomePageDetail.getIcon();
                                Glide.with(mContext).load(imageURL).into(templatesViewHolder.iv_item_icon);
                            }
                            templatesViewHolder.iv_see_all.setOnClickListener(view -> {
                                Intent intent = new Intent(view.getContext(), ExtraItemActivity.class);
                                intent.putExtra("extra_item", "Quotes");
                                intent.putExtra("extra_item_title", jsonHomePageDetail.getName());
                                view.getContext().startActivity(intent);
                            });
                            templatesViewHolder.ll_item_templates.setVisibility(View.VISIBLE);
                        } else {
                            hideItemView(viewHolder);
                        }
                    } else {
                        hideItemView(viewHolder);
                    }
                } else {
                    hideItemView(viewHolder);
                }
            }
            break;
            // Shows the app-wide game list from MyApp, not items from the section. The section
            // supplies only the type check, title, description and icon, and the row collapses
            // when the game list is null or empty.
            case GAME: {
                TemplatesViewHolder templatesViewHolder = (TemplatesViewHolder) viewHolder;
                templatesViewHolder.ll_item_templates.setVisibility(View.GONE);
                templatesViewHolder.txt_add_event.setVisibility(View.GONE);
                JSONPageDetail jsonHomePageDetail = dataSet.get(position).getListSSDetail();
                if (jsonHomePageDetail != null) {
                    if (jsonHomePageDetail.getType() == JSONPageDetail.ItemType.GAME) {
                        ArrayList<JSONGameDetail> jsonGameDetailArrayList = MyApp.getInstance().jsonGameDetailArrayList;
                        if (jsonGameDetailArrayList != null && jsonGameDetailArrayList.size() > 0) {
                            StaggeredGridLayoutManager gridLayoutManager_1 = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
                            templatesViewHolder.recyclerView.setLayoutManager(gridLayoutManager_1);
                            templatesViewHolder.recyclerView.setNestedScrollingEnabled(true);

                            ArrayList modelArrayLists = new ArrayList<>();
                            AdapterGamezop adapter = new AdapterGamezop(mContext, jsonGameDetailArrayList, false);
                            templatesViewHolder.recyclerView.setAdapter(adapter);

                            templatesViewHolder.tv_item_name.setText(jsonHomePageDetail.getName());
                            if (jsonHomePageDetail.getDesc().equals("")) {
                                templatesViewHolder.tv_item_desc.setVisibility(View.GONE);
                            } else {
                                templatesViewHolder.tv_item_desc.setVisibility(View.VISIBLE);
                                templatesViewHolder.tv_item_desc.setText(jsonHomePageDetail.getDesc());
                            }
                            if (jsonHomePageDetail.getIcon().equals("")) {
                                templatesViewHolder.iv_item_icon.setVisibility(View.GONE);
                            } else {
                                templatesViewHolder.iv_item_icon.setVisibility(View.VISIBLE);
                                String imageURL = MyApp.getInstance().BaseURL1 + "1_APP_ASSETS/ssimg" + File.separator + jsonHomePageDetail.getIcon();
                                Glide.with(mContext).load(imageURL).into(templatesViewHolder.iv_item_icon);
                            }
                            // See-all opens GameZopActivity with only the title extra.
                            templatesViewHolder.iv_see_all.setOnClickListener(view -> {
                                Intent intent = new Intent(view.getContext(), GameZopActivity.class);
                                intent.putExtra("extra_item_title", jsonHomePageDetail.getName());
                                view.getContext().startActivity(intent);
                            });
                            templatesViewHolder.ll_item_templates.setVisibility(View.VISIBLE);
                        } else {
                            hideItemView(viewHolder);
                        }
                    } else {
                        hideItemView(viewHolder);
                    }
                } else {
                    hideItemView(viewHolder);
                }
            }
            break;
            // Lays out tool items in a vertical staggered grid. It uses two columns with the
            // normal item layout, or one column with a dedicated single-item layout when exactly
            // one item exists.
            case TOOLSTAG: {
                ToolsViewHolder toolsViewHolder = (ToolsViewHolder) viewHolder;
                toolsViewHolder.ll_item_tools.setVisibility(View.GONE);
                int spon = 2;
                JSONPageDetail jsonHomePageDetail = dataSet.get(position).getListSSDetail();
                Logger.logger("jsonHomePageDetail H " + jsonHomePageDetail);
                if (jsonHomePageDetail != null) {
                    if (jsonHomePageDetail.getType() == JSONPageDetail.ItemType.TOOLSTAG) {
                        ArrayList<JSONPageItemDetail> jsonHomePageItemDetailArrayList = jsonHomePageDetail.getHomePageItemDetail();
                        Logger.logger("jsonHomePageItemDetailArrayList H " + jsonHomePageItemDetailArrayList);
                        if (jsonHomePageItemDetailArrayList != null && jsonHomePageItemDetailArrayList.size() > 0) {
                            // The header starts hidden and is shown below only for a non-empty
                            // section name. The description is shown only when non-empty, so a
                            // nameless section draws no header strip even on a reused holder.
                            toolsViewHolder.rl_header.setVisibility(View.GONE);
                            int listId = R.layout.hp_tooltag_item_adapter_item;
                            // Example: one tool item uses the one-item layout in a single column.
                            // Three tools use two columns, with the first two items side by side.
                            if (jsonHomePageItemDetailArrayList.size() == 1) {
                                listId = R.layout.hp_tooltag_item_adapter_1_item;
                                spon = 1;
                            }

                            StaggeredGridLayoutManager gridLayoutManager_1 = new StaggeredGridLayoutManager(spon, StaggeredGridLayoutManager.VERTICAL);
                            toolsViewHolder.recyclerView.setLayoutManager(gridLayoutManager_1);
                            toolsViewHolder.recyclerView.setNestedScrollingEnabled(true);

                            AdapterToolsTag adapter = new AdapterToolsTag(mContext, jsonHomePageItemDetailArrayList, listId);
                            toolsViewHolder.recyclerView.setAdapter(adapter);
                            toolsViewHolder.ll_item_tools.setVisibility(View.VISIBLE);

                            toolsViewHolder.tv_item_name.setVisibility(View.VISIBLE);
                            toolsViewHolder.tv_item_name.setText(jsonHomePageDetail.getName());
                            if (!jsonHomePageDetail.getName().equals("")) {
                                toolsViewHolder.rl_header.setVisibility(View.VISIBLE);
                            }
                            if (!jsonHomePageDetail.getDesc().equals("")) {
                                toolsViewHolder.tv_item_desc.setText(jsonHomePageDetail.getDesc());
                                toolsViewHolder.tv_item_desc.setVisibility(View.VISIBLE);
                            }
                            if (!jsonHomePageDetail.getName().equals("")) {
                                toolsViewHolder.rl_header.setVisibility(View.VISIBLE);
                            }
                            if (jsonHomePageDetail.getDesc().equals("")) {
                                toolsViewHolder.tv_item_desc.setVisibility(View.GONE);
                            }
                        } else {
                            hideItemView(viewHolder);
                        }
                    } else {
                        hideItemView(viewHolder);
                    }
                } else {
                    hideItemView(viewHolder);
                }
            }
            break;
            // GRID and HASHTAG share one bind routine. The data must be of one of those two types,
            // and the ItemType passed here, not the data's own type, chooses the grid form.
            case GRID:
                SetVerticalOrHorizontalHashTag(JSONPageDetail.ItemType.GRID, viewHolder, position);
                break;
            case VTEMPLATES:
                SetVerticalOrHorizontalTemplates(JSONPageDetail.ItemType.VTEMPLATES, viewHolder, position);
                break;
            case NATIVE:
                NativeViewHolder nativeViewHolder = (NativeViewHolder) viewHolder;
                PageItemModel pageItemModel = dataSet.get(position);
                // The default is 3. Only a code matching the digit pattern replaces it.
                int layout_option = 3;
                // A decimal code such as 2.5 passes the pattern, but Integer.parseInt throws on it
                // and the empty catch keeps 3. A digit string too large for an int, a null section
                // detail or a null code also ends in the catch with 3.
                try {
                    String code = pageItemModel.getListSSDetail().getGSearchCode();
                    // a numeric search code selects the ad layout: 0-2 big, 3 small (default), 4 small side button
                    if (!code.equals("") && code.matches("\\d+(?:\\.\\d+)?")) {
                        layout_option = Integer.parseInt(code);
                    }
                } catch (Exception e) {
                }
                Logger.logger("AH Native: ");
                // The ad is cached on the PageItemModel, so only a row's first bind starts a load.
                // Later binds, for example after scrolling away and back, redraw the cached ad
                // with all four shimmers hidden.
                if (pageItemModel.getNativeAd() == null) {
                    Logger.logger("AH Native: go to loading");
                    loadNative(AdPlacement.NATIVE_HOME_ADAPTER, pageItemModel, nativeViewHolder, layout_option);
                } else {
                    nativeViewHolder.fl_item_native.setVisibility(View.VISIBLE);
                    Logger.logger("AH Native: Already loaded");
                    nativeViewHolder.layoutShimmer.setVisibility(View.GONE);
                    nativeViewHolder.layoutShimmer1.setVisibility(View.GONE);
                    nativeViewHolder.layoutShimmer2.setVisibility(View.GONE);
                    nativeViewHolder.layoutShimmer3.setVisibility(View.GONE);
                    // Casts mContext to Activity as loadNative does, so this path also needs an
                    // Activity context.
                    populateNativeAdView((Activity) mContext, layout_option, pageItemModel.getNativeAd(), nativeViewHolder.fl_item_native);
                }

                break;

            // Reached for item types without a case. getItemViewType maps them to -1 and
            // onCreateViewHolder gives them a templates holder, so the cast holds, and the row is
            // always collapsed.
            default: {
                TemplatesViewHolder templatesViewHolder = (TemplatesViewHolder) viewHolder;
                templatesViewHolder.ll_item_templates.setVisibility(View.GONE);
                hideItemView(viewHolder);
            }
        }
    }

    /**
     * Shows a shimmer placeholder that matches layout_option, then requests one native ad for the
     * placement's unit id. The callback stores the ad on pageItemModel and draws it only if the
     * holder still shows that row. When ads are off, the frame and every shimmer are hidden and
     * nothing is requested.
     */
    public void loadNative(AdPlacement placement, PageItemModel pageItemModel, NativeViewHolder adHolder, int layout_option) {

        Videoly_AdModel adsDataModelsModel = MyApp.getInstance().getJsonAdPrasingModel()
                .getAdPlacementDataModel(placement);
        boolean can_show_ad = adsDataModelsModel != null && !adsDataModelsModel.isBlock();
        Videoly_LASPrefbs mLASPrefbs = Videoly_LASPrefbs.getInstance(mContext);
        // Ads are requested only when the store-version check passes, the getIsRevenewAd
        // preference is true, and the placement has a model that is not blocked. isAdShow being
        // true implies the model is non-null, so getUnitId below never runs on null.
        boolean isAdShow = Videoly_RevenueSetting.isStoreVersion(mContext) && mLASPrefbs.getIsRevenewAd() && can_show_ad;

        if (isAdShow) {
            adHolder.fl_item_native.setVisibility(View.VISIBLE);
            // Option 0 shows layoutShimmer, 1 and 2 show layoutShimmer1, 3 shows layoutShimmer2
            // and 4 shows layoutShimmer3. Any other number, such as 7, changes no shimmer, and
            // populateNativeAdView later draws it with the small bottom-button layout.
            if (layout_option == 0 || layout_option == 1 || layout_option == 2) {
                if (layout_option == 0) {
                    adHolder.layoutShimmer.setVisibility(View.VISIBLE);
                    adHolder.layoutShimmer1.setVisibility(View.GONE);
                    adHolder.layoutShimmer2.setVisibility(View.GONE);
                    adHolder.layoutShimmer3.setVisibility(View.GONE);
                } else {
                    adHolder.layoutShimmer.setVisibility(View.GONE);
                    adHolder.layoutShimmer1.setVisibility(View.VISIBLE);
                    adHolder.layoutShimmer2.setVisibility(View.GONE);
                    adHolder.layoutShimmer3.setVisibility(View.GONE);
                }
            } else {
                if (layout_option == 3) {
                    adHolder.layoutShimmer.setVisibility(View.GONE);
                    adHolder.layoutShimmer1.setVisibility(View.GONE);
                    adHolder.layoutShimmer2.setVisibility(View.VISIBLE);
                    adHolder.layoutShimmer3.setVisibility(View.GONE);
                } else if (layout_option == 4) {
                    adHolder.layoutShimmer.setVisibility(View.GONE);
                    adHolder.layoutShimmer1.setVisibility(View.GONE);
                    adHolder.layoutShimmer2.setVisibility(View.GONE);
                    adHolder.layoutShimmer3.setVisibility(View.VISIBLE);
                }
            }

            String admbid = adsDataModelsModel.getUnitId();
            Logger.logger("native load " + placement);
            AdLoader.Builder builder = new AdLoader.Builder(mContext, admbid);
            // Runs when the ad arrives, possibly after the user left the screen or the holder was
            // recycled. That is why the activity state and the bound position are both checked
            // before any view is touched.
            builder.forNativeAd(nativeAd -> {
                Activity activity = (Activity) mContext;
                // A second ad for the same row can arrive if the row was rebound before the first
                // load finished, because each bind that finds no cached ad starts a new request.
                if (activity.isDestroyed() || activity.isFinishing() || activity.isChangingConfigurations() || pageItemModel.getNativeAd() != null) {
                    // the activity can no longer show the ad, or this row already holds one, so release it
                    nativeAd.destroy();
                    return;
                }
                pageItemModel.setNativeAd(nativeAd);
                // Example: a request started while the holder showed row 5. If the holder now
                // shows row 12, dataSet.get(12) is a different model, so the ad is kept only in
                // row 5's model.
                int boundPosition = adHolder.getAdapterPosition();
                if (boundPosition == RecyclerView.NO_POSITION || boundPosition >= dataSet.size() || dataSet.get(boundPosition) != pageItemModel) {
                    // the holder now shows another row; this row draws its ad on its next bind
                    return;
                }
                adHolder.layoutShimmer.setVisibility(View.GONE);
                adHolder.layoutShimmer1.setVisibility(View.GONE);
                adHolder.layoutShimmer2.setVisibility(View.GONE);
                adHolder.layoutShimmer3.setVisibility(View.GONE);
                populateNativeAdView((Activity) mContext, layout_option, pageItemModel.getNativeAd(), adHolder.fl_item_native);
            });
            // Default options only; no aspect ratio or media preference is set.
            NativeAdOptions adOptions = new NativeAdOptions.Builder()
                    .build();

            builder.withNativeAdOptions(adOptions);

            // Every listener override only calls super. A failed load therefore leaves the chosen
            // shimmer visible, and the next bind of that row, still finding no cached ad, sends a
            // new request.
            AdLoader adLoader = builder.withAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }
            }).build();

            // Sends the request with a default AdRequest; results come back only through the
            // forNativeAd callback above.
            adLoader.loadAd(new AdRequest.Builder()
                    .build());
        } else {
            // With ads off, the holder still clears any shimmer or frame left visible by an
            // earlier bind of another native row.
            adHolder.fl_item_native.setVisibility(View.GONE);
            adHolder.layoutShimmer.setVisibility(View.GONE);
            adHolder.layoutShimmer1.setVisibility(View.GONE);
            adHolder.layoutShimmer2.setVisibility(View.GONE);
            adHolder.layoutShimmer3.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates an ad layout chosen by layout_option, binds each asset view that layout contains,
     * attaches the ad, and swaps the result into frameLayout. Options 0, 1 and 2 use the big
     * bottom-button layout, 4 uses the small side-button layout, and 3 or any other number uses
     * the small bottom-button layout.
     */
    private void populateNativeAdView(Activity activity, int layout_option, NativeAd nativeAd, FrameLayout frameLayout) {
        Logger.logger("AH Native: populated: layoutType: " + layout_option);
        NativeAdView adView = null;

        if (layout_option == 0) {
            adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.ad_unified_big_bottom_button, null);
        } else if (layout_option == 1 || layout_option == 2) {
            adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.ad_unified_big_bottom_button, null);
        } else if (layout_option == 3) {
            adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.ad_unified_small_bottom_button, null);
        } else if (layout_option == 4) {
            adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.ad_unified_small_side_button, null);
        } else {
            adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.ad_unified_small_bottom_button, null);
        }

        // Each asset is bound only when the inflated layout contains the matching view id. The
        // small layouts can therefore omit views such as ad_media without this code touching a
        // null view.
        if (adView.findViewById(R.id.ad_media) != null) {
            adView.setMediaView(adView.findViewById(R.id.ad_media));
            if (nativeAd.getMediaContent() != null) {
                adView.getMediaView().setImageScaleType(ImageView.ScaleType.CENTER_CROP);
                adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
            }
        }

        if (adView.findViewById(R.id.ad_call_to_action) != null) {
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
            // A missing call-to-action is set INVISIBLE rather than GONE, so it keeps its space.
            // Body, headline and advertiser do the same, and the icon below is the only asset
            // hidden with GONE.
            if (nativeAd.getCallToAction() == null) {
                adView.getCallToActionView().setVisibility(View.INVISIBLE);
            } else {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
            }
        }

        if (adView.findViewById(R.id.ad_app_icon) != null) {
            adView.setIconView(adView.findViewById(R.id.ad_app_icon));
            if (nativeAd.getIcon() == null) {
                adView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }
        }

        if (adView.findViewById(R.id.ad_body) != null) {
            adView.setBodyView(adView.findViewById(R.id.ad_body));
            if (nativeAd.getBody() == null) {
                adView.getBodyView().setVisibility(View.INVISIBLE);
            } else {
                adView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            }
        }

        if (adView.findViewById(R.id.ad_headline) != null) {
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            if (nativeAd.getHeadline() == null) {
                adView.getHeadlineView().setVisibility(View.INVISIBLE);
            } else {
                adView.getHeadlineView().setVisibility(View.VISIBLE);
                ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
            }
        }

        if (adView.findViewById(R.id.ad_advertiser) != null) {
            adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
            if (nativeAd.getAdvertiser() == null) {
                adView.getAdvertiserView().setVisibility(View.INVISIBLE);
            } else {
                ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                adView.getAdvertiserView().setVisibility(View.VISIBLE);
            }
        }
        // setNativeAd runs after every asset view is registered on adView, so the registered views
        // are in place when the ad is attached.
        adView.setNativeAd(nativeAd);

        // Null media content gives a null controller, so the lifecycle callback is set only for
        // ads whose media reports video content. Its onVideoEnd only calls super.
        VideoController mediaController = nativeAd.getMediaContent() != null ? nativeAd.getMediaContent().getVideoController() : null;

        if (mediaController != null && mediaController.hasVideoContent()) {
            mediaController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });
        }
        // Clearing the frame first keeps a single ad view per row. Rebinding the same holder
        // replaces the old ad view instead of stacking a second one.
        frameLayout.removeAllViews();
        frameLayout.addView(adView);
    }

    /**
     * Collapses a row by setting its layout height to 0 instead of removing it from dataSet, so
     * positions stay stable. The current height is saved under the holder's view type only when it
     * is not already 0, so collapsing twice keeps the real height. Example: an item inflated with
     * wrap_content saves -2 (WRAP_CONTENT) under its type.
     */
    void hideItemView(RecyclerView.ViewHolder viewHolder) {
        // Layout params are present here because onCreateViewHolder inflates with the parent and
        // attachToRoot false, which gives the item view params generated by the parent.
        ViewGroup.LayoutParams params = viewHolder.itemView.getLayoutParams();
        if (params.height != 0) {
            collapsedHeights.put(viewHolder.getItemViewType(), params.height);
        }
        params.height = 0;
        viewHolder.itemView.setLayoutParams(params);
    }

    // Height each view type had before hideItemView collapsed a row of that type.
    private final SparseIntArray collapsedHeights = new SparseIntArray();

    /**
     * Reverses hideItemView for a reused holder. If its height is 0 and a height was saved for its
     * view type, that height is put back. Only one value is kept per view type, so every holder of
     * that type gets the same height back. A type that was never collapsed has no entry.
     */
    private void restoreItemView(RecyclerView.ViewHolder viewHolder) {
        ViewGroup.LayoutParams params = viewHolder.itemView.getLayoutParams();
        int index = collapsedHeights.indexOfKey(viewHolder.getItemViewType());
        if (params.height == 0 && index >= 0) {
            params.height = collapsedHeights.valueAt(index);
            viewHolder.itemView.setLayoutParams(params);
        }
    }

    @Override
    public int getItemCount() {
        // A null dataSet counts as zero rows.
        return (dataSet != null) ? dataSet.size() : 0;
    }

    /**
     * Shared by TEMPLATES and VTEMPLATES rows. The data must be one of those two types with at
     * least one item, or the row collapses. The ItemType argument alone chooses between a single
     * horizontal row and a two-column vertical grid.
     */
    public void SetVerticalOrHorizontalTemplates(JSONPageDetail.ItemType ItemType, RecyclerView.ViewHolder viewHolder, int position) {
        TemplatesViewHolder templatesViewHolder = (TemplatesViewHolder) viewHolder;
        templatesViewHolder.ll_item_templates.setVisibility(View.GONE);
        templatesViewHolder.txt_add_event.setVisibility(View.GONE);
        JSONPageDetail jsonHomePageDetail = dataSet.get(position).getListSSDetail();
        if (jsonHomePageDetail != null) {
            if (jsonHomePageDetail.getType() == JSONPageDetail.ItemType.TEMPLATES || jsonHomePageDetail.getType() == JSONPageDetail.ItemType.VTEMPLATES) {
                ArrayList<JSONCategoryItemDetail> arrayList = jsonHomePageDetail.getTemplatesItemDetail();
                if (arrayList != null && arrayList.size() > 0) {
                    int i = 0;
                    // add ad item
                    ArrayList<ModelVideoItems> modelVideoListItems = new ArrayList<>();
                    for (JSONCategoryItemDetail jsonSSItemDetail : arrayList) {
                        ModelVideoItems model = new ModelVideoItems();
                        model.setId(jsonSSItemDetail.getId());
                        model.setJsonId(jsonSSItemDetail.getJsonId());
                        model.setCatId(jsonSSItemDetail.getCatId());
                        model.setName(jsonSSItemDetail.getName());
                        model.setDescription(jsonSSItemDetail.getDescription());
                        model.setResURL(jsonSSItemDetail.getResURL());
                        model.setImage(jsonSSItemDetail.getImage());
                        model.setItemView(jsonSSItemDetail.getItemView());
                        model.setItemShare(jsonSSItemDetail.getItemShare());
                        model.setItemDownload(jsonSSItemDetail.getItemDownload());
                        model.setJson(jsonSSItemDetail.getJson());
                        model.setDate(jsonSSItemDetail.getDate());
                        model.setStatus(jsonSSItemDetail.getStatus());
                        model.setTag(jsonSSItemDetail.getTag());
                        model.setType(jsonSSItemDetail.getType());
                        model.setQuotes(jsonSSItemDetail.getQuotes());
                        model.setRewardedLock(jsonSSItemDetail.getRewardedLock());
                        model.setVersionCode(jsonSSItemDetail.getVersionCode());
                        // Unlike the WALLPAPER and QUOTES branches, this copy also carries the
                        // item's language.
                        model.setLanguage(jsonSSItemDetail.getLanguage());
                        modelVideoListItems.add(model);
                        i++;
                        // Follows the same single-ad rule as the WALLPAPER branch. The ad goes
                        // right after item number adPosition only when IAPHelper.getIsLyPro is
                        // false and both ad strings are non-empty.
                        if (jsonHomePageDetail.getPageAdsDetail() != null && !IAPHelper.getIsLyPro(mContext)) {
                            if (jsonHomePageDetail.getPageAdsDetail().getAdPosition() == i && !jsonHomePageDetail.getPageAdsDetail().getAdImages().equals("") && !jsonHomePageDetail.getPageAdsDetail().getAdUrl().equals("")) {
                                ModelVideoItems modelItem = new ModelVideoItems();
                                modelItem.setAdItem(true);
                                modelItem.setLocalAdImage(jsonHomePageDetail.getPageAdsDetail().getAdImages());
                                modelItem.setLocalAdUrl(jsonHomePageDetail.getPageAdsDetail().getAdUrl());
                                modelVideoListItems.add(modelItem);
                            }
                        }
                    }
                    Logger.logger("modelVideoListItems size " + modelVideoListItems.size());

                    AdapterContainercat adt;
                    ArrayList modelArrayLists = new ArrayList<>();
                    StaggeredGridLayoutManager gridLayoutManager_1;
                    // Starts as one horizontal row for TEMPLATES. The VTEMPLATES branch turns this
                    // same manager into a two-span vertical grid before it is attached.
                    gridLayoutManager_1 = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
                    if (ItemType.equals(JSONPageDetail.ItemType.VTEMPLATES)) {
                        // The padding stays on the holder's RecyclerView across binds. That
                        // affects only type 11 holders, because VTEMPLATES holders are never
                        // reused for TEMPLATES rows (type 0), and the TEMPLATES branch sets no
                        // padding of its own.
                        templatesViewHolder.recyclerView.setPadding(15, 0, 15, -50);
                        gridLayoutManager_1.setSpanCount(2);
                        gridLayoutManager_1.setOrientation(StaggeredGridLayoutManager.VERTICAL);
                        adt = new AdapterContainercat(mContext, modelVideoListItems, R.layout.videolistnormal1, "Home-" + jsonHomePageDetail.getName(), modelArrayLists, null);
                    } else {
                        adt = new AdapterContainercat(mContext, modelVideoListItems, R.layout.videolistnormal_small, "Home-" + jsonHomePageDetail.getName(), modelArrayLists, null);
                    }

                    templatesViewHolder.recyclerView.setLayoutManager(gridLayoutManager_1);
                    templatesViewHolder.recyclerView.setNestedScrollingEnabled(true);

                    templatesViewHolder.recyclerView.setAdapter(adt);
                    templatesViewHolder.tv_item_name.setText(jsonHomePageDetail.getName());
                    if (jsonHomePageDetail.getDesc().equals("")) {
                        templatesViewHolder.tv_item_desc.setVisibility(View.GONE);
                    } else {
                        templatesViewHolder.tv_item_desc.setVisibility(View.VISIBLE);
                        templatesViewHolder.tv_item_desc.setText(jsonHomePageDetail.getDesc());
                    }
                    if (jsonHomePageDetail.getIcon().equals("")) {
                        templatesViewHolder.iv_item_icon.setVisibility(View.GONE);
                    } else {
                        templatesViewHolder.iv_item_icon.setVisibility(View.VISIBLE);
                        String imageURL = MyApp.getInstance().BaseURL1 + "1_APP_ASSETS/ssimg" + File.separator + jsonHomePageDetail.getIcon();
                        Glide.with(mContext).load(imageURL).into(templatesViewHolder.iv_item_icon);
                    }
                    // See-all opens SearchActivity with the section's GSearchCode as key, the
                    // search view hidden and the section name as title.
                    templatesViewHolder.iv_see_all.setOnClickListener(view -> {
                        Intent intent = new Intent(view.getContext(), SearchActivity.class);
                        // The same GSearchCode field is read by NATIVE rows as their ad layout
                        // number.
                        intent.putExtra("key", jsonHomePageDetail.getGSearchCode());
                        intent.putExtra("isHideSearchView", true);
                        intent.putExtra("titleofSearch", jsonHomePageDetail.getName());
                        view.getContext().startActivity(intent);
                    });
                    templatesViewHolder.ll_item_templates.setVisibility(View.VISIBLE);
                } else {
                    hideItemView(viewHolder);
                }
            } else {
                hideItemView(viewHolder);
            }
        } else {
            hideItemView(viewHolder);
        }
    }

    /**
     * Shared by HASHTAG and GRID rows. HASHTAG shows page items in one horizontal row with the
     * trend item layout, and GRID uses a three-column vertical grid with the grid item layout and
     * extra padding. The description and see-all button are always hidden, and the header appears
     * only for a non-empty name.
     */
    public void SetVerticalOrHorizontalHashTag(JSONPageDetail.ItemType ItemType, RecyclerView.ViewHolder viewHolder, int position) {
        TemplatesViewHolder templatesViewHolder = (TemplatesViewHolder) viewHolder;
        templatesViewHolder.ll_item_templates.setVisibility(View.GONE);
        templatesViewHolder.txt_add_event.setVisibility(View.GONE);
        JSONPageDetail jsonHomePageDetail = dataSet.get(position).getListSSDetail();
        Logger.logger("jsonHomePageDetail H " + jsonHomePageDetail);
        if (jsonHomePageDetail != null) {
            if (jsonHomePageDetail.getType() == JSONPageDetail.ItemType.HASHTAG || jsonHomePageDetail.getType() == JSONPageDetail.ItemType.GRID) {
                ArrayList<JSONPageItemDetail> jsonHomePageItemDetailArrayList = jsonHomePageDetail.getHomePageItemDetail();
                Logger.logger("jsonHomePageItemDetailArrayList H " + jsonHomePageItemDetailArrayList);
                if (jsonHomePageItemDetailArrayList != null && jsonHomePageItemDetailArrayList.size() > 0) {
                    // The header is hidden first so that a nameless section shows no header, even
                    // on a holder that showed a named section before.
                    templatesViewHolder.rl_header.setVisibility(View.GONE);


                    AdapterHashTag adt;
                    StaggeredGridLayoutManager gridLayoutManager_1 = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
                    if (ItemType.equals(JSONPageDetail.ItemType.GRID)) {
                        gridLayoutManager_1.setSpanCount(3);
                        gridLayoutManager_1.setOrientation(StaggeredGridLayoutManager.VERTICAL);
                        adt = new AdapterHashTag(mContext, jsonHomePageItemDetailArrayList, R.layout.item_adapter_ss_trend_grid);
                        templatesViewHolder.recyclerView.setPadding(15, 0, 15, -15);
                    } else {
                        adt = new AdapterHashTag(mContext, jsonHomePageItemDetailArrayList, R.layout.item_adapter_ss_trend);
                    }

                    templatesViewHolder.recyclerView.setLayoutManager(gridLayoutManager_1);
                    templatesViewHolder.recyclerView.setNestedScrollingEnabled(true);

                    templatesViewHolder.recyclerView.setAdapter(adt);
                    templatesViewHolder.ll_item_templates.setVisibility(View.VISIBLE);

                    templatesViewHolder.tv_item_name.setVisibility(View.VISIBLE);
                    templatesViewHolder.tv_item_name.setText(jsonHomePageDetail.getName());
                    if (!jsonHomePageDetail.getName().equals("")) {
                        templatesViewHolder.rl_header.setVisibility(View.VISIBLE);
                    }
                    templatesViewHolder.tv_item_desc.setVisibility(View.GONE);
                    templatesViewHolder.iv_see_all.setVisibility(View.GONE);
                } else {
                    hideItemView(viewHolder);
                }
            } else {
                hideItemView(viewHolder);
            }
        } else {
            hideItemView(viewHolder);
        }
    }

    /**
     * Every callback body is empty, so results that LASCommanClass delivers to this listener have
     * no effect on the adapter.
     */
    LASCommanClass.OnLASCommanClassListener onLASCommanClassListener = new LASCommanClass.OnLASCommanClassListener() {

        @Override
        public void onResultGroupAdList(String status, JSONGroupApps modelItemList, String from) {

        }

        @Override
        public void onResultSpecialAdList(String status, ArrayList<JSONSpecialApps> modelSpecialApps, String from) {

        }

        @Override
        public void onResultFavouriteUpdate(String status, String fuldename) {

        }

        @Override
        public void onResultDownlaodUpdate(boolean status) {

        }

        @Override
        public void onResultJSONMaster(String status, ArrayList<JSONCategoryDetail> arrayListItem, JSONMaster jsonMaster) {

        }

        @Override
        public void onResultAppDetail(String status, ArrayList<JSONAppsDetail> jsonAppsDetail) {

        }

        @Override
        public void onResultSmartSearchDetail(String status, ArrayList<JSONSmartSearchDetail> jsonAppsDetail) {

        }

        @Override
        public void onResultFeedback(String status) {

        }

        @Override
        public void onResultJSONCatItemDetail(String status, ArrayList<JSONCategoryItemDetail> modelItemList) {

        }

        @Override
        public void onResultJSONCatItemVSDUpdate(String status, JSONCategoryItemDetail modelItem) {

        }

        @Override
        public void onResultHomePageDetail(String status, ArrayList<JSONPageDetail> jsonHomePageDetail) {

        }

        @Override
        public void onResultAudioItemDetail(String status, ArrayList<JSONAudioItemDetail> jsonAudioDetail) {

        }

        @Override
        public void onResultExitAdList(String status, ArrayList<JSONExitApps> jsonExitsDetail) {

        }

        @Override
        public void onResultJSONDetail(String status) {

        }

        @Override
        public void onResultJSONCalenderEventDetail(String status, ArrayList<JSONCalenderEventDetail> jsonCalenderEventDetail) {

        }
    };

    /**
     * Gives each child an offset of 12 px on the left and right and 8 px on the top and bottom. It
     * applies only to a RecyclerView it has been added to.
     */
    RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.set(12, 8, 12, 8);
        }
    };

    /**
     * One holder class serves every section drawn with hp_templates_item_adapter. Branches
     * therefore first reset the views they depend on, such as hiding ll_item_templates and
     * txt_add_event, before deciding what to show.
     */
    public static class TemplatesViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        TextView tv_item_name, tv_item_desc, txt_add_event;
        LinearLayout iv_see_all;
        ImageView iv_item_icon;
        LinearLayout ll_item_templates;
        RelativeLayout rl_header;

        public TemplatesViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            tv_item_name = itemView.findViewById(R.id.tv_item_name);
            tv_item_desc = itemView.findViewById(R.id.tv_item_desc);
            iv_see_all = itemView.findViewById(R.id.iv_see_all);
            iv_item_icon = itemView.findViewById(R.id.iv_item_icon);
            ll_item_templates = itemView.findViewById(R.id.ll_item_templates);
            rl_header = itemView.findViewById(R.id.rl_header);
            txt_add_event = itemView.findViewById(R.id.txt_add_event);

        }
    }

    /**
     * Holds the card that frames the slider and the SliderView, which receives a new AdapterSlider
     * on every bind.
     */
    public static class SliderViewHolder extends RecyclerView.ViewHolder {
        CardView cv_slider;
        SliderView slider_images;

        public SliderViewHolder(View itemView) {
            super(itemView);
            cv_slider = itemView.findViewById(R.id.cv_slider);
            slider_images = itemView.findViewById(R.id.slider_images);
        }
    }

    /**
     * Holds the five tappable rating rows, their container, and the three rate captions that the
     * bind shows or hides as a group.
     */
    public static class FeedbackViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_fb_terrible, ll_fb_bad, ll_fb_okay, ll_fb_good, ll_fb_excellent, ll_item_feedback;
        TextView txt_fb_bad_rate, txt_fb_good_rate, txt_fb_excellent_rate;

        public FeedbackViewHolder(View itemView) {
            super(itemView);
            ll_fb_terrible = itemView.findViewById(R.id.ll_fb_terrible);
            ll_fb_bad = itemView.findViewById(R.id.ll_fb_bad);
            ll_fb_okay = itemView.findViewById(R.id.ll_fb_okay);
            ll_fb_good = itemView.findViewById(R.id.ll_fb_good);
            ll_fb_excellent = itemView.findViewById(R.id.ll_fb_excellent);
            ll_item_feedback = itemView.findViewById(R.id.ll_item_feedback);
            txt_fb_bad_rate = itemView.findViewById(R.id.txt_fb_bad_rate);
            txt_fb_good_rate = itemView.findViewById(R.id.txt_fb_good_rate);
            txt_fb_excellent_rate = itemView.findViewById(R.id.txt_fb_excellent_rate);
        }
    }

    /**
     * Like TemplatesViewHolder but without see-all, icon or add-event views, matching the tools
     * tag layout.
     */
    public static class ToolsViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        TextView tv_item_name, tv_item_desc;
        LinearLayout ll_item_tools;
        RelativeLayout rl_header;

        public ToolsViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            tv_item_name = itemView.findViewById(R.id.tv_item_name);
            tv_item_desc = itemView.findViewById(R.id.tv_item_desc);
            rl_header = itemView.findViewById(R.id.rl_header);
            ll_item_tools = itemView.findViewById(R.id.ll_item_tools);

        }
    }

    /**
     * Holds the frame that receives the inflated ad view and four shimmer placeholders, one per
     * group of layout options. All four start hidden, so none shows until loadNative picks one.
     */
    public static class NativeViewHolder extends RecyclerView.ViewHolder {
        FrameLayout fl_item_native;
        ShimmerFrameLayout layoutShimmer, layoutShimmer1, layoutShimmer2, layoutShimmer3;

        public NativeViewHolder(View itemView) {
            super(itemView);
            fl_item_native = itemView.findViewById(R.id.fl_item_native);
            layoutShimmer = itemView.findViewById(R.id.layoutShimmer);
            layoutShimmer1 = itemView.findViewById(R.id.layoutShimmer1);
            layoutShimmer2 = itemView.findViewById(R.id.layoutShimmer2);
            layoutShimmer3 = itemView.findViewById(R.id.layoutShimmer3);
            layoutShimmer.setVisibility(View.GONE);
            layoutShimmer1.setVisibility(View.GONE);
            layoutShimmer2.setVisibility(View.GONE);
            layoutShimmer3.setVisibility(View.GONE);
        }
    }
}
