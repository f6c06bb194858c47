/*
 * Holds typed references to the views of the hp_toolstag_item_adapter layout: a LinearLayout root
 * with a header, an icon, name and description texts, an add-event text, a see-all image and a
 * RecyclerView. inflate builds the view tree and passes it to bind. bind resolves each child by id
 * and calls the private constructor only when all of them are found. A caller can also pass an
 * already inflated root straight to bind. The instance holds no state beyond these final
 * references.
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

public final class HpToolstagItemAdapterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivItemIcon;

  /**
   * Unlike the see-all view in the templates binding, this one is an ImageView. The layout's
   * iv_see_all must therefore be an ImageView or a subclass for bind to succeed.
   */
  @NonNull
  public final ImageView ivSeeAll;

  /**
   * bind sets this to the root view itself, so it is the same object that getRoot returns.
   */
  @NonNull
  public final LinearLayout llItemTools;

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

  private HpToolstagItemAdapterBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivItemIcon, @NonNull ImageView ivSeeAll, @NonNull LinearLayout llItemTools,
      @NonNull RecyclerView recyclerView, @NonNull RelativeLayout rlHeader,
      @NonNull TextViewCustomRegular tvItemDesc, @NonNull TextViewCustomBold tvItemName,
      @NonNull TextViewCustomBold txtAddEvent) {
    this.rootView = rootView;
    this.ivItemIcon = ivItemIcon;
    this.ivSeeAll = ivSeeAll;
    this.llItemTools = llItemTools;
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
  public static HpToolstagItemAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have nothing to produce layout parameters
    // from, and the caller must add the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HpToolstagItemAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToParent as true with a null parent fails at addView, so callers that attach
    // must pass a parent.
    View root = inflater.inflate(R.layout.hp_toolstag_item_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only the first missing child in this sequence is reported, because later lookups are not
   * attempted. Supplying that child can bring the next missing one to light on a later call.
   */
  @NonNull
  public static HpToolstagItemAdapterBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.iv_item_icon;
      ImageView ivItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivItemIcon == null) {
        break missingId;
      }

      id = R.id.iv_see_all;
      ImageView ivSeeAll = ViewBindings.findChildViewById(rootView, id);
      if (ivSeeAll == null) {
        break missingId;
      }

      LinearLayout llItemTools = (LinearLayout) rootView;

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

      return new HpToolstagItemAdapterBinding((LinearLayout) rootView, ivItemIcon, ivSeeAll,
          llItemTools, recyclerView, rlHeader, tvItemDesc, tvItemName, txtAddEvent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
