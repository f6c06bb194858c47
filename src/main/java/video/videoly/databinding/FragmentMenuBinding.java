/*
 * Binds the fragment_menu layout to one final field per required view: twenty-two views besides
 * the LinearLayout root, including CardViews, SwitchCompats, TextViews, a LottieAnimationView, a
 * Toolbar and many LinearLayouts. inflate builds the view tree and passes its root to bind. bind
 * searches for each view by id in a fixed order and builds the binding only when every search
 * succeeded. A missing view stops the search and raises NullPointerException naming that view's
 * id, so callers never receive a partly filled binding.
 */
package video.videoly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import video.videoly.R;
import video.videoly.utils.TextViewCustomBold;

public final class FragmentMenuBinding implements ViewBinding {
  /**
   * Not looked up by id; it is the view passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardFacebook;

  @NonNull
  public final CardView cardInstagram;

  @NonNull
  public final TextView filesize;

  /**
   * Comes from the Lottie library; bind only checks that a view with this id exists and does not
   * start or configure any animation.
   */
  @NonNull
  public final LottieAnimationView imgLypro;

  @NonNull
  public final LinearLayout llAggrement;

  @NonNull
  public final LinearLayout llClearCache;

  @NonNull
  public final LinearLayout llGameCenter;

  @NonNull
  public final LinearLayout llLanguage;

  @NonNull
  public final LinearLayout llLyPro;

  @NonNull
  public final LinearLayout llNotification;

  @NonNull
  public final LinearLayout llPrivacy;

  @NonNull
  public final LinearLayout llRateus;

  @NonNull
  public final LinearLayout llRemoveWatermark;

  @NonNull
  public final LinearLayout llSavedCreation;

  @NonNull
  public final LinearLayout llShareus;

  @NonNull
  public final LinearLayout llSupport;

  /**
   * bind only confirms that this switch exists; this class never reads or sets its checked state,
   * and the same holds for swRemoveWatermark.
   */
  @NonNull
  public final SwitchCompat swNotification;

  @NonNull
  public final SwitchCompat swRemoveWatermark;

  /**
   * This is the androidx.appcompat Toolbar, not android.widget.Toolbar, so the view under
   * R.id.toolbar must be the appcompat class or a subclass of it.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtLangSelected;

  /**
   * Typed as the app's TextViewCustomBold rather than TextView, so the view with id txtPremiumText
   * must be that class or a subclass for bind to succeed.
   */
  @NonNull
  public final TextViewCustomBold txtPremiumText;

  @NonNull
  public final TextView txtfollow;

