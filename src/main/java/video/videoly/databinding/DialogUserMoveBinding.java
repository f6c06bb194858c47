/*
 * Binds the dialog_user_move layout to typed fields: a CardView root holding a submit row and
 * three text views. Both inflate overloads build the view tree and pass it to bind. bind resolves
 * every child by ID and either returns a binding with all fields set or throws, naming the first
 * absent ID. The fields are final and set once in the private constructor, so a binding that
 * exists always holds all four children.
 */
package video.videoly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import video.videoly.R;

public final class DialogUserMoveBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final LinearLayout llUserMoveSubmit;

    @NonNull
    public final TextView txtContinueYearly;

    @NonNull
    public final TextView txtHeader;

    @NonNull
    public final TextView txtUserMoveMessage;

    private DialogUserMoveBinding(@NonNull CardView rootView, @NonNull LinearLayout llUserMoveSubmit,
            @NonNull TextView txtContinueYearly, @NonNull TextView txtHeader,
            @NonNull TextView txtUserMoveMessage) {
        this.rootView = rootView;
        this.llUserMoveSubmit = llUserMoveSubmit;
        this.txtContinueYearly = txtContinueYearly;
        this.txtHeader = txtHeader;
        this.txtUserMoveMessage = txtUserMoveMessage;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogUserMoveBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflated root takes no layout params from any container and is
        // left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogUserMoveBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed to the inflater only so the root's layout params are generated from
        // it. Attaching happens separately below, so attachToParent set to true with a null parent
        // throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.dialog_user_move, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogUserMoveBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first one missing is reported by ID.
        int id;
        missingId: {
            id = R.id.ll_user_move_submit;
            LinearLayout llUserMoveSubmit = ViewBindings.findChildViewById(rootView, id);
            if (llUserMoveSubmit == null) {
                break missingId;
            }

            id = R.id.txt_continue_yearly;
            TextView txtContinueYearly = ViewBindings.findChildViewById(rootView, id);
            if (txtContinueYearly == null) {
                break missingId;
            }

            id = R.id.txt_header;
            TextView txtHeader = ViewBindings.findChildViewById(rootView, id);
            if (txtHeader == null) {
                break missingId;
            }

            id = R.id.txt_user_move_message;
            TextView txtUserMoveMessage = ViewBindings.findChildViewById(rootView, id);
            if (txtUserMoveMessage == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a CardView; any other root type throws
            // ClassCastException here instead of the missing-view error.
            return new DialogUserMoveBinding((CardView) rootView, llUserMoveSubmit,
                    txtContinueYearly, txtHeader, txtUserMoveMessage);
        }
        // This line is reached only through a break, with id holding the lookup that failed. For
        // example, if txt_header is absent, the first two lookups pass and id is R.id.txt_header,
        // so that resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
