/*
 * Binds the item_search_history layout, a LinearLayout root with a delete image and a custom text
 * view, to typed fields. The inflate methods delegate to bind. bind looks up the image, takes the
 * root itself as llItem, and then looks up the text view. A missing child throws a
 * NullPointerException naming its ID.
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
import video.videoly.utils.TextViewCustom;

public final class ItemSearchHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgDelete;

  /**
   * Same object as rootView; bind sets it by casting the root.
   */
  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final TextViewCustom txtSearchItemName;

  private ItemSearchHistoryBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgDelete,
      @NonNull LinearLayout llItem, @NonNull TextViewCustom txtSearchItemName) {
    this.rootView = rootView;
    this.imgDelete = imgDelete;
    this.llItem = llItem;
    this.txtSearchItemName = txtSearchItemName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_search_history, parent, false);
    // A true attachToParent needs a non-null parent, because the view is added here by hand.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchHistoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Searched first, so if both child views are absent the error names img_delete.
      id = R.id.img_delete;
      ImageView imgDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgDelete == null) {
        break missingId;
      }

      // The root is cast rather than found by ID, because findChildViewById only searches
      // descendants. The cast cannot break the block, so id keeps img_delete until the next
      // assignment.
      LinearLayout llItem = (LinearLayout) rootView;

      id = R.id.txt_search_item_name;
      // Typed as the app's TextViewCustom, so a view of another class under this ID fails at this
      // assignment with ClassCastException.
      TextViewCustom txtSearchItemName = ViewBindings.findChildViewById(rootView, id);
      if (txtSearchItemName == null) {
        break missingId;
      }

      return new ItemSearchHistoryBinding((LinearLayout) rootView, imgDelete, llItem,
          txtSearchItemName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