  /**
   * Private, and every argument comes from a successful lookup in bind, so each public field is
   * non-null for as long as the instance exists.
   */
  private FragmentMenuBinding(@NonNull LinearLayout rootView, @NonNull CardView cardFacebook,
      @NonNull CardView cardInstagram, @NonNull TextView filesize,
      @NonNull LottieAnimationView imgLypro, @NonNull LinearLayout llAggrement,
      @NonNull LinearLayout llClearCache, @NonNull LinearLayout llGameCenter,
      @NonNull LinearLayout llLanguage, @NonNull LinearLayout llLyPro,
      @NonNull LinearLayout llNotification, @NonNull LinearLayout llPrivacy,
      @NonNull LinearLayout llRateus, @NonNull LinearLayout llRemoveWatermark,
      @NonNull LinearLayout llSavedCreation, @NonNull LinearLayout llShareus,
      @NonNull LinearLayout llSupport, @NonNull SwitchCompat swNotification,
      @NonNull SwitchCompat swRemoveWatermark, @NonNull Toolbar toolbar,
      @NonNull TextView txtLangSelected, @NonNull TextViewCustomBold txtPremiumText,
      @NonNull TextView txtfollow) {
    this.rootView = rootView;
    this.cardFacebook = cardFacebook;
    this.cardInstagram = cardInstagram;
    this.filesize = filesize;
    this.imgLypro = imgLypro;
    this.llAggrement = llAggrement;
    this.llClearCache = llClearCache;
    this.llGameCenter = llGameCenter;
    this.llLanguage = llLanguage;
    this.llLyPro = llLyPro;
    this.llNotification = llNotification;
    this.llPrivacy = llPrivacy;
    this.llRateus = llRateus;
    this.llRemoveWatermark = llRemoveWatermark;
    this.llSavedCreation = llSavedCreation;
    this.llShareus = llShareus;
    this.llSupport = llSupport;
    this.swNotification = swNotification;
    this.swRemoveWatermark = swRemoveWatermark;
    this.toolbar = toolbar;
    this.txtLangSelected = txtLangSelected;
    this.txtPremiumText = txtPremiumText;
    this.txtfollow = txtfollow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root receives no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // Always inflated detached; a given parent only supplies layout params. Attaching happens in
    // the next step so that bind receives the inflated root instead of the parent that
    // LayoutInflater would return when attaching.
    View root = inflater.inflate(R.layout.fragment_menu, parent, false);
    if (attachToRoot) {
      // attachToRoot true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMenuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes id before it searches, so a failed search breaks out with id naming the
    // missing view. For example, with the first five views present and ll_ClearCache absent, id
    // equals R.id.ll_ClearCache, and none of the lookups after it run.
    missingId: {
      id = R.id.cardFacebook;
      CardView cardFacebook = ViewBindings.findChildViewById(rootView, id);
      if (cardFacebook == null) {
        break missingId;
      }

      id = R.id.cardInstagram;
      CardView cardInstagram = ViewBindings.findChildViewById(rootView, id);
      if (cardInstagram == null) {
        break missingId;
      }

      id = R.id.filesize;
      // The found view is cast to the local variable's declared type. A view under this id that is
      // not a TextView therefore throws ClassCastException instead of taking the missing-id path,
      // and the same holds for every typed lookup below.
      TextView filesize = ViewBindings.findChildViewById(rootView, id);
      if (filesize == null) {
        break missingId;
      }

      id = R.id.img_lypro;
      LottieAnimationView imgLypro = ViewBindings.findChildViewById(rootView, id);
      if (imgLypro == null) {
        break missingId;
      }

      id = R.id.ll_aggrement;
      LinearLayout llAggrement = ViewBindings.findChildViewById(rootView, id);
      if (llAggrement == null) {
        break missingId;
      }

      id = R.id.ll_ClearCache;
      LinearLayout llClearCache = ViewBindings.findChildViewById(rootView, id);
      if (llClearCache == null) {
        break missingId;
      }

      id = R.id.ll_GameCenter;
      LinearLayout llGameCenter = ViewBindings.findChildViewById(rootView, id);
      if (llGameCenter == null) {
        break missingId;
      }

      id = R.id.ll_language;
      LinearLayout llLanguage = ViewBindings.findChildViewById(rootView, id);
      if (llLanguage == null) {
        break missingId;
      }

      id = R.id.ll_ly_pro;
      LinearLayout llLyPro = ViewBindings.findChildViewById(rootView, id);
      if (llLyPro == null) {
        break missingId;
      }

      id = R.id.ll_notification;
      LinearLayout llNotification = ViewBindings.findChildViewById(rootView, id);
      if (llNotification == null) {
        break missingId;
      }

      id = R.id.ll_privacy;
      LinearLayout llPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (llPrivacy == null) {
        break missingId;
      }

      id = R.id.ll_rateus;
      LinearLayout llRateus = ViewBindings.findChildViewById(rootView, id);
      if (llRateus == null) {
        break missingId;
      }

      id = R.id.ll_RemoveWatermark;
      LinearLayout llRemoveWatermark = ViewBindings.findChildViewById(rootView, id);
      if (llRemoveWatermark == null) {
        break missingId;
      }

      id = R.id.ll_SavedCreation;
      LinearLayout llSavedCreation = ViewBindings.findChildViewById(rootView, id);
      if (llSavedCreation == null) {
        break missingId;
      }

      id = R.id.ll_shareus;
      LinearLayout llShareus = ViewBindings.findChildViewById(rootView, id);
      if (llShareus == null) {
        break missingId;
      }

      id = R.id.llSupport;
      LinearLayout llSupport = ViewBindings.findChildViewById(rootView, id);
      if (llSupport == null) {
        break missingId;
      }

      id = R.id.sw_notification;
      SwitchCompat swNotification = ViewBindings.findChildViewById(rootView, id);
      if (swNotification == null) {
        break missingId;
      }

      id = R.id.sw_removeWatermark;
      SwitchCompat swRemoveWatermark = ViewBindings.findChildViewById(rootView, id);
      if (swRemoveWatermark == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txt_lang_selected;
      TextView txtLangSelected = ViewBindings.findChildViewById(rootView, id);
      if (txtLangSelected == null) {
        break missingId;
      }

      id = R.id.txtPremiumText;
      TextViewCustomBold txtPremiumText = ViewBindings.findChildViewById(rootView, id);
      if (txtPremiumText == null) {
        break missingId;
      }

      id = R.id.txtfollow;
      TextView txtfollow = ViewBindings.findChildViewById(rootView, id);
      if (txtfollow == null) {
        break missingId;
      }

      // Reached only after all twenty-two lookups returned non-null; the root must be a
      // LinearLayout for the cast to succeed.
      return new FragmentMenuBinding((LinearLayout) rootView, cardFacebook, cardInstagram, filesize,
          imgLypro, llAggrement, llClearCache, llGameCenter, llLanguage, llLyPro, llNotification,
          llPrivacy, llRateus, llRemoveWatermark, llSavedCreation, llShareus, llSupport,
          swNotification, swRemoveWatermark, toolbar, txtLangSelected, txtPremiumText, txtfollow);
    }
    // Executed only after a break. getResourceName turns the numeric id left in id into a readable
    // name, such as package:id/ll_privacy, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
