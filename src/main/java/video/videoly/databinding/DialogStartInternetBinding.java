/*
 * Wraps the dialog_start_internet layout with a FrameLayout root, one ImageView and three views of
 * the TextViewCustomBold and TextViewCustomRegular types. bind does the work: it resolves the four
 * IDs in a fixed order and returns an instance, or throws a NullPointerException that names the
 * first absent ID. The inflate overloads only produce the root to pass to it.
 */
package video.videoly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import video.videoly.R;
import video.videoly.utils.TextViewCustomBold;
import video.videoly.utils.TextViewCustomRegular;

public final class DialogStartInternetBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, whose return type is FrameLayout rather than View.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgInfo;

  @NonNull
  public final TextViewCustomBold txtButtonPositive;

  @NonNull
  public final TextViewCustomRegular txtHeader;

  @NonNull
  public final TextViewCustomBold txtMessage;

  private DialogStartInternetBinding(@NonNull FrameLayout rootView, @NonNull ImageView imgInfo,
      @NonNull TextViewCustomBold txtButtonPositive, @NonNull TextViewCustomRegular txtHeader,
      @NonNull TextViewCustomBold txtMessage) {
    this.rootView = rootView;
    this.imgInfo = imgInfo;
    this.txtButtonPositive = txtButtonPositive;
    this.txtHeader = txtHeader;
    this.txtMessage = txtMessage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStartInternetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStartInternetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; the result is always the inflated root,
    // which bind then searches.
    View root = inflater.inflate(R.layout.dialog_start_internet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStartInternetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img_info;
      ImageView imgInfo = ViewBindings.findChildViewById(rootView, id);
      if (imgInfo == null) {
        break missingId;
      }

      id = R.id.txt_button_positive;
      TextViewCustomBold txtButtonPositive = ViewBindings.findChildViewById(rootView, id);
      if (txtButtonPositive == null) {
        break missingId;
      }

      id = R.id.txt_header;
      // txt_header is looked up as TextViewCustomRegular and txt_message as TextViewCustomBold, so
      // the layout must declare those classes or subclasses of them, or the assignment throws
      // ClassCastException.
      TextViewCustomRegular txtHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtHeader == null) {
        break missingId;
      }

      id = R.id.txt_message;
      TextViewCustomBold txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      return new DialogStartInternetBinding((FrameLayout) rootView, imgInfo, txtButtonPositive,
          txtHeader, txtMessage);
    }
    // Reached only through a break, so id holds the lookup that returned null; the message is the
    // fixed prefix followed by that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
