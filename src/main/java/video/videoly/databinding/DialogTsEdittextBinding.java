/*
 * Holds the views of the dialog_ts_edittext layout: a RelativeLayout root, an EditText, a
 * LinearLayout and four TextViews, each found by ID. inflate builds the tree and hands it to bind.
 * bind checks all six IDs in order and creates the instance only if every one is present;
 * otherwise it throws a NullPointerException with the missing ID's resource name.
 */
package video.videoly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import video.videoly.R;

public final class DialogTsEdittextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText edtInputLable;

  @NonNull
  public final LinearLayout llText;

  @NonNull
  public final TextView txtCharcounter;

  @NonNull
  public final TextView txtSample;

  @NonNull
  public final TextView txtSelectedItemsCancel;

  @NonNull
  public final TextView txtSelectedItemsOkay;

  /**
   * Stores the six views plus the root; being private, it ensures no instance exists with a null
   * field.
   */
  private DialogTsEdittextBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText edtInputLable, @NonNull LinearLayout llText,
      @NonNull TextView txtCharcounter, @NonNull TextView txtSample,
      @NonNull TextView txtSelectedItemsCancel, @NonNull TextView txtSelectedItemsOkay) {
    this.rootView = rootView;
    this.edtInputLable = edtInputLable;
    this.llText = llText;
    this.txtCharcounter = txtCharcounter;
    this.txtSample = txtSample;
    this.txtSelectedItemsCancel = txtSelectedItemsCancel;
    this.txtSelectedItemsOkay = txtSelectedItemsOkay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTsEdittextBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must add the root to a container or dialog itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTsEdittextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the root is added as the parent's last child via addView, and the
    // binding still returns the root, not the parent.
    View root = inflater.inflate(R.layout.dialog_ts_edittext, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTsEdittextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If edt_input_lable is missing the block exits on the first check and none of the other
      // five IDs are examined.
      id = R.id.edt_input_lable;
      EditText edtInputLable = ViewBindings.findChildViewById(rootView, id);
      if (edtInputLable == null) {
        break missingId;
      }

      id = R.id.ll_text;
      LinearLayout llText = ViewBindings.findChildViewById(rootView, id);
      if (llText == null) {
        break missingId;
      }

      id = R.id.txt_charcounter;
      TextView txtCharcounter = ViewBindings.findChildViewById(rootView, id);
      if (txtCharcounter == null) {
        break missingId;
      }

      id = R.id.txt_sample;
      TextView txtSample = ViewBindings.findChildViewById(rootView, id);
      if (txtSample == null) {
        break missingId;
      }

      id = R.id.txt_selected_items_cancel;
      TextView txtSelectedItemsCancel = ViewBindings.findChildViewById(rootView, id);
      if (txtSelectedItemsCancel == null) {
        break missingId;
      }

      // txt_selected_items_okay is the last check; reaching the return below means all six lookups
      // succeeded.
      id = R.id.txt_selected_items_okay;
      TextView txtSelectedItemsOkay = ViewBindings.findChildViewById(rootView, id);
      if (txtSelectedItemsOkay == null) {
        break missingId;
      }

      // The root cast to RelativeLayout comes after the lookups, so a different root type throws
      // ClassCastException once all IDs are found.
      return new DialogTsEdittextBinding((RelativeLayout) rootView, edtInputLable, llText,
          txtCharcounter, txtSample, txtSelectedItemsCancel, txtSelectedItemsOkay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
