/*
 * Fills one agenda row, inflated from the layout that getEventLayout names, for a
 * DrawableCalendarEvent. render looks up the row's image, title and location views, shows the
 * event's drawable and title, and hides the location container when the location is empty.
 * getRenderType ties this renderer to DrawableCalendarEvent.
 */
package com.galvorix;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvorix.agendacalendarview.render.EventRenderer;

import video.videoly.R;

public class DrawableEventRenderer extends EventRenderer<DrawableCalendarEvent> {

    @Override
    public void render(View view, DrawableCalendarEvent event) {
        //get views
        ImageView imageView = view.findViewById(R.id.view_agenda_event_image);

        TextView txtTitle =   view.findViewById(R.id.view_agenda_event_title);
        TextView txtLocation = view.findViewById(R.id.view_agenda_event_location);
        LinearLayout llDesc = view.findViewById(R.id.view_agenda_event_description_container);
        LinearLayout llLoc = view.findViewById(R.id.view_agenda_event_location_container);
        // The description container is made visible for every event; nothing in this method hides
        // it.
        llDesc.setVisibility(View.VISIBLE);

        //set image
        imageView.setImageDrawable(view.getContext().getResources().getDrawable(event.getDrawableId()));
        // This black is only provisional: the title check further down sets the final title color
        // in both of its branches.
        txtTitle.setTextColor(view.getResources().getColor(android.R.color.black));
        txtTitle.setText(event.getTitle());
        //Show/Hide event location
        txtLocation.setText(event.getLocation());
        // An empty location hides the whole location container instead of leaving a blank line; a
        // null location throws here.
        if (event.getLocation().length() > 0) {
            llLoc.setVisibility(LinearLayout.VISIBLE);
            txtLocation.setText(event.getLocation());
        } else {
            llLoc.setVisibility(LinearLayout.GONE);
        }

        // no-events placeholder gets black title, real events the theme text color
        if(event.getTitle().equals(view.getResources().getString(R.string.agenda_event_no_events))){
            txtTitle.setTextColor(view.getResources().getColor(android.R.color.black));
        }else{
            txtTitle.setTextColor(view.getResources().getColor(R.color.theme_text_icons));
        }
        txtLocation.setTextColor(view.getResources().getColor(R.color.theme_text_icons));
    }

    @Override
    public int getEventLayout() {
        return R.layout.view_agenda_drawable_event;
    }

    @Override
    public Class<DrawableCalendarEvent> getRenderType() {
        return DrawableCalendarEvent.class;
    }
}
