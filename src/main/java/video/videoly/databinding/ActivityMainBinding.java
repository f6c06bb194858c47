/*
 * Binds the home screen layout's views to typed final fields, so callers can reach the bottom bar,
 * the pager, the ad container and the floating view without their own findViewById calls. Either
 * inflate overload builds the view tree and hands its root to bind. bind looks up every required
 * view and passes them all to the private constructor, and it can also be called on a tree
 * inflated elsewhere. A binding is created only after every lookup succeeds, so its fields are set
 * once and are never null. A missing view stops binding with an exception that names its id.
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

import video.videoly.R;
import video.videoly.utils.ScrollableViewPager;
import video.videoly.view.FloatingAdsView;

/**
 * Instances hold only view references from one inflated tree and no other state, so each new tree
 * needs its own binding.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot; it is the same LinearLayout object that rootlayout
   * holds, because bind casts the root for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final FloatingAdsView floatingview;

  @NonNull
  public final ImageView imgBottomHome;

  @NonNull
  public final ImageView imgBottomImages;

  @NonNull
  public final ImageView imgBottomMenu;

  @NonNull
  public final ImageView imgBottomMyCreation;

  @NonNull
  public final ImageView imgBottomTemplates;

  @NonNull
  public final LinearLayout layoutBottomBarContainer;

  @NonNull
  public final RelativeLayout layoutRootHome;

  @NonNull
  public final LinearLayout llBottomHome;

  @NonNull
  public final LinearLayout llBottomImages;

  @NonNull
  public final LinearLayout llBottomMenu;

  @NonNull
  public final LinearLayout llBottomMyCreation;

  @NonNull
  public final LinearLayout llBottomTemplates;

  @NonNull
  public final ScrollableViewPager pagerHome;

  /**
   * Not found by an id lookup but taken from the root itself, so it is always the same object that
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout rootlayout;

  @NonNull
  public final TextView txtBottomHome;

  @NonNull
  public final TextView txtBottomImages;

  @NonNull
  public final TextView txtBottomMenu;

  @NonNull
  public final TextView txtBottomMyCreation;

  @NonNull
  public final TextView txtBottomTemplates;

  private ActivityMainBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout adViewContainer, @NonNull FloatingAdsView floatingview,
      @NonNull ImageView imgBottomHome, @NonNull ImageView imgBottomImages,
      @NonNull ImageView imgBottomMenu, @NonNull ImageView imgBottomMyCreation,
      @NonNull ImageView imgBottomTemplates, @NonNull LinearLayout layoutBottomBarContainer,
      @NonNull RelativeLayout layoutRootHome, @NonNull LinearLayout llBottomHome,
      @NonNull LinearLayout llBottomImages, @NonNull LinearLayout llBottomMenu,
      @NonNull LinearLayout llBottomMyCreation, @NonNull LinearLayout llBottomTemplates,
      @NonNull ScrollableViewPager pagerHome, @NonNull LinearLayout rootlayout,
      @NonNull TextView txtBottomHome, @NonNull TextView txtBottomImages,
      @NonNull TextView txtBottomMenu, @NonNull TextView txtBottomMyCreation,
      @NonNull TextView txtBottomTemplates) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.floatingview = floatingview;
    this.imgBottomHome = imgBottomHome;
    this.imgBottomImages = imgBottomImages;
    this.imgBottomMenu = imgBottomMenu;
    this.imgBottomMyCreation = imgBottomMyCreation;
    this.imgBottomTemplates = imgBottomTemplates;
    this.layoutBottomBarContainer = layoutBottomBarContainer;
    this.layoutRootHome = layoutRootHome;
    this.llBottomHome = llBottomHome;
    this.llBottomImages = llBottomImages;
    this.llBottomMenu = llBottomMenu;
    this.llBottomMyCreation = llBottomMyCreation;
    this.llBottomTemplates = llBottomTemplates;
    this.pagerHome = pagerHome;
    this.rootlayout = rootlayout;
    this.txtBottomHome = txtBottomHome;
    this.txtBottomImages = txtBottomImages;
    this.txtBottomMenu = txtBottomMenu;
    this.txtBottomMyCreation = txtBottomMyCreation;
    this.txtBottomTemplates = txtBottomTemplates;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes have no parent LayoutParams to be turned
    // into, and the tree is left detached for the caller to place, for example with
    // setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout_ attributes become LayoutParams of the
    // parent's type. Attaching is always false here and is done below instead, so inflate returns
    // the layout's root rather than the parent, and bind needs that root.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // The view is added before bind runs, so if a required view is missing, the exception is
      // thrown after the root has already joined the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree whose root is a LinearLayout holding these ids, wherever it was inflated. A
   * root of another type fails with a ClassCastException at the cast below, but only after the
   * earlier lookups have passed.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id first; a missing view breaks out and is reported by that id.
    int id;
    // The block can be left without returning only through a break, so reaching the code after it
    // always means some lookup returned null.
    missingId: {
      // Lookups run in field order and the first null one ends the search. For example, if both
      // img_bottom_home and txt_bottom_home were absent, the message would name only
      // img_bottom_home.
      id = R.id.ad_view_container;
      FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.floatingview;
      FloatingAdsView floatingview = ViewBindings.findChildViewById(rootView, id);
      if (floatingview == null) {
        break missingId;
      }

      id = R.id.img_bottom_home;
      ImageView imgBottomHome = ViewBindings.findChildViewById(rootView, id);
      if (imgBottomHome == null) {
        break missingId;
      }

      id = R.id.img_bottom_images;
      ImageView imgBottomImages = ViewBindings.findChildViewById(rootView, id);
      if (imgBottomImages == null) {
        break missingId;
      }

      id = R.id.img_bottom_menu;
      ImageView imgBottomMenu = ViewBindings.findChildViewById(rootView, id);
      if (imgBottomMenu == null) {
        break missingId;
      }

      id = R.id.img_bottom_my_creation;
      ImageView imgBottomMyCreation = ViewBindings.findChildViewById(rootView, id);
      if (imgBottomMyCreation == null) {
        break missingId;
      }

      id = R.id.img_bottom_templates;
      ImageView imgBottomTemplates = ViewBindings.findChildViewById(rootView, id);
      if (imgBottomTemplates == null) {
        break missingId;
      }

      id = R.id.layoutBottomBarContainer;
      LinearLayout layoutBottomBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomBarContainer == null) {
        break missingId;
      }

      id = R.id.layoutRootHome;
      RelativeLayout layoutRootHome = ViewBindings.findChildViewById(rootView, id);
      if (layoutRootHome == null) {
        break missingId;
      }

      id = R.id.ll_bottom_home;
      LinearLayout llBottomHome = ViewBindings.findChildViewById(rootView, id);
      if (llBottomHome == null) {
        break missingId;
      }

      id = R.id.ll_bottom_images;
      LinearLayout llBottomImages = ViewBindings.findChildViewById(rootView, id);
      if (llBottomImages == null) {
        break missingId;
      }

      id = R.id.ll_bottom_menu;
      LinearLayout llBottomMenu = ViewBindings.findChildViewById(rootView, id);
      if (llBottomMenu == null) {
        break missingId;
      }

      id = R.id.ll_bottom_my_creation;
      LinearLayout llBottomMyCreation = ViewBindings.findChildViewById(rootView, id);
      if (llBottomMyCreation == null) {
        break missingId;
      }

      id = R.id.ll_bottom_templates;
      LinearLayout llBottomTemplates = ViewBindings.findChildViewById(rootView, id);
      if (llBottomTemplates == null) {
        break missingId;
      }

      id = R.id.pagerHome;
      ScrollableViewPager pagerHome = ViewBindings.findChildViewById(rootView, id);
      if (pagerHome == null) {
        break missingId;
      }

      // The root is not searched for as a child of itself, so its entry comes from casting
      // rootView. This step uses no id and leaves id unchanged.
      LinearLayout rootlayout = (LinearLayout) rootView;

      id = R.id.txt_bottom_home;
      TextView txtBottomHome = ViewBindings.findChildViewById(rootView, id);
      if (txtBottomHome == null) {
        break missingId;
      }

      id = R.id.txt_bottom_images;
      TextView txtBottomImages = ViewBindings.findChildViewById(rootView, id);
      if (txtBottomImages == null) {
        break missingId;
      }

      id = R.id.txt_bottom_menu;
      TextView txtBottomMenu = ViewBindings.findChildViewById(rootView, id);
      if (txtBottomMenu == null) {
        break missingId;
      }

      id = R.id.txt_bottom_my_creation;
      TextView txtBottomMyCreation = ViewBindings.findChildViewById(rootView, id);
      if (txtBottomMyCreation == null) {
        break missingId;
      }

      id = R.id.txt_bottom_templates;
      TextView txtBottomTemplates = ViewBindings.findChildViewById(rootView, id);
      if (txtBottomTemplates == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly. Many neighbours share a
      // type, such as the five bottom ImageViews, so a swap would still compile but bind the wrong
      // view.
      return new ActivityMainBinding((LinearLayout) rootView, adViewContainer, floatingview,
          imgBottomHome, imgBottomImages, imgBottomMenu, imgBottomMyCreation, imgBottomTemplates,
          layoutBottomBarContainer, layoutRootHome, llBottomHome, llBottomImages, llBottomMenu,
          llBottomMyCreation, llBottomTemplates, pagerHome, rootlayout, txtBottomHome,
          txtBottomImages, txtBottomMenu, txtBottomMyCreation, txtBottomTemplates);
    }
    // id still holds the last id tried, which is the one that came back null. getResourceName
    // turns it into the package:type/name form for the message, and it throws its own exception if
    // the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is an unchecked exception, so callers need no throws clause, and a mismatched
    // layout fails here at bind time rather than at the first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
