/*
 * Inflates or wraps the dialog_download_count layout and keeps typed references to ten of its
 * child views, so callers reach them without repeated lookups. Both inflate overloads build the
 * view tree and pass it to bind. bind can also be called directly on a tree inflated elsewhere. It
 * looks up each required child by id, casts the root to RelativeLayout and builds one immutable
 * instance. A missing child stops bind with an exception naming that id, so a returned binding
 * never holds a null field.
 */
package video.videoly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import video.videoly.R;

public final class DialogDownloadCountBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView img;

  @NonNull
  public final ImageView imgCount;

  @NonNull
  public final ImageView pro;

  @NonNull
  public final RelativeLayout relButtonPositive;

  @NonNull
  public final RelativeLayout relButtonUnlimited;

  /**
   * Typed as ImageView, so only image and click APIs are reachable through this field without a
   * cast.
   */
  @NonNull
  public final ImageView tvCancel;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView txtFreeWatchAds;

  @NonNull
  public final TextView txtUpgradeToPro;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; arguments are
   * positional and several share a type (four ImageViews, four TextViews, two RelativeLayouts), so
   * a swapped pair would still compile.
   */
  private DialogDownloadCountBinding(@NonNull RelativeLayout rootView, @NonNull ImageView img,
      @NonNull ImageView imgCount, @NonNull ImageView pro,
      @NonNull RelativeLayout relButtonPositive, @NonNull RelativeLayout relButtonUnlimited,
      @NonNull ImageView tvCancel, @NonNull TextView tvMessage, @NonNull TextView tvTitle,
      @NonNull TextView txtFreeWatchAds, @NonNull TextView txtUpgradeToPro) {
    this.rootView = rootView;
    this.img = img;
    this.imgCount = imgCount;
    this.pro = pro;
    this.relButtonPositive = relButtonPositive;
    this.relButtonUnlimited = relButtonUnlimited;
    this.tvCancel = tvCancel;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
    this.txtFreeWatchAds = txtFreeWatchAds;
    this.txtUpgradeToPro = txtUpgradeToPro;
  }

  /**
   * Narrows ViewBinding's View return type to RelativeLayout, matching the cast in bind, so
   * callers can use layout methods without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDownloadCountBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the layout root's layout_ attributes have no container to build
    // LayoutParams from, so the caller must supply params when adding the root somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDownloadCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, because true would make inflate return
    // the parent instead of the layout root that bind needs; parent here only supplies
    // LayoutParams.
    View root = inflater.inflate(R.layout.dialog_download_count, parent, false);
    // attachToParent true with a null parent fails with a NullPointerException at addView, after
    // inflation has already run.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDownloadCountBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step sets id before its lookup, so at a break id still names the view just found
    // absent; the check order decides which id is reported when several are absent.
    missingId: {
      id = R.id.img;
      // If a view with this id exists but is not an ImageView, the cast applied to the assignment
      // throws ClassCastException rather than reaching the break.
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.imgCount;
      ImageView imgCount = ViewBindings.findChildViewById(rootView, id);
      if (imgCount == null) {
        break missingId;
      }

      id = R.id.pro;
      ImageView pro = ViewBindings.findChildViewById(rootView, id);
      if (pro == null) {
        break missingId;
      }

      id = R.id.rel_button_positive;
      RelativeLayout relButtonPositive = ViewBindings.findChildViewById(rootView, id);
      if (relButtonPositive == null) {
        break missingId;
      }

      id = R.id.rel_button_unlimited;
      RelativeLayout relButtonUnlimited = ViewBindings.findChildViewById(rootView, id);
      if (relButtonUnlimited == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      ImageView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.txtFreeWatchAds;
      TextView txtFreeWatchAds = ViewBindings.findChildViewById(rootView, id);
      if (txtFreeWatchAds == null) {
        break missingId;
      }

      id = R.id.txtUpgrade_to_pro;
      TextView txtUpgradeToPro = ViewBindings.findChildViewById(rootView, id);
      if (txtUpgradeToPro == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout, for example when bind is
      // handed a view from another layout.
      return new DialogDownloadCountBinding((RelativeLayout) rootView, img, imgCount, pro,
          relButtonPositive, relButtonUnlimited, tvCancel, tvMessage, tvTitle, txtFreeWatchAds,
          txtUpgradeToPro);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so an absent imgCount
    // yields a message ending in "id/imgCount".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
