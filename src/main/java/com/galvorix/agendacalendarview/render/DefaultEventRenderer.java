/*
 * Binds one BaseCalendarEvent into the event item layout. It fills in the title, description and
 * template count, then chooses between a plain placeholder title and the full event card. The card
 * background is colored from the event's color index, and the clicks are wired up. Tapping the
 * details of a real event logs an analytics event and opens SearchActivity, using the event's
 * location as the search key. The edit button hands the event back to the hosting
 * CalendarActivity.
 */
package com.galvorix.agendacalendarview.render;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.galvorix.CalendarActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.res.ColorIds;
import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.StringIds;

import com.galvorix.agendacalendarview.models.BaseCalendarEvent;

import video.videoly.activity.SearchActivity;
import video.videoly.utils.Utility;

import com.galvorix.agendacalendarview.ReadEventData;

public class DefaultEventRenderer extends EventRenderer<BaseCalendarEvent>{

    @Override
    public int getEventLayout() {
        return LayoutIds.eventItem;
    }

    @Override
    public void render(View view, BaseCalendarEvent event) {
        final CardView eventView = view.findViewById(ResourceIds.eventView);
        final TextView eventTime = view.findViewById(ResourceIds.eventTime);
        final TextView titletxt = view.findViewById(ResourceIds.titleText);
        final TextView timeRange = view.findViewById(ResourceIds.timeRange);
        final LinearLayout linearDetails = view.findViewById(ResourceIds.linearDetails);
        final LinearLayout linearEvent = view.findViewById(ResourceIds.linearEvent);
        final ImageView edit_button = view.findViewById(ResourceIds.editButton);
        final TextView total_templates = view.findViewById(ResourceIds.totalTemplates);

        linearDetails.setVisibility(View.VISIBLE);
        eventTime.setTextColor(view.getResources().getColor(android.R.color.black));
        eventTime.setText(event.getTitle());
        timeRange.setText(event.getDescription());

        // The template count arrives as a string: "-1" shows the missing-count text, "0" hides the
        // label, and any other value such as "5" shows "5 templates >".
        if (event.getTemplateCount().equals("-1")) {
            total_templates.setText(StringIds.templateCountMissing);
        } else if (event.getTemplateCount().equals("0")) {
            total_templates.setVisibility(View.GONE);
        } else {
            total_templates.setText(event.getTemplateCount() + " templates >");
        }

        // Only events created by the user can be edited
        if(event.getEventBy()==2){
            edit_button.setVisibility(View.VISIBLE);
        }else{
            edit_button.setVisibility(View.GONE);
        }

        // Placeholder rows are recognized by their title matching a string resource. They show
        // only titletxt and hide the whole event card.
        if ((event.getTitle()).equals(view.getResources().getString(StringIds.placeholderEventTitle))) {
            titletxt.setVisibility(View.VISIBLE);
            eventView.setVisibility(View.GONE);
        } else {
            titletxt.setVisibility(View.GONE);
            eventView.setVisibility(View.VISIBLE);
            eventTime.setTextColor(view.getResources().getColor(ColorIds.eventTextColor));
        }



        // An index outside ReadEventData.colorForEventRes, or a drawable that is not a GradientDrawable,
        // throws, and the default background is used instead.
        try {

            // The event's color is used as an index into the color resource array. For example,
            // color 0 picks that array's first drawable.
            Drawable mDrawable = view.getResources().getDrawable(ReadEventData.colorForEventRes[event.getColor()]);
            GradientDrawable shape = (GradientDrawable) mDrawable;
            // Rounds the corners to 5 dp, converted to pixels for this context.
            shape.setCornerRadius(Utility.convertDpToPixel(5, view.getContext()));
            eventView.setBackground(shape);
        } catch (Exception e) {
            eventView.setBackground(view.getResources().getDrawable(DrawableIds.defaultEventBackground));
            e.printStackTrace();
        }

        timeRange.setTextColor(view.getContext().getResources().getColor(ColorIds.eventTextColor));

        linearDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeats the placeholder check so that tapping a placeholder row does nothing.
                if (!(event.getTitle()).equals(view.getResources().getString(StringIds.placeholderEventTitle))) {
                    // Analytics type from getEventBy: 2 gives EventByUser, 1 gives EventByContact,
                    // and any other value keeps EventByLyrically.
                    String type="EventByLyrically";
                    if(event.getEventBy()==2){
                        type = "EventByUser";
                    }else if(event.getEventBy()==1){
                        type = "EventByContact";
                    }
                    FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(view.getContext());
                    Bundle bundle = new Bundle();
                    bundle.putString("event_search_code", event.getLocation());
                    // Titles of 36 or more characters are cut to their first 35. For example, a
                    // 40-character title is logged as 35, while a 35-character one passes
                    // unchanged.
                    bundle.putString("event_name", event.getTitle().length()<36?event.getTitle():event.getTitle().substring(0,35));
                    bundle.putString("event_type", type);
                    analytics.logEvent("calender_event_open", bundle);
                    Intent intent = new Intent(view.getContext(), SearchActivity.class);
                    // The event's location is passed as the search key, with the search view
                    // hidden and the title used as the screen heading.
                    intent.putExtra("key", event.getLocation());
                    intent.putExtra("isHideSearchView", true);
                    intent.putExtra("titleofSearch", event.getTitle());
                    view.getContext().startActivity(intent);
                }
            }
        });

        edit_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the row's context to be a CalendarActivity; any other context
                // throws ClassCastException.
                CalendarActivity activity = (CalendarActivity) view.getContext();
                activity.onEditEvent(event);
            }
        });

    }
}
