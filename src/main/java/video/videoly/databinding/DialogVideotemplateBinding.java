/*
 * Binds the dialog_videotemplate layout: a LinearLayout root holding a RecyclerView and a header
 * label. inflate creates the tree and hands it to bind. bind checks both children and builds the
 * binding, or throws naming the first missing ID.
 */
package video.videoly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import video.videoly.R;
import video.videoly.utils.TextViewCustomBold;

public final class DialogVideotemplateBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextViewCustomBold txtHeader;

    private DialogVideotemplateBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView recyclerView, @NonNull TextViewCustomBold txtHeader) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.txtHeader = txtHeader;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogVideotemplateBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without attaching to any parent; the returned binding's getRoot is what the
        // caller places.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogVideotemplateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params; attaching is done by addView, which needs a
        // non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_videotemplate, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogVideotemplateBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first one missing is reported by ID.
        int id;
        missingId: {
            // recyclerView is checked first, so when both children are absent the error names
            // recyclerView and txt_header is never looked up.
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.txt_header;
            TextViewCustomBold txtHeader = ViewBindings.findChildViewById(rootView, id);
            if (txtHeader == null) {
                break missingId;
            }

            // The root is cast to LinearLayout here, so a layout with another root type throws
            // ClassCastException after both children are found.
            return new DialogVideotemplateBinding((LinearLayout) rootView, recyclerView, txtHeader);
        }
        // id still holds the ID whose lookup broke out of the block; its resource name completes
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
