/*
 * Binds item_adapter_ss_trend to typed fields. inflate builds the layout from its resource, and
 * bind finds an image view, two text views and a plain View by id beneath the root LinearLayout.
 * llItem is the root itself, so it and getRoot refer to one object. Binding stops at the first
 * missing id and throws NullPointerException carrying that id's resource name.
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

public final class ItemAdapterSsTrendBinding implements ViewBinding {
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

    /**
     * Held only as a View, so callers get no type-specific methods unless they cast it themselves.
     */
    @NonNull
    public final View view;

    private ItemAdapterSsTrendBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgBgHashTag,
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
    public static ItemAdapterSsTrendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAdapterSsTrendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The root is built with parent's layout params but is not attached by the inflater. The
        // later addView does the attaching, which needs a non-null parent when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.item_adapter_ss_trend, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAdapterSsTrendBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // A break leaves the block with id set to the lookup that just returned null. For example,
        // a layout without tv_lable reaches the throw with id equal to R.id.tv_lable, after
        // imgBgHashTag and tv_item_name have already been found.
        missingId: {
            id = R.id.imgBgHashTag;
            ImageView imgBgHashTag = ViewBindings.findChildViewById(rootView, id);
            if (imgBgHashTag == null) {
                break missingId;
            }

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

            return new ItemAdapterSsTrendBinding((LinearLayout) rootView, imgBgHashTag, llItem, tvItemName, tvLable,
                    view);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
