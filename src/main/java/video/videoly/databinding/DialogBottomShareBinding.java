/*
 * Binds the bottom share dialog layout, exposing a share row, a frame container and a title as
 * typed fields. Inflation and direct binding both go through bind, which checks the three ids in
 * order and throws, naming the first missing one.
 */
package video.videoly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import video.videoly.R;
import video.videoly.utils.TextViewCustomBold;

public final class DialogBottomShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final FrameLayout llView;

  @NonNull
  public final TextViewCustomBold txtDialogtitle;

  private DialogBottomShareBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llShare,
      @NonNull FrameLayout llView, @NonNull TextViewCustomBold txtDialogtitle) {
    this.rootView = rootView;
    this.llShare = llShare;
    this.llView = llView;
    this.txtDialogtitle = txtDialogtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomShareBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without container layout params and left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind sees the layout root; attaching happens only through addView
    // when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_bottom_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomShareBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If llShare is present but both ll_View and txt_dialogtitle are missing, the block exits at
    // ll_View, and that name appears in the exception.
    missingId: {
      id = R.id.llShare;
      LinearLayout llShare = ViewBindings.findChildViewById(rootView, id);
      if (llShare == null) {
        break missingId;
      }

      // The id is ll_View while the field is llView; a layout that declares any other spelling of
      // this id is reported missing here.
      id = R.id.ll_View;
      FrameLayout llView = ViewBindings.findChildViewById(rootView, id);
      if (llView == null) {
        break missingId;
      }

      id = R.id.txt_dialogtitle;
      TextViewCustomBold txtDialogtitle = ViewBindings.findChildViewById(rootView, id);
      if (txtDialogtitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed; otherwise it throws
      // ClassCastException.
      return new DialogBottomShareBinding((LinearLayout) rootView, llShare, llView,
          txtDialogtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
