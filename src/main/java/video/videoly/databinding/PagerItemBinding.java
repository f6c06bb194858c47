/*
 * Binds the pager_item layout: the root LinearLayout, exposed through getRoot and as llItem, plus
 * an ImageView and a TextViewCustom found by ID. bind checks both children in order and throws a
 * NullPointerException naming the first missing ID. inflate inflates the layout, optionally
 * attaches it to a parent, then calls bind.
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

/**
 * ViewBinding binding for {@link R.layout#pager_item}.
 */
public final class PagerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgBgData;

  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final TextViewCustom tvItemName;

  private PagerItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgBgData,
      @NonNull LinearLayout llItem, @NonNull TextViewCustom tvItemName) {
    this.rootView = rootView;
    this.imgBgData = imgBgData;
    this.llItem = llItem;
    this.tvItemName = tvItemName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the inflater return this layout's root instead of the parent. A non-null
    // parent is needed when attachToParent is true.
    View root = inflater.inflate(R.layout.pager_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imgBgData;
      ImageView imgBgData = ViewBindings.findChildViewById(rootView, id);
      if (imgBgData == null) {
        break missingId;
      }

      // llItem is the root itself rather than the result of a lookup, so it cannot be missing. The
      // cast throws if the root is not a LinearLayout.
      LinearLayout llItem = (LinearLayout) rootView;

      id = R.id.tv_item_name;
      TextViewCustom tvItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemName == null) {
        break missingId;
      }

      return new PagerItemBinding((LinearLayout) rootView, imgBgData, llItem, tvItemName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
