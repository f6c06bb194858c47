/*
 * Binds the dialog_exit layout, whose root is a LinearLayout, exposing a FrameLayout and two
 * TextViewCustomBold views under the negative and positive button ids. inflate creates the tree,
 * attaches it only on request, and delegates to bind. bind finds the three children in order and
 * throws, naming the first absent id, if any is not found.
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

public final class DialogExitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flAdnativeplaceholder;

  @NonNull
  public final TextViewCustomBold txtButtonNegative;

  @NonNull
  public final TextViewCustomBold txtButtonPositive;

  /**
   * Private, so a binding with all three references set can only come from bind.
   */
  private DialogExitBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flAdnativeplaceholder,
      @NonNull TextViewCustomBold txtButtonNegative,
      @NonNull TextViewCustomBold txtButtonPositive) {
    this.rootView = rootView;
    this.flAdnativeplaceholder = flAdnativeplaceholder;
    this.txtButtonNegative = txtButtonNegative;
    this.txtButtonPositive = txtButtonPositive;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the LinearLayout itself; parent only shapes
    // its LayoutParams.
    View root = inflater.inflate(R.layout.dialog_exit, parent, false);
    // Needs a non-null parent whenever this flag is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExitBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.fl_adnativeplaceholder;
      FrameLayout flAdnativeplaceholder = ViewBindings.findChildViewById(rootView, id);
      if (flAdnativeplaceholder == null) {
        break missingId;
      }

      // The negative view is checked before the positive one, so if both are absent the message
      // names txt_button_negative.
      id = R.id.txt_button_negative;
      TextViewCustomBold txtButtonNegative = ViewBindings.findChildViewById(rootView, id);
      if (txtButtonNegative == null) {
        break missingId;
      }

      id = R.id.txt_button_positive;
      TextViewCustomBold txtButtonPositive = ViewBindings.findChildViewById(rootView, id);
      if (txtButtonPositive == null) {
        break missingId;
      }

      // Casting to LinearLayout throws ClassCastException when bind receives a root of another
      // type.
      return new DialogExitBinding((LinearLayout) rootView, flAdnativeplaceholder,
          txtButtonNegative, txtButtonPositive);
    }
    // Converts the last id tried into its resource name for the message, e.g. one ending in
    // "id/fl_adnativeplaceholder" when that container is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
