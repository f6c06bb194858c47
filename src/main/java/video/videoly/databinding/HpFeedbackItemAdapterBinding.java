/*
 * Gives typed access to the hp_feedback_item_adapter layout, whose root is a LinearLayout. The
 * layout holds a header and five rating rows, each made of a container, an image and a text. The
 * inflate overloads build the tree and pass its root to bind. bind resolves twenty child ids in a
 * fixed order, reuses the root for one more field, and constructs the binding only when every
 * lookup has produced a view. Otherwise it throws, naming the first id it could not find. The
 * resulting fields are final and refer to views that the inflated tree owns.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import video.videoly.R;
import video.videoly.utils.TextViewCustomBold;
import video.videoly.utils.TextViewCustomRegular;

public final class HpFeedbackItemAdapterBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object stored in llItemFeedback.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgFbBad;

  @NonNull
  public final ImageView imgFbExcellent;

  @NonNull
  public final ImageView imgFbGood;

  @NonNull
  public final ImageView imgFbOkay;

  @NonNull
  public final ImageView imgFbTerrible;

  @NonNull
  public final LinearLayout llFbBad;

  @NonNull
  public final LinearLayout llFbExcellent;

  @NonNull
  public final LinearLayout llFbGood;

  @NonNull
  public final LinearLayout llFbOkay;

  @NonNull
  public final LinearLayout llFbTerrible;

  /**
   * Comes from the root itself, not from a lookup, so it always equals getRoot and can never be
   * missing.
   */
  @NonNull
  public final LinearLayout llItemFeedback;

  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final TextViewCustomBold txtDialogtitle;

  @NonNull
  public final TextViewCustomRegular txtFbBad;

  /**
   * Only the bad, excellent and good rows have a rate text; okay and terrible have none, so code
   * that loops over all five rows must skip the rate for those two.
   */
  @NonNull
  public final TextViewCustomRegular txtFbBadRate;

  @NonNull
  public final TextViewCustomRegular txtFbExcellent;

  @NonNull
  public final TextViewCustomRegular txtFbExcellentRate;

  @NonNull
  public final TextViewCustomRegular txtFbGood;

  @NonNull
  public final TextViewCustomRegular txtFbGoodRate;

  @NonNull
  public final TextViewCustomRegular txtFbOkay;

  @NonNull
  public final TextViewCustomRegular txtFbTerrible;

  /**
   * Private, so bind is the only caller, after every view has been found or taken from the root.
   */
  private HpFeedbackItemAdapterBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgFbBad,
      @NonNull ImageView imgFbExcellent, @NonNull ImageView imgFbGood,
      @NonNull ImageView imgFbOkay, @NonNull ImageView imgFbTerrible,
      @NonNull LinearLayout llFbBad, @NonNull LinearLayout llFbExcellent,
      @NonNull LinearLayout llFbGood, @NonNull LinearLayout llFbOkay,
      @NonNull LinearLayout llFbTerrible, @NonNull LinearLayout llItemFeedback,
      @NonNull RelativeLayout rlHeader, @NonNull TextViewCustomBold txtDialogtitle,
      @NonNull TextViewCustomRegular txtFbBad, @NonNull TextViewCustomRegular txtFbBadRate,
      @NonNull TextViewCustomRegular txtFbExcellent,
      @NonNull TextViewCustomRegular txtFbExcellentRate, @NonNull TextViewCustomRegular txtFbGood,
      @NonNull TextViewCustomRegular txtFbGoodRate, @NonNull TextViewCustomRegular txtFbOkay,
      @NonNull TextViewCustomRegular txtFbTerrible) {
    this.rootView = rootView;
    this.imgFbBad = imgFbBad;
    this.imgFbExcellent = imgFbExcellent;
    this.imgFbGood = imgFbGood;
    this.imgFbOkay = imgFbOkay;
    this.imgFbTerrible = imgFbTerrible;
    this.llFbBad = llFbBad;
    this.llFbExcellent = llFbExcellent;
    this.llFbGood = llFbGood;
    this.llFbOkay = llFbOkay;
    this.llFbTerrible = llFbTerrible;
    this.llItemFeedback = llItemFeedback;
    this.rlHeader = rlHeader;
    this.txtDialogtitle = txtDialogtitle;
    this.txtFbBad = txtFbBad;
    this.txtFbBadRate = txtFbBadRate;
    this.txtFbExcellent = txtFbExcellent;
    this.txtFbExcellentRate = txtFbExcellentRate;
    this.txtFbGood = txtFbGood;
    this.txtFbGoodRate = txtFbGoodRate;
    this.txtFbOkay = txtFbOkay;
    this.txtFbTerrible = txtFbTerrible;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HpFeedbackItemAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without parent-derived layout params; the caller
    // must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HpFeedbackItemAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the parent only shapes layout params, and attaching happens
    // through the explicit addView; passing attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.hp_feedback_item_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HpFeedbackItemAdapterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // The order is: the five images, the five row containers, the header, the title, then the
    // eight texts. If img_fb_good and txt_fb_okay were both missing, the break happens while id
    // holds R.id.img_fb_good, so only that id is named.
    missingId: {
      id = R.id.img_fb_bad;
      ImageView imgFbBad = ViewBindings.findChildViewById(rootView, id);
      if (imgFbBad == null) {
        break missingId;
      }

      id = R.id.img_fb_excellent;
      ImageView imgFbExcellent = ViewBindings.findChildViewById(rootView, id);
      if (imgFbExcellent == null) {
        break missingId;
      }

      id = R.id.img_fb_good;
      ImageView imgFbGood = ViewBindings.findChildViewById(rootView, id);
      if (imgFbGood == null) {
        break missingId;
      }

      id = R.id.img_fb_okay;
      ImageView imgFbOkay = ViewBindings.findChildViewById(rootView, id);
      if (imgFbOkay == null) {
        break missingId;
      }

      id = R.id.img_fb_terrible;
      ImageView imgFbTerrible = ViewBindings.findChildViewById(rootView, id);
      if (imgFbTerrible == null) {
        break missingId;
      }

      id = R.id.ll_fb_bad;
      LinearLayout llFbBad = ViewBindings.findChildViewById(rootView, id);
      if (llFbBad == null) {
        break missingId;
      }

      id = R.id.ll_fb_excellent;
      LinearLayout llFbExcellent = ViewBindings.findChildViewById(rootView, id);
      if (llFbExcellent == null) {
        break missingId;
      }

      id = R.id.ll_fb_good;
      LinearLayout llFbGood = ViewBindings.findChildViewById(rootView, id);
      if (llFbGood == null) {
        break missingId;
      }

      id = R.id.ll_fb_okay;
      LinearLayout llFbOkay = ViewBindings.findChildViewById(rootView, id);
      if (llFbOkay == null) {
        break missingId;
      }

      id = R.id.ll_fb_terrible;
      LinearLayout llFbTerrible = ViewBindings.findChildViewById(rootView, id);
      if (llFbTerrible == null) {
        break missingId;
      }

      // This step leaves id unchanged and has no null check. If the root is not a LinearLayout,
      // the cast throws ClassCastException here, before rl_header and the later ids are looked up,
      // instead of the missing-id error.
      LinearLayout llItemFeedback = (LinearLayout) rootView;

      id = R.id.rl_header;
      RelativeLayout rlHeader = ViewBindings.findChildViewById(rootView, id);
      if (rlHeader == null) {
        break missingId;
      }

      id = R.id.txt_dialogtitle;
      TextViewCustomBold txtDialogtitle = ViewBindings.findChildViewById(rootView, id);
      if (txtDialogtitle == null) {
        break missingId;
      }

      id = R.id.txt_fb_bad;
      TextViewCustomRegular txtFbBad = ViewBindings.findChildViewById(rootView, id);
      if (txtFbBad == null) {
        break missingId;
      }

      id = R.id.txt_fb_bad_rate;
      TextViewCustomRegular txtFbBadRate = ViewBindings.findChildViewById(rootView, id);
      if (txtFbBadRate == null) {
        break missingId;
      }

      id = R.id.txt_fb_excellent;
      TextViewCustomRegular txtFbExcellent = ViewBindings.findChildViewById(rootView, id);
      if (txtFbExcellent == null) {
        break missingId;
      }

      id = R.id.txt_fb_excellent_rate;
      TextViewCustomRegular txtFbExcellentRate = ViewBindings.findChildViewById(rootView, id);
      if (txtFbExcellentRate == null) {
        break missingId;
      }

      id = R.id.txt_fb_good;
      TextViewCustomRegular txtFbGood = ViewBindings.findChildViewById(rootView, id);
      if (txtFbGood == null) {
        break missingId;
      }

      id = R.id.txt_fb_good_rate;
      TextViewCustomRegular txtFbGoodRate = ViewBindings.findChildViewById(rootView, id);
      if (txtFbGoodRate == null) {
        break missingId;
      }

      id = R.id.txt_fb_okay;
      TextViewCustomRegular txtFbOkay = ViewBindings.findChildViewById(rootView, id);
      if (txtFbOkay == null) {
        break missingId;
      }

      id = R.id.txt_fb_terrible;
      TextViewCustomRegular txtFbTerrible = ViewBindings.findChildViewById(rootView, id);
      if (txtFbTerrible == null) {
        break missingId;
      }

      // Reached only after all twenty lookups return views; the root appears twice, once as
      // rootView and once as llItemFeedback.
      return new HpFeedbackItemAdapterBinding((LinearLayout) rootView, imgFbBad, imgFbExcellent,
          imgFbGood, imgFbOkay, imgFbTerrible, llFbBad, llFbExcellent, llFbGood, llFbOkay,
          llFbTerrible, llItemFeedback, rlHeader, txtDialogtitle, txtFbBad, txtFbBadRate,
          txtFbExcellent, txtFbExcellentRate, txtFbGood, txtFbGoodRate, txtFbOkay, txtFbTerrible);
    }
    // Resolves the id of the failed lookup to its resource name, so the message names the id from
    // the layout rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
