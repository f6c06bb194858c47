/*
 * Wraps the dialog_gift layout, holding typed references to six children under a RelativeLayout
 * root: an image, a RelativeLayout, a cancel ImageView and three TextViews. inflate builds the
 * tree without attaching, adds it to a parent only on request, then delegates to bind. bind
 * resolves the children in declaration order and either returns a fully filled binding or throws
 * with the name of the first id it could not find.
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

public final class DialogGiftBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgDialog;

  @NonNull
  public final RelativeLayout relButtonPositive;

  @NonNull
  public final ImageView tvCancel;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView txtGetGift;

  /**
   * Reached only from bind after all six lookups succeed; several arguments share the TextView
   * type, so their order must match the fields they fill.
   */
  private DialogGiftBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgDialog,
      @NonNull RelativeLayout relButtonPositive, @NonNull ImageView tvCancel,
      @NonNull TextView tvMessage, @NonNull TextView tvTitle, @NonNull TextView txtGetGift) {
    this.rootView = rootView;
    this.imgDialog = imgDialog;
    this.relButtonPositive = relButtonPositive;
    this.tvCancel = tvCancel;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
    this.txtGetGift = txtGetGift;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only builds the root's LayoutParams; inflating unattached keeps the
    // returned view the layout root.
    View root = inflater.inflate(R.layout.dialog_gift, parent, false);
    // Requires a non-null parent when true, since addView on null throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGiftBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Because id is set before each lookup, the reported id is always the one whose lookup just
      // returned null.
      id = R.id.imgDialog;
      ImageView imgDialog = ViewBindings.findChildViewById(rootView, id);
      if (imgDialog == null) {
        break missingId;
      }

      id = R.id.rel_button_positive;
      RelativeLayout relButtonPositive = ViewBindings.findChildViewById(rootView, id);
      if (relButtonPositive == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      ImageView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Last lookup; if it passes, every required view exists and the binding is built.
      id = R.id.txtGetGift;
      TextView txtGetGift = ViewBindings.findChildViewById(rootView, id);
      if (txtGetGift == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a RelativeLayout.
      return new DialogGiftBinding((RelativeLayout) rootView, imgDialog, relButtonPositive, tvCancel,
          tvMessage, tvTitle, txtGetGift);
    }
    // Turns the last id tried into its resource name, so an absent txtGetGift gives a message
    // ending in "id/txtGetGift".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
