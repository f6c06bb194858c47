/*
 * Binds the dialog_feedback layout and exposes 24 child views: an EditText, five ImageViews, six
 * LinearLayouts, a TextViewCustomBold and eleven TextViewCustomRegular views. Both inflate
 * overloads produce a detached tree, add it to a parent only when asked, and pass it to bind. bind
 * looks up every child in a fixed order, stops at the first absent one, and otherwise casts the
 * root to LinearLayout and calls the private constructor. All references are final and set once,
 * so a binding always points at the views of the single tree it was built from.
 */
package video.videoly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import video.videoly.R;
import video.videoly.utils.TextViewCustomBold;
import video.videoly.utils.TextViewCustomRegular;

/**
 * Has no setters or mutable state; reuse a binding only while its root view is the one on screen.
 */
public final class DialogFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only editable view in the binding, typed EditText so its text and input APIs are usable
   * directly.
   */
  @NonNull
  public final EditText edtFbMessage;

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

  /**
   * The six LinearLayout fields are containers only, typed so that layout changes to them need no
   * cast.
   */
  @NonNull
  public final LinearLayout llFbBad;

  @NonNull
  public final LinearLayout llFbExcellent;

  @NonNull
  public final LinearLayout llFbGood;

  @NonNull
  public final LinearLayout llFbOkay;

  @NonNull
  public final LinearLayout llFbQue;

  @NonNull
  public final LinearLayout llFbTerrible;

  /**
   * The only TextViewCustomBold here; every other text field uses TextViewCustomRegular, and
   * changing either class in the layout means changing the field and its lookup type together.
   */
  @NonNull
  public final TextViewCustomBold txtDialogtitle;

  @NonNull
  public final TextViewCustomRegular txtFbBad;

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
  public final TextViewCustomRegular txtFbQue;

  @NonNull
  public final TextViewCustomRegular txtFbTerrible;

  @NonNull
  public final TextViewCustomRegular txtNotnow;

  @NonNull
  public final TextViewCustomRegular txtSubmit;

  /**
   * Takes 25 positional arguments with long runs of one type (five ImageViews, six LinearLayouts,
   * eleven TextViewCustomRegular views), so a reordered argument still compiles and silently binds
   * the wrong view; keep the call in bind in step with this list.
   */
  private DialogFeedbackBinding(@NonNull LinearLayout rootView, @NonNull EditText edtFbMessage,
      @NonNull ImageView imgFbBad, @NonNull ImageView imgFbExcellent, @NonNull ImageView imgFbGood,
      @NonNull ImageView imgFbOkay, @NonNull ImageView imgFbTerrible,
      @NonNull LinearLayout llFbBad, @NonNull LinearLayout llFbExcellent,
      @NonNull LinearLayout llFbGood, @NonNull LinearLayout llFbOkay,
      @NonNull LinearLayout llFbQue, @NonNull LinearLayout llFbTerrible,
      @NonNull TextViewCustomBold txtDialogtitle, @NonNull TextViewCustomRegular txtFbBad,
      @NonNull TextViewCustomRegular txtFbBadRate, @NonNull TextViewCustomRegular txtFbExcellent,
      @NonNull TextViewCustomRegular txtFbExcellentRate, @NonNull TextViewCustomRegular txtFbGood,
      @NonNull TextViewCustomRegular txtFbGoodRate, @NonNull TextViewCustomRegular txtFbOkay,
      @NonNull TextViewCustomRegular txtFbQue, @NonNull TextViewCustomRegular txtFbTerrible,
      @NonNull TextViewCustomRegular txtNotnow, @NonNull TextViewCustomRegular txtSubmit) {
    this.rootView = rootView;
    this.edtFbMessage = edtFbMessage;
    this.imgFbBad = imgFbBad;
    this.imgFbExcellent = imgFbExcellent;
    this.imgFbGood = imgFbGood;
    this.imgFbOkay = imgFbOkay;
    this.imgFbTerrible = imgFbTerrible;
    this.llFbBad = llFbBad;
    this.llFbExcellent = llFbExcellent;
    this.llFbGood = llFbGood;
    this.llFbOkay = llFbOkay;
    this.llFbQue = llFbQue;
    this.llFbTerrible = llFbTerrible;
    this.txtDialogtitle = txtDialogtitle;
    this.txtFbBad = txtFbBad;
    this.txtFbBadRate = txtFbBadRate;
    this.txtFbExcellent = txtFbExcellent;
    this.txtFbExcellentRate = txtFbExcellentRate;
    this.txtFbGood = txtFbGood;
    this.txtFbGoodRate = txtFbGoodRate;
    this.txtFbOkay = txtFbOkay;
    this.txtFbQue = txtFbQue;
    this.txtFbTerrible = txtFbTerrible;
    this.txtNotnow = txtNotnow;
    this.txtSubmit = txtSubmit;
  }

  /**
   * Returns the LinearLayout root, narrowed from ViewBinding's View so no cast is needed.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes produce no LayoutParams; the
    // caller supplies them when showing the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root and not the parent, which is
    // what bind and getRoot expect.
    View root = inflater.inflate(R.layout.dialog_feedback, parent, false);
    // A true flag with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFeedbackBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups follow the constructor's order, so with several views absent the earliest one is
    // reported; for example, if both img_fb_bad and ll_fb_bad are absent, the message names
    // img_fb_bad.
    missingId: {
      id = R.id.edt_fb_message;
      // A view with this id that is not an EditText throws ClassCastException here instead of
      // taking the missing-view path.
      EditText edtFbMessage = ViewBindings.findChildViewById(rootView, id);
      if (edtFbMessage == null) {
        break missingId;
      }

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

      // The six LinearLayout lookups start here; an id that resolves to another view type fails
      // with a ClassCastException, not the missing-view message.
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

      id = R.id.ll_fb_que;
      LinearLayout llFbQue = ViewBindings.findChildViewById(rootView, id);
      if (llFbQue == null) {
        break missingId;
      }

      id = R.id.ll_fb_terrible;
      LinearLayout llFbTerrible = ViewBindings.findChildViewById(rootView, id);
      if (llFbTerrible == null) {
        break missingId;
      }

      // This lookup casts to TextViewCustomBold, unlike the text lookups after it.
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

      id = R.id.txt_fb_que;
      TextViewCustomRegular txtFbQue = ViewBindings.findChildViewById(rootView, id);
      if (txtFbQue == null) {
        break missingId;
      }

      id = R.id.txt_fb_terrible;
      TextViewCustomRegular txtFbTerrible = ViewBindings.findChildViewById(rootView, id);
      if (txtFbTerrible == null) {
        break missingId;
      }

      id = R.id.txt_notnow;
      TextViewCustomRegular txtNotnow = ViewBindings.findChildViewById(rootView, id);
      if (txtNotnow == null) {
        break missingId;
      }

      // Last check: getting past it means all 24 views were found and the constructor can run.
      id = R.id.txt_submit;
      TextViewCustomRegular txtSubmit = ViewBindings.findChildViewById(rootView, id);
      if (txtSubmit == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new DialogFeedbackBinding((LinearLayout) rootView, edtFbMessage, imgFbBad,
          imgFbExcellent, imgFbGood, imgFbOkay, imgFbTerrible, llFbBad, llFbExcellent, llFbGood,
          llFbOkay, llFbQue, llFbTerrible, txtDialogtitle, txtFbBad, txtFbBadRate, txtFbExcellent,
          txtFbExcellentRate, txtFbGood, txtFbGoodRate, txtFbOkay, txtFbQue, txtFbTerrible,
          txtNotnow, txtSubmit);
    }
    // getResourceName gives the package:type/entry form of the last id tried, so an absent
    // txt_submit gives a message ending in "id/txt_submit".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
