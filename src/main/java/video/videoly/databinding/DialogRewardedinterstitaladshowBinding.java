/*
 * Wraps the dialog_rewardedinterstitaladshow layout, exposing a CardView root with four TextViews
 * and one ImageView found by ID. Callers either inflate fresh through inflate, which ends in bind,
 * or call bind on a root they already hold. In both cases the instance holds references into that
 * one view tree, so changes made through these fields show in it.
 */
package video.videoly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import video.videoly.R;

public final class DialogRewardedinterstitaladshowBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView idBtndialogWithad;

  @NonNull
  public final TextView idBtnuseDialog;

  @NonNull
  public final ImageView imgHeader;

  @NonNull
  public final TextView txtHeader;

  @NonNull
  public final TextView txtMessage;

  private DialogRewardedinterstitaladshowBinding(@NonNull CardView rootView,
      @NonNull TextView idBtndialogWithad, @NonNull TextView idBtnuseDialog,
      @NonNull ImageView imgHeader, @NonNull TextView txtHeader, @NonNull TextView txtMessage) {
    this.rootView = rootView;
    this.idBtndialogWithad = idBtndialogWithad;
    this.idBtnuseDialog = idBtnuseDialog;
    this.imgHeader = imgHeader;
    this.txtHeader = txtHeader;
    this.txtMessage = txtMessage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRewardedinterstitaladshowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRewardedinterstitaladshowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is passed even though attachToRoot is false so the root gets layout
    // parameters suited to it.
    View root = inflater.inflate(R.layout.dialog_rewardedinterstitaladshow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRewardedinterstitaladshowBinding bind(@NonNull View rootView) {
    int id;
    // Five lookups run top to bottom; the first null breaks out of this labeled block to the throw
    // below, leaving the remaining IDs unchecked.
    missingId: {
      id = R.id.id_btndialog_withad;
      TextView idBtndialogWithad = ViewBindings.findChildViewById(rootView, id);
      if (idBtndialogWithad == null) {
        break missingId;
      }

      id = R.id.id_btnuse_dialog;
      TextView idBtnuseDialog = ViewBindings.findChildViewById(rootView, id);
      if (idBtnuseDialog == null) {
        break missingId;
      }

      id = R.id.img_header;
      ImageView imgHeader = ViewBindings.findChildViewById(rootView, id);
      if (imgHeader == null) {
        break missingId;
      }

      id = R.id.txt_header;
      TextView txtHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtHeader == null) {
        break missingId;
      }

      id = R.id.txt_message;
      TextView txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      return new DialogRewardedinterstitaladshowBinding((CardView) rootView, idBtndialogWithad,
          idBtnuseDialog, imgHeader, txtHeader, txtMessage);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message, so a
    // missing txt_message yields a name ending in id/txt_message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
