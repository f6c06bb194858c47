/*
 * Binds up to ten calendar events into rows showing a title, a date label and either an icon or a
 * remote image, and turns a tap on a row into a search screen launch that may be preceded by an
 * interstitial ad. The tap handler stores the tapped row in the shared pos field and registers the
 * adapter as the ad's close listener. onClose later reads pos, logs an analytics event and starts
 * SearchActivity with the event's location as the search key. When isRevenueAdsObjectNull reports
 * true, onClose is called directly, so navigation does not wait for an ad.
 */
package video.videoly.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.galvorix.agendacalendarview.ReadEventData;
import com.galvorix.agendacalendarview.models.BaseCalendarEvent;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import video.videoly.R;
import video.videoly.activity.SearchActivity;
import video.videoly.utils.DayLabel;
import video.videoly.utils.Utility;
import video.videoly.videolycommonad.videolyadservices.AdPlacement;
import video.videoly.videolycommonad.videolyadservices.PreCacheAdsStatic;
import video.videoly.videolycommonad.videolyadservices.Videoly_RevenueAd;
import video.videoly.videolycommonad.videolylaservices.MyApp;

public class AdapterCalender extends RecyclerView.Adapter implements Videoly_RevenueAd.OnInterstitialCloseListener {

    /**
     * Ad type passed to the interstitial request and checked in onClose, so close callbacks for
     * any other ad type do nothing.
     */
    final int INTER2 = 2;
    Context mContext;
    /**
     * Position of the last tapped row, written by the click listener and read later in onClose; a
     * newer tap overwrites it before the earlier ad closes.
     */
    int pos = 0;
    private List<BaseCalendarEvent> calendarEventsList = new ArrayList<>();

