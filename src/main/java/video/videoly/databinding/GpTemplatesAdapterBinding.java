/*
 * Binds the gp_templates_adapter layout, a LinearLayout root with a RecyclerView and header views,
 * to typed final fields. inflate builds the tree and passes its root to bind. bind looks up six
 * child ids in order and takes one field straight from the root, then constructs the binding.
 * Every public field is therefore non-null once an instance exists, and the first missing id
 * throws a NullPointerException naming it.
 */
package video.videoly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import video.videoly.R;
import video.videoly.utils.TextViewCustomBold;
import video.videoly.utils.TextViewCustomRegular;

public final class GpTemplatesAdapterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout ivSeeAll;

  @NonNull
  public final LinearLayout llItemTemplates;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlHeaderSlider;

  @NonNull
  public final TextViewCustomRegular tvItemDesc;

  @NonNull
  public final TextViewCustomBold tvItemName;

  @NonNull
  public final TextViewCustomBold txtAddEvent;

  /**
   * Private; bind supplies every argument, having already null-checked the looked-up ones.
   */
  private GpTemplatesAdapterBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout ivSeeAll,
      @NonNull LinearLayout llItemTemplates, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout rlHeaderSlider, @NonNull TextViewCustomRegular tvItemDesc,
      @NonNull TextViewCustomBold tvItemName, @NonNull TextViewCustomBold txtAddEvent) {
    this.rootView = rootView;
    this.ivSeeAll = ivSeeAll;
    this.llItemTemplates = llItemTemplates;
    this.recyclerView = recyclerView;
    this.rlHeaderSlider = rlHeaderSlider;
    this.tvItemDesc = tvItemDesc;
    this.tvItemName = tvItemName;
    this.txtAddEvent = txtAddEvent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GpTemplatesAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back detached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GpTemplatesAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here. When attachToParent is true, addView below runs
    // on it, so it must be non-null.
    View root = inflater.inflate(R.layout.gp_templates_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GpTemplatesAdapterBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_see_all;
      // A view of another class under iv_see_all makes this assignment throw ClassCastException
      // rather than break.
      LinearLayout ivSeeAll = ViewBindings.findChildViewById(rootView, id);
      if (ivSeeAll == null) {
        break missingId;
      }

      // Taken from the root by cast instead of looked up, so llItemTemplates and the root are one
      // object. The cast runs after the iv_see_all lookup, so a non-LinearLayout root that does
      // contain iv_see_all fails here.
      LinearLayout llItemTemplates = (LinearLayout) rootView;

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rl_header_slider;
      RelativeLayout rlHeaderSlider = ViewBindings.findChildViewById(rootView, id);
      if (rlHeaderSlider == null) {
        break missingId;
      }

      id = R.id.tv_item_desc;
      TextViewCustomRegular tvItemDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvItemDesc == null) {
        break missingId;
      }

      id = R.id.tv_item_name;
      TextViewCustomBold tvItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemName == null) {
        break missingId;
      }

      id = R.id.txt_add_event;
      TextViewCustomBold txtAddEvent = ViewBindings.findChildViewById(rootView, id);
      if (txtAddEvent == null) {
        break missingId;
      }

      // The root was already cast at llItemTemplates, so this second cast cannot fail by the time
      // it is reached.
      return new GpTemplatesAdapterBinding((LinearLayout) rootView, ivSeeAll, llItemTemplates,
          recyclerView, rlHeaderSlider, tvItemDesc, tvItemName, txtAddEvent);
    }
    // If iv_see_all is absent, the break happens before the root cast. A root without that id is
    // then reported as a missing id even when it is not a LinearLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
