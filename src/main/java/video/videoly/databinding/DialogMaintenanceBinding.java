/*
 * Wraps the dialog_maintenance layout: it inflates the resource or takes an existing root, finds
 * four required child views by ID and holds them beside the CardView root. inflate delegates to
 * bind, and bind either builds the instance or throws a NullPointerException naming the missing
 * ID.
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

public final class DialogMaintenanceBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView idIvOk;

  @NonNull
  public final LinearLayout llUserMoveSubmit;

  @NonNull
  public final TextView txtHeader;

  @NonNull
  public final TextView txtUserMoveMessage;

  private DialogMaintenanceBinding(@NonNull CardView rootView, @NonNull TextView idIvOk,
      @NonNull LinearLayout llUserMoveSubmit, @NonNull TextView txtHeader,
      @NonNull TextView txtUserMoveMessage) {
    this.rootView = rootView;
    this.idIvOk = idIvOk;
    this.llUserMoveSubmit = llUserMoveSubmit;
    this.txtHeader = txtHeader;
    this.txtUserMoveMessage = txtUserMoveMessage;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower CardView return type, so callers get the root
   * without casting.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMaintenanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMaintenanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is given but attachToParent is false, parent only supplies layout parameters for
    // the root; adding happens by hand on the next line, and a null parent with attachToParent
    // true throws NullPointerException there.
    View root = inflater.inflate(R.layout.dialog_maintenance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMaintenanceBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, id_iv_ok through txt_user_move_message, and stop at the first
    // miss, so if both txt_header and txt_user_move_message are absent only txt_header is
    // reported.
    missingId: {
      id = R.id.id_iv_ok;
      TextView idIvOk = ViewBindings.findChildViewById(rootView, id);
      if (idIvOk == null) {
        break missingId;
      }

      id = R.id.ll_user_move_submit;
      LinearLayout llUserMoveSubmit = ViewBindings.findChildViewById(rootView, id);
      if (llUserMoveSubmit == null) {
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

      return new DialogMaintenanceBinding((CardView) rootView, idIvOk, llUserMoveSubmit, txtHeader,
          txtUserMoveMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
