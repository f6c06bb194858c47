/*
 * Binds the dialog_user_inputs layout to a LinearLayout root, a nested LinearLayout, a
 * RecyclerView and three TextViewCustomBold views. Either inflate overload produces the root and
 * passes it to bind. bind looks up the five IDs in order and returns an instance holding all of
 * them, or throws a NullPointerException with the first missing ID's resource name. Fields are
 * final, so a binding keeps pointing at the same views for its lifetime.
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

public final class DialogUserInputsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llLayoutOption;

  @NonNull
  public final RecyclerView rcInputs;

  @NonNull
  public final TextViewCustomBold txtButtonNegative;

  @NonNull
  public final TextViewCustomBold txtButtonPositive;

  @NonNull
  public final TextViewCustomBold txtMessage;

  private DialogUserInputsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llLayoutOption, @NonNull RecyclerView rcInputs,
      @NonNull TextViewCustomBold txtButtonNegative, @NonNull TextViewCustomBold txtButtonPositive,
      @NonNull TextViewCustomBold txtMessage) {
    this.rootView = rootView;
    this.llLayoutOption = llLayoutOption;
    this.rcInputs = rcInputs;
    this.txtButtonNegative = txtButtonNegative;
    this.txtButtonPositive = txtButtonPositive;
    this.txtMessage = txtMessage;
  }

  /**
   * Covariant override: ViewBinding declares View, while this returns the LinearLayout root.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUserInputsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUserInputsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent for layout parameters only, then added with addView when
    // attachToParent is true; a null parent in that case throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_user_inputs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUserInputsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_layout_option;
      LinearLayout llLayoutOption = ViewBindings.findChildViewById(rootView, id);
      if (llLayoutOption == null) {
        break missingId;
      }

      id = R.id.rc_inputs;
      RecyclerView rcInputs = ViewBindings.findChildViewById(rootView, id);
      if (rcInputs == null) {
        break missingId;
      }

      id = R.id.txt_button_negative;
      // txt_button_negative, txt_button_positive and txt_message are all declared as
      // TextViewCustomBold, so each must be that class or a subclass in the layout, or the
      // assignment throws ClassCastException.
      TextViewCustomBold txtButtonNegative = ViewBindings.findChildViewById(rootView, id);
      if (txtButtonNegative == null) {
        break missingId;
      }

      id = R.id.txt_button_positive;
      TextViewCustomBold txtButtonPositive = ViewBindings.findChildViewById(rootView, id);
      if (txtButtonPositive == null) {
        break missingId;
      }

      id = R.id.txt_message;
      TextViewCustomBold txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      return new DialogUserInputsBinding((LinearLayout) rootView, llLayoutOption, rcInputs,
          txtButtonNegative, txtButtonPositive, txtMessage);
    }
    // The block is left only by a break, so id here is the last ID tried, the one whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
