/*
 * Holds the item_ts_spinner tree: its LinearLayout root, a text view and a bottom line view, found
 * by bind and stored once by the private constructor. Both inflate overloads end in bind, and
 * getRoot returns the root for the caller to place.
 */
package video.videoly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import video.videoly.R;

public final class ItemTsSpinnerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtSpinnerItem;

  /**
   * Typed as plain View, so bind accepts any view class under view_bottomline.
   */
  @NonNull
  public final View viewBottomline;

  private ItemTsSpinnerBinding(@NonNull LinearLayout rootView, @NonNull TextView txtSpinnerItem,
      @NonNull View viewBottomline) {
    this.rootView = rootView;
    this.txtSpinnerItem = txtSpinnerItem;
    this.viewBottomline = viewBottomline;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTsSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTsSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds to parent by hand; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_ts_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTsSpinnerBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.txt_spinner_item;
      TextView txtSpinnerItem = ViewBindings.findChildViewById(rootView, id);
      if (txtSpinnerItem == null) {
        break missingId;
      }

      // Checked after txt_spinner_item, so if both views are absent the message names only
      // txt_spinner_item.
      id = R.id.view_bottomline;
      View viewBottomline = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomline == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemTsSpinnerBinding((LinearLayout) rootView, txtSpinnerItem, viewBottomline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
