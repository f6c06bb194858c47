/*
 * Wraps the views of the hp_templates_item_adapter layout in a holder with typed fields for its
 * header, icon, texts, see-all container and RecyclerView. Both inflate overloads lead to bind,
 * which looks up each required child by id. The private constructor runs only once every child is
 * found, so each instance comes from a root whose named children all exist. The holder keeps only
 * these references and shares no state with other objects.
 */
package video.videoly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public final class HpTemplatesItemAdapterBinding implements ViewBinding {
  /**
   * Returned by getRoot and also stored as llItemTemplates, so both refer to the same view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivItemIcon;

  /**
   * Typed LinearLayout, so the view with id iv_see_all must be a LinearLayout or a subclass;
   * otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout ivSeeAll;

  @NonNull
  public final LinearLayout llItemTemplates;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final TextViewCustomRegular tvItemDesc;

  @NonNull
  public final TextViewCustomBold tvItemName;

  @NonNull
  public final TextViewCustomBold txtAddEvent;

  private HpTemplatesItemAdapterBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivItemIcon, @NonNull LinearLayout ivSeeAll,
      @NonNull LinearLayout llItemTemplates, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout rlHeader, @NonNull TextViewCustomRegular tvItemDesc,
      @NonNull TextViewCustomBold tvItemName, @NonNull TextViewCustomBold txtAddEvent) {
    this.rootView = rootView;
    this.ivItemIcon = ivItemIcon;
    this.ivSeeAll = ivSeeAll;
    this.llItemTemplates = llItemTemplates;
    this.recyclerView = recyclerView;
    this.rlHeader = rlHeader;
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
  public static HpTemplatesItemAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HpTemplatesItemAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the parent supply layout parameters. The
    // view is added through addView only when attachToParent is true, and a non-null parent is
    // then required.
    View root = inflater.inflate(R.layout.hp_templates_item_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Children are checked in a fixed order and the first absent one ends the search. With both
   * iv_see_all and rl_header missing, for example, the message names only iv_see_all.
   */
  @NonNull
  public static HpTemplatesItemAdapterBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.iv_item_icon;
      ImageView ivItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivItemIcon == null) {
        break missingId;
      }

      id = R.id.iv_see_all;
      LinearLayout ivSeeAll = ViewBindings.findChildViewById(rootView, id);
      if (ivSeeAll == null) {
        break missingId;
      }

      // The root itself fills this slot. A root that is not a LinearLayout throws
      // ClassCastException here, but only after the first two lookups have succeeded.
      LinearLayout llItemTemplates = (LinearLayout) rootView;

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rl_header;
      RelativeLayout rlHeader = ViewBindings.findChildViewById(rootView, id);
      if (rlHeader == null) {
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

      return new HpTemplatesItemAdapterBinding((LinearLayout) rootView, ivItemIcon, ivSeeAll,
          llItemTemplates, recyclerView, rlHeader, tvItemDesc, tvItemName, txtAddEvent);
    }
    // getResourceName gives the id's package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
