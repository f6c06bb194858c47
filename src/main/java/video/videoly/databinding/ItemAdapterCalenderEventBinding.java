/*
 * Binds item_adapter_calender_event into typed fields for one event item. inflate turns the layout
 * into a view tree, and bind fetches six child views by id in a fixed order and adds the root. The
 * root LinearLayout is held twice, as rootView returned by getRoot and as llEvent, so both refer
 * to the same view. A missing child stops binding at the first absent id and throws
 * NullPointerException with that id's resource name.
 */
package video.videoly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import video.videoly.R;
import video.videoly.utils.TextViewCustom;
import video.videoly.utils.TextViewCustomBold;

public final class ItemAdapterCalenderEventBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CardView flItemBg;

    @NonNull
    public final ImageView ivEventImg;

    @NonNull
    public final LinearLayout llEvent;

    @NonNull
    public final TextViewCustomBold tvEventDate;

    @NonNull
    public final TextViewCustomBold tvEventDateNumber;

    @NonNull
    public final TextViewCustom tvEventName;

    @NonNull
    public final FrameLayout viewBg;

    private ItemAdapterCalenderEventBinding(@NonNull LinearLayout rootView, @NonNull CardView flItemBg,
            @NonNull ImageView ivEventImg, @NonNull LinearLayout llEvent, @NonNull TextViewCustomBold tvEventDate,
            @NonNull TextViewCustomBold tvEventDateNumber, @NonNull TextViewCustom tvEventName,
            @NonNull FrameLayout viewBg) {
        this.rootView = rootView;
        this.flItemBg = flItemBg;
        this.ivEventImg = ivEventImg;
        this.llEvent = llEvent;
        this.tvEventDate = tvEventDate;
        this.tvEventDateNumber = tvEventDateNumber;
        this.tvEventName = tvEventName;
        this.viewBg = viewBg;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAdapterCalenderEventBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAdapterCalenderEventBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is given only for layout params, and attachment happens through addView. A
        // true attachToParent with a null parent therefore fails at that call.
        View root = inflater.inflate(R.layout.item_adapter_calender_event, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAdapterCalenderEventBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // Lookups run in field order, so when several views are missing the reported id is the
        // earliest one in this sequence. For example, with both tv_event_date and view_bg absent,
        // the message names tv_event_date.
        missingId: {
            id = R.id.fl_item_bg;
            CardView flItemBg = ViewBindings.findChildViewById(rootView, id);
            if (flItemBg == null) {
                break missingId;
            }

            id = R.id.iv_event_img;
            ImageView ivEventImg = ViewBindings.findChildViewById(rootView, id);
            if (ivEventImg == null) {
                break missingId;
            }

            // llEvent is not searched for among the children; the root view itself is cast and
            // reused. The cast throws ClassCastException before the remaining lookups if the root
            // is not a LinearLayout.
            LinearLayout llEvent = (LinearLayout) rootView;

            id = R.id.tv_event_date;
            TextViewCustomBold tvEventDate = ViewBindings.findChildViewById(rootView, id);
            if (tvEventDate == null) {
                break missingId;
            }

            id = R.id.tv_event_date_number;
            TextViewCustomBold tvEventDateNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvEventDateNumber == null) {
                break missingId;
            }

            id = R.id.tv_event_name;
            TextViewCustom tvEventName = ViewBindings.findChildViewById(rootView, id);
            if (tvEventName == null) {
                break missingId;
            }

            id = R.id.view_bg;
            FrameLayout viewBg = ViewBindings.findChildViewById(rootView, id);
            if (viewBg == null) {
                break missingId;
            }

            return new ItemAdapterCalenderEventBinding((LinearLayout) rootView, flItemBg, ivEventImg, llEvent,
                    tvEventDate, tvEventDateNumber, tvEventName, viewBg);
        }
        // getResourceName turns the numeric id left by the failed step into its package:type/entry
        // name, so the message reads by name rather than by number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
