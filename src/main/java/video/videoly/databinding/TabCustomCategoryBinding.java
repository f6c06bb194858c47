/*
 * Turns the tab_custom_category layout into a holder of its LinearLayout root and three children:
 * a FrameLayout, an ImageView and a TextView. inflate builds the tree and passes its root to bind,
 * which finds fl_cat_name, img_cat and txt_cat_name in that order and builds the binding only when
 * all three exist.
 */
package video.videoly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import video.videoly.R;

public final class TabCustomCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flCatName;

  @NonNull
  public final ImageView imgCat;

  @NonNull
  public final TextView txtCatName;

  private TabCustomCategoryBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flCatName,
      @NonNull ImageView imgCat, @NonNull TextView txtCatName) {
    this.rootView = rootView;
    this.flCatName = flCatName;
    this.imgCat = imgCat;
    this.txtCatName = txtCatName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabCustomCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabCustomCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root layout params for that container, while false leaves it
    // detached. When attachToParent is true, parent must be non-null since addView is called on
    // it.
    View root = inflater.inflate(R.layout.tab_custom_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabCustomCategoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: with fl_cat_name present and img_cat absent, the break leaves id set to
    // R.id.img_cat. The message then names that id, and txt_cat_name is never looked up.
    missingId: {
      id = R.id.fl_cat_name;
      FrameLayout flCatName = ViewBindings.findChildViewById(rootView, id);
      if (flCatName == null) {
        break missingId;
      }

      id = R.id.img_cat;
      ImageView imgCat = ViewBindings.findChildViewById(rootView, id);
      if (imgCat == null) {
        break missingId;
      }

      id = R.id.txt_cat_name;
      TextView txtCatName = ViewBindings.findChildViewById(rootView, id);
      if (txtCatName == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type throws ClassCastException here once all
      // three children were found.
      return new TabCustomCategoryBinding((LinearLayout) rootView, flCatName, imgCat, txtCatName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
