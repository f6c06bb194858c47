/*
 * Binds the hp_tooltag_item_adapter_1_item layout, whose root is a CardView, to typed fields for a
 * frame, an icon image, a label image, an inner linear layout, and title and description texts.
 * Either inflate overload creates the view tree and hands it to bind. bind must find all six
 * children before the private constructor runs.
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

public final class HpTooltagItemAdapter1ItemBinding implements ViewBinding {
  /**
   * The CardView returned by getRoot. Unlike the LinearLayout-rooted bindings above, no public
   * field refers to the root.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final FrameLayout flMainitem;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final ImageView imgLable;

  @NonNull
  public final LinearLayout llMainitem;

  @NonNull
  public final TextViewCustomRegular txtDesc;

  @NonNull
  public final TextViewCustomBold txtTitle;

  /**
   * Reachable only through bind, so every field is non-null, as the annotations state.
   */
  private HpTooltagItemAdapter1ItemBinding(@NonNull CardView rootView,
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
  public static HpTooltagItemAdapter1ItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HpTooltagItemAdapter1ItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When given, the parent only shapes layout parameters here. Attachment happens through
    // addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.hp_tooltag_item_adapter_1_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups follow the order fl_mainitem through txt_title. The cast to CardView happens only at
   * construction, after all six are found, so a wrong root type shows up as ClassCastException
   * rather than as the missing-view message.
   */
  @NonNull
  public static HpTooltagItemAdapter1ItemBinding bind(@NonNull View rootView) {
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

      return new HpTooltagItemAdapter1ItemBinding((CardView) rootView, flMainitem, imgIcon,
          imgLable, llMainitem, txtDesc, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
