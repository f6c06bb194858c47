/*
 * Gives typed access to the hp_tooltag_item_adapter_item layout: a CardView root holding a frame,
 * an icon image, a label image, an inner linear layout, a bold title and a regular description
 * text. The two inflate methods create the views, and both end in bind. bind resolves every child
 * by id before the private constructor stores them, so a partly bound instance never exists.
 */
package video.videoly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import video.videoly.R;
import video.videoly.utils.TextViewCustomBold;
import video.videoly.utils.TextViewCustomRegular;

public final class HpTooltagItemAdapterItemBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; every other field is a descendant that bind finds.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final FrameLayout flMainitem;

  @NonNull
  public final ImageView imgIcon;

  /**
   * Bound under the id img_lable exactly as spelled, so renaming that id in the layout requires
   * the matching change here.
   */
  @NonNull
  public final ImageView imgLable;

  @NonNull
  public final LinearLayout llMainitem;

  @NonNull
  public final TextViewCustomRegular txtDesc;

  @NonNull
  public final TextViewCustomBold txtTitle;

  private HpTooltagItemAdapterItemBinding(@NonNull CardView rootView,
      @NonNull FrameLayout flMainitem, @NonNull ImageView imgIcon, @NonNull ImageView imgLable,
      @NonNull LinearLayout llMainitem, @NonNull TextViewCustomRegular txtDesc,
      @NonNull TextViewCustomBold txtTitle) {
    this.rootView = rootView;
    this.flMainitem = flMainitem;
    this.imgIcon = imgIcon;
    this.imgLable = imgLable;
    this.llMainitem = llMainitem;
    this.txtDesc = txtDesc;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static HpTooltagItemAdapterItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment, so the root's layout_ attributes
    // have no parent to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HpTooltagItemAdapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView after inflation, not by the inflater. Passing true with
    // a null parent throws NullPointerException at that call.
    View root = inflater.inflate(R.layout.hp_tooltag_item_adapter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * ViewBindings.findChildViewById searches below rootView, not rootView itself. Each result must
   * match its declared field type, or the assignment throws ClassCastException.
   */
  @NonNull
  public static HpTooltagItemAdapterItemBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.fl_mainitem;
      FrameLayout flMainitem = ViewBindings.findChildViewById(rootView, id);
      if (flMainitem == null) {
        break missingId;
      }

      id = R.id.img_icon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.img_lable;
      ImageView imgLable = ViewBindings.findChildViewById(rootView, id);
      if (imgLable == null) {
        break missingId;
      }

      id = R.id.ll_mainitem;
      LinearLayout llMainitem = ViewBindings.findChildViewById(rootView, id);
      if (llMainitem == null) {
        break missingId;
      }

      id = R.id.txt_desc;
      TextViewCustomRegular txtDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtDesc == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextViewCustomBold txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new HpTooltagItemAdapterItemBinding((CardView) rootView, flMainitem, imgIcon, imgLable,
          llMainitem, txtDesc, txtTitle);
    }
    // If txt_desc is missing, for example, the message ends with the resource name in
    // package:type/name form, finishing in id/txt_desc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
