/*
 * Binds the item_adapter_ss_trend_grid layout to typed fields. inflate builds the view tree, and
 * bind collects four child views by id, in the order imgBgHashTag, tv_item_name, tv_lable, view,
 * under a LinearLayout root that also serves as llItem. The first id that cannot be found aborts
 * binding with a NullPointerException naming that id, so every listed view must be present in the
 * layout.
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
import video.videoly.utils.TextViewCustom;

public final class ItemAdapterSsTrendGridBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imgBgHashTag;

    @NonNull
    public final LinearLayout llItem;

    @NonNull
    public final TextViewCustom tvItemName;

    @NonNull
    public final TextView tvLable;

    @NonNull
    public final View view;

    private ItemAdapterSsTrendGridBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgBgHashTag,
            @NonNull LinearLayout llItem, @NonNull TextViewCustom tvItemName, @NonNull TextView tvLable,
            @NonNull View view) {
        this.rootView = rootView;
        this.imgBgHashTag = imgBgHashTag;
        this.llItem = llItem;
        this.tvItemName = tvItemName;
        this.tvLable = tvLable;
        this.view = view;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAdapterSsTrendGridBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAdapterSsTrendGridBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated with parent for sizing only, and the returned root is attached by
        // addView below. Parent may therefore be null only when attachToParent is false.
        View root = inflater.inflate(R.layout.item_adapter_ss_trend_grid, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAdapterSsTrendGridBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // Only a null result exits this block early. On success, control returns from inside the
        // block and the throw is never reached.
        missingId: {
            id = R.id.imgBgHashTag;
            ImageView imgBgHashTag = ViewBindings.findChildViewById(rootView, id);
            if (imgBgHashTag == null) {
                break missingId;
            }

            // The root is cast instead of looked up. A root that is not a LinearLayout throws
            // ClassCastException here, before the later child lookups run.
            LinearLayout llItem = (LinearLayout) rootView;

            id = R.id.tv_item_name;
            TextViewCustom tvItemName = ViewBindings.findChildViewById(rootView, id);
            if (tvItemName == null) {
                break missingId;
            }

            id = R.id.tv_lable;
            TextView tvLable = ViewBindings.findChildViewById(rootView, id);
            if (tvLable == null) {
                break missingId;
            }

            id = R.id.view;
            View view = ViewBindings.findChildViewById(rootView, id);
            if (view == null) {
                break missingId;
            }

            // The root is cast a second time for rootView, so rootView and llItem end up as the
            // same LinearLayout.
            return new ItemAdapterSsTrendGridBinding((LinearLayout) rootView, imgBgHashTag, llItem, tvItemName,
                    tvLable, view);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
