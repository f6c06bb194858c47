/*
 * Binds item_custom_scroll, a RelativeLayout holding an image view and a text view, to typed
 * fields. inflate creates the tree from the layout, and bind fetches imgUser and then txtUser by
 * id. If either is absent, bind throws NullPointerException with that id's resource name; a root
 * of another type throws ClassCastException at construction.
 */
package video.videoly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import video.videoly.R;

public final class ItemCustomScrollBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView imgUser;

    @NonNull
    public final TextView txtUser;

    private ItemCustomScrollBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgUser,
            @NonNull TextView txtUser) {
        this.rootView = rootView;
        this.imgUser = imgUser;
        this.txtUser = txtUser;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCustomScrollBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCustomScrollBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Parent gives the root its layout params, but attachment is left to addView, so parent
        // must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.item_custom_scroll, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCustomScrollBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // A break carries the failed id out to the throw. With imgUser missing, txtUser is never
        // looked up and the message names imgUser.
        missingId: {
            id = R.id.imgUser;
            ImageView imgUser = ViewBindings.findChildViewById(rootView, id);
            if (imgUser == null) {
                break missingId;
            }

            id = R.id.txtUser;
            TextView txtUser = ViewBindings.findChildViewById(rootView, id);
            if (txtUser == null) {
                break missingId;
            }

            return new ItemCustomScrollBinding((RelativeLayout) rootView, imgUser, txtUser);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
