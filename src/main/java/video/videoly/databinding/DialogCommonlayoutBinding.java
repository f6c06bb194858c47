/*
 * Binds a shared message-dialog layout with an info image, header, message text and positive and
 * negative button labels. Callers get an instance from inflate or bind. bind resolves the five
 * children in a fixed order and either returns a fully populated binding or throws with the name
 * of the first absent view, so callers never need null checks on these fields.
 */
package video.videoly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import video.videoly.R;
import video.videoly.utils.TextViewCustomBold;
import video.videoly.utils.TextViewCustomRegular;

public final class DialogCommonlayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgInfo;

  @NonNull
  public final TextViewCustomRegular txtButtonNegative;

  @NonNull
  public final TextViewCustomRegular txtButtonPositive;

  @NonNull
  public final TextViewCustomBold txtHeader;

  @NonNull
  public final TextViewCustomRegular txtMessage;

  private DialogCommonlayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgInfo,
      @NonNull TextViewCustomRegular txtButtonNegative,
      @NonNull TextViewCustomRegular txtButtonPositive, @NonNull TextViewCustomBold txtHeader,
      @NonNull TextViewCustomRegular txtMessage) {
    this.rootView = rootView;
    this.imgInfo = imgInfo;
    this.txtButtonNegative = txtButtonNegative;
    this.txtButtonPositive = txtButtonPositive;
    this.txtHeader = txtHeader;
    this.txtMessage = txtMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonlayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root unattached and without container layout params for
    // the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonlayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root, not the parent; addView
    // below performs the attach and fails if parent is null.
    View root = inflater.inflate(R.layout.dialog_commonlayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonlayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If img_info is present but txt_header and txt_message are not, the block exits at txt_header
    // and the message names it, since it is checked before txt_message.
    missingId: {
      id = R.id.img_info;
      ImageView imgInfo = ViewBindings.findChildViewById(rootView, id);
      if (imgInfo == null) {
        break missingId;
      }

      id = R.id.txt_button_negative;
      TextViewCustomRegular txtButtonNegative = ViewBindings.findChildViewById(rootView, id);
      if (txtButtonNegative == null) {
        break missingId;
      }

      id = R.id.txt_button_positive;
      TextViewCustomRegular txtButtonPositive = ViewBindings.findChildViewById(rootView, id);
      if (txtButtonPositive == null) {
        break missingId;
      }

      id = R.id.txt_header;
      TextViewCustomBold txtHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtHeader == null) {
        break missingId;
      }

      id = R.id.txt_message;
      TextViewCustomRegular txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      // Reached only when all five lookups found a view; the cast requires the root itself to be a
      // LinearLayout.
      return new DialogCommonlayoutBinding((LinearLayout) rootView, imgInfo, txtButtonNegative,
          txtButtonPositive, txtHeader, txtMessage);
    }
    // The numeric id becomes its package-qualified resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