    /**
     * The list is kept as given, not copied. The context must be an Activity, because the click
     * handler casts it to Activity for the interstitial.
     */
    public AdapterCalender(Context context, List<BaseCalendarEvent> data) {
        this.calendarEventsList = data;
        this.mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_adapter_calender_event, viewGroup, false);
        return new ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BaseCalendarEvent event = calendarEventsList.get(position);
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        // Stops RecyclerView from reusing this holder for another position.
        itemViewHolder.setIsRecyclable(false);
        String eventName = event.getTitle();
        itemViewHolder.tv_event_name.setText(eventName);
        itemViewHolder.iv_event_img.setVisibility(View.VISIBLE);
        itemViewHolder.view_bg.setBackground(ContextCompat.getDrawable(mContext, R.drawable.btn_cornerborderwithfill_light_white_5dp));
        int color = event.getColor();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The event's color is an index into colorForEventRes, so it must lie within that
            // array's bounds or binding throws.
            itemViewHolder.view_bg.setBackground(mContext.getResources().getDrawable(ReadEventData.colorForEventRes[color]));

        } else {
            itemViewHolder.view_bg.setBackgroundDrawable(mContext.getResources().getDrawable(ReadEventData.colorForEventRes[color]));
        }
        // An image of null, "" or the literal text "null" counts as absent. In that case an icon
        // resource is chosen from the description and location joined by a space.
        if (event.getImage() == null || event.getImage().equals("") || event.getImage().equals("null")) {
            String keyword = event.getDescription() + " " + event.getLocation();
            Glide.with(mContext).load(ReadEventData.findResForCalIcon(keyword)).into(itemViewHolder.iv_event_img);
        } else {
            // Background-style images replace view_bg's drawable and hide the icon; INVISIBLE
            // keeps the icon's layout space so the row size does not change.
            if (event.isImageBg()) {
                itemViewHolder.iv_event_img.setVisibility(View.INVISIBLE);
                String strImgUrl = MyApp.getInstance().baseUrl1 + "1_APP_ASSETS/ssimg" + File.separator + event.getImage();
                Glide.with(mContext)
                        .load(strImgUrl)
                        .into(new CustomTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                itemViewHolder.view_bg.setBackground(resource);
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {

                            }
                        });

            } else {
                String strImgUrl = MyApp.getInstance().baseUrl1 + "1_APP_ASSETS/ssimg" + File.separator + event.getImage();
                Glide.with(mContext).load(strImgUrl).into(itemViewHolder.iv_event_img);
            }
        }
        Calendar calendarValue = event.getStartTime();
        // For an event starting on 5 March this gives "05 MAR" for the label (after upper-casing)
        // and "05" for the number view.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM");
        SimpleDateFormat dateFormat1 = new SimpleDateFormat("dd");
        itemViewHolder.tv_event_date.setText(dateFormat.format(calendarValue.getTime()).toUpperCase());
        itemViewHolder.tv_event_date_number.setText(dateFormat1.format(calendarValue.getTime()));
        String val = DayLabel.getRelativeDay(calendarValue.getTime());
        // A non-empty relative-day label replaces only the "dd MMM" text; the day number stays.
        if (!val.equals("")) {
            itemViewHolder.tv_event_date.setText(val.toUpperCase());
        }

        // The bind-time position is stored as the tag and parsed back on click, so the listener
        // reads the row from the view instead of capturing it.
        itemViewHolder.ll_event.setTag(position);
        // Shows an interstitial first; the search screen is opened from onClose
        itemViewHolder.ll_event.setOnClickListener(v -> {
            pos = Integer.parseInt(v.getTag().toString());
            // The shared ad counter is bumped on every tap, whether or not an ad is shown.
            Videoly_RevenueAd.AdCounter++;
            Utility.customEventForFirebase(mContext, "Calender Adapter Item Click");
            if (!PreCacheAdsStatic.isRevenueAdsObjectNull(mContext)) {
                PreCacheAdsStatic.videoly_revenueAd.setInterstitialCloseListener(AdapterCalender.this);
                PreCacheAdsStatic.videoly_revenueAd.showInterstitialById((Activity) mContext, INTER2, AdPlacement.INTERSTITIAL_MAINADAPTER);
            } else {
                onClose(INTER2);
            }

        });
    }

    private void customFireBaseEvent(BaseCalendarEvent event) {
        String calender_type_string;
        // eventBy 2 maps to EventByUser and 1 to EventByContact; any other value, including 0 or
        // negative, falls to EventByLyrically.
        if (event.getEventBy() == 2) {
            calender_type_string = "EventByUser";
        } else {
            if (event.getEventBy() == 1) {
                calender_type_string = "EventByContact";
            } else {
                calender_type_string = "EventByLyrically";
            }
        }
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
        Bundle bundle = new Bundle();
        bundle.putString("event_search_code", event.getLocation());
        // Titles of 36 characters or more are cut to their first 35 characters. A 40-character
        // title logs 35 characters, and a 35-character title is logged unchanged.
        String name = event.getTitle().length() >= 36 ? event.getTitle().substring(0, 35) : event.getTitle();
        bundle.putString("event_name", name);
        bundle.putString("event_type", calender_type_string);
        mFirebaseAnalytics.logEvent("calender_event_open", bundle);
    }


    @Override
    public int getItemCount() {
        // Caps the list at ten rows. A list of 25 events shows 10 rows, and a null list shows
        // none.
        return calendarEventsList != null ? Math.min(calendarEventsList.size(), 10) : 0;
    }

    @Override
    public void onClose(int adType) {
        if (adType == INTER2) {
            // pos comes from the most recent tap; get throws if the list has shrunk below that
            // index since the tap.
            BaseCalendarEvent event = calendarEventsList.get(pos);
            if (event != null) {
                customFireBaseEvent(event);
                Intent i = new Intent(mContext, SearchActivity.class);
                // The event's location doubles as the search key, and the title becomes the
                // screen's heading with the search box hidden.
                i.putExtra("key", event.getLocation());
                i.putExtra("isHideSearchView", true);
                i.putExtra("titleofSearch", event.getTitle());
                safeStartActivity(mContext, i);
            }
        }
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tv_event_date, tv_event_name, tv_event_date_number;
        ImageView iv_event_img;
        LinearLayout ll_event;
        FrameLayout fl_item_bg;
        View view_bg;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tv_event_date = itemView.findViewById(R.id.tv_event_date);
            tv_event_name = itemView.findViewById(R.id.tv_event_name);
            iv_event_img = itemView.findViewById(R.id.iv_event_img);
            ll_event = itemView.findViewById(R.id.ll_event);
            fl_item_bg = itemView.findViewById(R.id.fl_item_bg);
            view_bg = itemView.findViewById(R.id.view_bg);
            tv_event_date_number = itemView.findViewById(R.id.tv_event_date_number);
        }
    }

    /**
     * Logs a fixed message, then returns without action for a null intent or starts the activity
     * from the given context.
     */
    public static void safeStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
            if (intent == null) return;

            context.startActivity(intent);
    }
}
