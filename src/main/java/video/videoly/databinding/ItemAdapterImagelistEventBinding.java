/*
 * Binds item_adapter_imagelist_event to typed fields. inflate builds the layout, and bind locates
 * one image view and two text views by id under the root. llEvent is the root LinearLayout itself,
 * the same object getRoot returns. Binding aborts on the first id not found with a
 * NullPointerException naming it.
 */
package video.videoly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import video.videoly.R;
import video.videoly.utils.TextViewCustomRegular;

public final class ItemAdapterImagelistEventBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivEventImg;

    @NonNull
    public final LinearLayout llEvent;

    @NonNull
    public final TextView tvEventDate;

    @NonNull
    public final TextViewCustomRegular tvEventName;

    private ItemAdapterImagelistEventBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivEventImg,
            @NonNull LinearLayout llEvent, @NonNull TextView tvEventDate,
            @NonNull TextViewCustomRegular tvEventName) {
        this.rootView = rootView;
        this.ivEventImg = ivEventImg;
        this.llEvent = llEvent;
        this.tvEventDate = tvEventDate;
        this.tvEventName = tvEventName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAdapterImagelistEventBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAdapterImagelistEventBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching keeps the root as the return value while
        // using parent's layout params. The explicit addView then requires parent to be non-null
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.item_adapter_imagelist_event, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAdapterImagelistEventBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.iv_event_img;
            ImageView ivEventImg = ViewBindings.findChildViewById(rootView, id);
            if (ivEventImg == null) {
                break missingId;
            }

            // The root stands in for llEvent by cast, not by lookup. The cast throws
            // ClassCastException when the layout root is some other view type.
            LinearLayout llEvent = (LinearLayout) rootView;

            id = R.id.tv_event_date;
            TextView tvEventDate = ViewBindings.findChildViewById(rootView, id);
            if (tvEventDate == null) {
                break missingId;
            }

            // The lookup returns whatever view type the variable declares, so the view with this
            // id must be a TextViewCustomRegular. A plain TextView here would fail with
            // ClassCastException on assignment.
            id = R.id.tv_event_name;
            TextViewCustomRegular tvEventName = ViewBindings.findChildViewById(rootView, id);
            if (tvEventName == null) {
                break missingId;
            }

            return new ItemAdapterImagelistEventBinding((LinearLayout) rootView, ivEventImg, llEvent, tvEventDate,
                    tvEventName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
