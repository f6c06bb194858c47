/*
 * Binds the activity_inapppurchase layout to one object with a typed public field for each of
 * thirty-two named views. Among them are weekly, monthly and yearly sets of frames and texts, two
 * AutoScrollContent views and two custom bold text views. inflate creates the view tree and hands
 * its root to bind, and bind can also be called on an existing root. bind looks the children up in
 * the order the fields are declared and stops at the first one it cannot find. So a returned
 * object always has every field non-null, and the root must be a RelativeLayout.
 */
package video.videoly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalnebex.studios.autoscrollcontent.AutoScrollContent;

import video.videoly.R;
import video.videoly.utils.TextViewCustomBold;

public final class ActivityInapppurchaseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flVideoview;

  /**
   * frameMonthly, frameWeekly and frameYearly are three separate lookups of the same kind. Each
   * can be the one reported missing on its own.
   */
  @NonNull
  public final FrameLayout frameMonthly;

  @NonNull
  public final FrameLayout frameWeekly;

  @NonNull
  public final FrameLayout frameYearly;

  /**
   * A plain TextView bound to id from. Both it and to keep their ids' short names exactly, as Java
   * field names.
   */
  @NonNull
  public final TextView from;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final ImageView imgMute;

  @NonNull
  public final LinearLayout llBottomBarText;

  /**
   * Uses the project's TextViewCustomBold class, so the layout entry under message must be that
   * type. Otherwise the assignment inside bind throws ClassCastException.
   */
  @NonNull
  public final TextViewCustomBold message;

  @NonNull
  public final TextView privacy;

  /**
   * Despite its name, this field and recyclerviewPurchase are typed as AutoScrollContent from the
   * autoscrollcontent library, not as RecyclerView.
   */
  @NonNull
  public final AutoScrollContent recyclerview;

  @NonNull
  public final AutoScrollContent recyclerviewPurchase;

  @NonNull
  public final LinearLayout subscription;

  /**
   * A FrameLayout container under id tempadslay. Like every field here it is final and non-null
   * once bind returns.
   */
  @NonNull
  public final FrameLayout tempadslay;

  @NonNull
  public final TextView terms;

  @NonNull
  public final TextView to;

  /**
   * The txtAmount, txtContinue and txtPlanname fields each come in monthly, weekly and yearly
   * forms. In bind they are checked as three consecutive runs rather than grouped by period.
   */
  @NonNull
  public final TextView txtAmountMonthly;

  @NonNull
  public final TextView txtAmountWeekly;

  @NonNull
  public final TextView txtAmountYearly;

  @NonNull
  public final TextView txtContinueMonthly;

  @NonNull
  public final TextView txtContinueWeekly;

  /**
   * Another TextViewCustomBold field, as is txtOfferYearly. Changing either view's class in the
   * layout means changing the declared type here and in bind.
   */
  @NonNull
  public final TextViewCustomBold txtContinueWithAds;

  @NonNull
  public final TextView txtContinueYearly;

  @NonNull
  public final TextViewCustomBold txtOfferYearly;

  @NonNull
  public final TextView txtPlannameMonthly;

  @NonNull
  public final TextView txtPlannameWeekly;

  @NonNull
  public final TextView txtPlannameYearly;

  @NonNull
  public final TextView txtPro;

  @NonNull
  public final TextView txtRenewMsgType;

  @NonNull
  public final TextView txtSkip;

  @NonNull
  public final TextView txtTitlePro;

  @NonNull
  public final LinearLayout unsubscription;

  /**
   * Private and called only from the end of bind. The argument order must match the field order
   * exactly, since many parameters share the TextView type and a swap would still compile.
   */
  private ActivityInapppurchaseBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flVideoview, @NonNull FrameLayout frameMonthly,
      @NonNull FrameLayout frameWeekly, @NonNull FrameLayout frameYearly, @NonNull TextView from,
      @NonNull ImageView imgClose, @NonNull ImageView imgMute,
      @NonNull LinearLayout llBottomBarText, @NonNull TextViewCustomBold message,
      @NonNull TextView privacy, @NonNull AutoScrollContent recyclerview,
      @NonNull AutoScrollContent recyclerviewPurchase, @NonNull LinearLayout subscription,
      @NonNull FrameLayout tempadslay, @NonNull TextView terms, @NonNull TextView to,
      @NonNull TextView txtAmountMonthly, @NonNull TextView txtAmountWeekly,
      @NonNull TextView txtAmountYearly, @NonNull TextView txtContinueMonthly,
      @NonNull TextView txtContinueWeekly, @NonNull TextViewCustomBold txtContinueWithAds,
      @NonNull TextView txtContinueYearly, @NonNull TextViewCustomBold txtOfferYearly,
      @NonNull TextView txtPlannameMonthly, @NonNull TextView txtPlannameWeekly,
      @NonNull TextView txtPlannameYearly, @NonNull TextView txtPro,
      @NonNull TextView txtRenewMsgType, @NonNull TextView txtSkip, @NonNull TextView txtTitlePro,
      @NonNull LinearLayout unsubscription) {
    this.rootView = rootView;
    this.flVideoview = flVideoview;
    this.frameMonthly = frameMonthly;
    this.frameWeekly = frameWeekly;
    this.frameYearly = frameYearly;
    this.from = from;
    this.imgClose = imgClose;
    this.imgMute = imgMute;
    this.llBottomBarText = llBottomBarText;
    this.message = message;
    this.privacy = privacy;
    this.recyclerview = recyclerview;
    this.recyclerviewPurchase = recyclerviewPurchase;
    this.subscription = subscription;
    this.tempadslay = tempadslay;
    this.terms = terms;
    this.to = to;
    this.txtAmountMonthly = txtAmountMonthly;
    this.txtAmountWeekly = txtAmountWeekly;
    this.txtAmountYearly = txtAmountYearly;
    this.txtContinueMonthly = txtContinueMonthly;
    this.txtContinueWeekly = txtContinueWeekly;
    this.txtContinueWithAds = txtContinueWithAds;
    this.txtContinueYearly = txtContinueYearly;
    this.txtOfferYearly = txtOfferYearly;
    this.txtPlannameMonthly = txtPlannameMonthly;
    this.txtPlannameWeekly = txtPlannameWeekly;
    this.txtPlannameYearly = txtPlannameYearly;
    this.txtPro = txtPro;
    this.txtRenewMsgType = txtRenewMsgType;
    this.txtSkip = txtSkip;
    this.txtTitlePro = txtTitlePro;
    this.unsubscription = unsubscription;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInapppurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInapppurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so root is the layout's own top view and can be
    // passed straight to bind.
    View root = inflater.inflate(R.layout.activity_inapppurchase, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInapppurchaseBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its id set for the error message.
    int id;
    // id always holds the id of the lookup in progress. After a break it names the view that was
    // missing. For example, if img_mute were absent, the first six lookups succeed and the seventh
    // breaks out. The message then names img_mute, and later ids such as message are never
    // checked.
    missingId: {
      id = R.id.fl_videoview;
      FrameLayout flVideoview = ViewBindings.findChildViewById(rootView, id);
      if (flVideoview == null) {
        break missingId;
      }

      id = R.id.frame_monthly;
      FrameLayout frameMonthly = ViewBindings.findChildViewById(rootView, id);
      if (frameMonthly == null) {
        break missingId;
      }

      id = R.id.frame_weekly;
      FrameLayout frameWeekly = ViewBindings.findChildViewById(rootView, id);
      if (frameWeekly == null) {
        break missingId;
      }

      id = R.id.frame_yearly;
      FrameLayout frameYearly = ViewBindings.findChildViewById(rootView, id);
      if (frameYearly == null) {
        break missingId;
      }

      id = R.id.from;
      TextView from = ViewBindings.findChildViewById(rootView, id);
      if (from == null) {
        break missingId;
      }

      id = R.id.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.img_mute;
      ImageView imgMute = ViewBindings.findChildViewById(rootView, id);
      if (imgMute == null) {
        break missingId;
      }

      id = R.id.ll_bottom_bar_text;
      LinearLayout llBottomBarText = ViewBindings.findChildViewById(rootView, id);
      if (llBottomBarText == null) {
        break missingId;
      }

      id = R.id.message;
      TextViewCustomBold message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.privacy;
      TextView privacy = ViewBindings.findChildViewById(rootView, id);
      if (privacy == null) {
        break missingId;
      }

      // The id is recyclerview, but the result is assigned to an AutoScrollContent variable. A
      // view of another class under that id throws ClassCastException here rather than returning
      // null.
      id = R.id.recyclerview;
      AutoScrollContent recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.recyclerviewPurchase;
      AutoScrollContent recyclerviewPurchase = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewPurchase == null) {
        break missingId;
      }

      id = R.id.subscription;
      LinearLayout subscription = ViewBindings.findChildViewById(rootView, id);
      if (subscription == null) {
        break missingId;
      }

      id = R.id.tempadslay;
      FrameLayout tempadslay = ViewBindings.findChildViewById(rootView, id);
      if (tempadslay == null) {
        break missingId;
      }

      id = R.id.terms;
      TextView terms = ViewBindings.findChildViewById(rootView, id);
      if (terms == null) {
        break missingId;
      }

      id = R.id.to;
      TextView to = ViewBindings.findChildViewById(rootView, id);
      if (to == null) {
        break missingId;
      }

      id = R.id.txt_amount_monthly;
      TextView txtAmountMonthly = ViewBindings.findChildViewById(rootView, id);
      if (txtAmountMonthly == null) {
        break missingId;
      }

      id = R.id.txt_amount_weekly;
      TextView txtAmountWeekly = ViewBindings.findChildViewById(rootView, id);
      if (txtAmountWeekly == null) {
        break missingId;
      }

      id = R.id.txt_amount_yearly;
      TextView txtAmountYearly = ViewBindings.findChildViewById(rootView, id);
      if (txtAmountYearly == null) {
        break missingId;
      }

      id = R.id.txt_continue_monthly;
      TextView txtContinueMonthly = ViewBindings.findChildViewById(rootView, id);
      if (txtContinueMonthly == null) {
        break missingId;
      }

      id = R.id.txt_continue_weekly;
      TextView txtContinueWeekly = ViewBindings.findChildViewById(rootView, id);
      if (txtContinueWeekly == null) {
        break missingId;
      }

      id = R.id.txt_continue_with_ads;
      TextViewCustomBold txtContinueWithAds = ViewBindings.findChildViewById(rootView, id);
      if (txtContinueWithAds == null) {
        break missingId;
      }

      id = R.id.txt_continue_yearly;
      TextView txtContinueYearly = ViewBindings.findChildViewById(rootView, id);
      if (txtContinueYearly == null) {
        break missingId;
      }

      // This id keeps its mixed case, txt_Offer_Yearly, while the field is txtOfferYearly.
      // Renaming it in the layout requires the same exact spelling here.
      id = R.id.txt_Offer_Yearly;
      TextViewCustomBold txtOfferYearly = ViewBindings.findChildViewById(rootView, id);
      if (txtOfferYearly == null) {
        break missingId;
      }

      id = R.id.txt_planname_monthly;
      TextView txtPlannameMonthly = ViewBindings.findChildViewById(rootView, id);
      if (txtPlannameMonthly == null) {
        break missingId;
      }

      id = R.id.txt_planname_weekly;
      TextView txtPlannameWeekly = ViewBindings.findChildViewById(rootView, id);
      if (txtPlannameWeekly == null) {
        break missingId;
      }

      id = R.id.txt_planname_yearly;
      TextView txtPlannameYearly = ViewBindings.findChildViewById(rootView, id);
      if (txtPlannameYearly == null) {
        break missingId;
      }

      id = R.id.txt_pro;
      TextView txtPro = ViewBindings.findChildViewById(rootView, id);
      if (txtPro == null) {
        break missingId;
      }

      id = R.id.txt_renew_msg_type;
      TextView txtRenewMsgType = ViewBindings.findChildViewById(rootView, id);
      if (txtRenewMsgType == null) {
        break missingId;
      }

      id = R.id.txt_skip;
      TextView txtSkip = ViewBindings.findChildViewById(rootView, id);
      if (txtSkip == null) {
        break missingId;
      }

      id = R.id.txt_title_pro;
      TextView txtTitlePro = ViewBindings.findChildViewById(rootView, id);
      if (txtTitlePro == null) {
        break missingId;
      }

      id = R.id.unsubscription;
      LinearLayout unsubscription = ViewBindings.findChildViewById(rootView, id);
      if (unsubscription == null) {
        break missingId;
      }

      // The root is cast only after all thirty-two lookups pass. A non-RelativeLayout root
      // therefore surfaces as a ClassCastException, not the missing-view error.
      return new ActivityInapppurchaseBinding((RelativeLayout) rootView, flVideoview, frameMonthly,
          frameWeekly, frameYearly, from, imgClose, imgMute, llBottomBarText, message, privacy,
          recyclerview, recyclerviewPurchase, subscription, tempadslay, terms, to, txtAmountMonthly,
          txtAmountWeekly, txtAmountYearly, txtContinueMonthly, txtContinueWeekly,
          txtContinueWithAds, txtContinueYearly, txtOfferYearly, txtPlannameMonthly,
          txtPlannameWeekly, txtPlannameYearly, txtPro, txtRenewMsgType, txtSkip, txtTitlePro,
          unsubscription);
    }
    // Reached only through a break. getResourceName turns the integer id into its readable
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
