/*
 * Holds typed references to the views of the row_navigation layout, under a FrameLayout root. bind
 * finds five child views in a fixed order and breaks out of the labeled block on the first null,
 * so the exception names that ID. Only a complete set of views reaches the private constructor.
 * inflate inflates the layout without letting the inflater attach it, attaches it itself when
 * asked, and then calls bind.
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

/**
 * ViewBinding binding for {@link R.layout#row_navigation}.
 */
public final class RowNavigationBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; it is the view passed to bind, cast to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView drawerTitle;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final LinearLayout itemNavigationContainer;

  @NonNull
  public final ImageView itemNavigationImg;

  @NonNull
  public final TextView itemNavigationTitle;

  private RowNavigationBinding(@NonNull FrameLayout rootView, @NonNull TextView drawerTitle,
      @NonNull LinearLayout headerLayout, @NonNull LinearLayout itemNavigationContainer,
      @NonNull ImageView itemNavigationImg, @NonNull TextView itemNavigationTitle) {
    this.rootView = rootView;
    this.drawerTitle = drawerTitle;
    this.headerLayout = headerLayout;
    this.itemNavigationContainer = itemNavigationContainer;
    this.itemNavigationImg = itemNavigationImg;
    this.itemNavigationTitle = itemNavigationTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent with attachToParent set to true fails at addView, so callers that want the
    // view attached must supply a parent.
    View root = inflater.inflate(R.layout.row_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowNavigationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Example: if drawerTitle and headerLayout exist but item_navigation_container does not, the
      // third break fires with id set to that container's ID.
      id = R.id.drawerTitle;
      TextView drawerTitle = ViewBindings.findChildViewById(rootView, id);
      if (drawerTitle == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.item_navigation_container;
      LinearLayout itemNavigationContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemNavigationContainer == null) {
        break missingId;
      }

      id = R.id.item_navigation_img;
      ImageView itemNavigationImg = ViewBindings.findChildViewById(rootView, id);
      if (itemNavigationImg == null) {
        break missingId;
      }

      id = R.id.item_navigation_title;
      TextView itemNavigationTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemNavigationTitle == null) {
        break missingId;
      }

      // The FrameLayout cast throws ClassCastException when bind is given a root of another type,
      // even after all five lookups succeeded.
      return new RowNavigationBinding((FrameLayout) rootView, drawerTitle, headerLayout,
          itemNavigationContainer, itemNavigationImg, itemNavigationTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
