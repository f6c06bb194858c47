/*
 * Binds the activity_preview layout's fourteen child views to final typed fields, behind a
 * RelativeLayout root. inflate creates the view tree from the layout resource and always delegates
 * to bind. bind resolves the ids one by one and builds the object only once all of them are found.
 * The first id that cannot be found ends the search with a NullPointerException naming that id.
 * The root itself is not searched; it is only cast to RelativeLayout.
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
import androidx.viewpager2.widget.ViewPager2;

import video.videoly.R;
import video.videoly.utils.TextViewCustomBold;

public final class ActivityPreviewBinding implements ViewBinding {
  /**
   * The whole inflated tree. It is private, so it is exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout bottom;

  @NonNull
  public final LinearLayout btnEdit;

  @NonNull
  public final LinearLayout downloads;

  @NonNull
  public final ImageView imgSwipe;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivRepost;

  @NonNull
  public final ImageView ivShare;

  /**
   * Declared as an ImageView, so the view with id ll_downloads must be an ImageView or a subclass,
   * or bind throws a ClassCastException.
   */
  @NonNull
  public final ImageView llDownloads;

  /**
   * Typed as AndroidX ViewPager2, so the layout must place that class under the pager id.
   */
  @NonNull
  public final ViewPager2 pager;

  /**
   * A RelativeLayout found under the root by its own id. It is a separate child, distinct from
   * rootView.
   */
  @NonNull
  public final RelativeLayout realtiveToolbar;

  @NonNull
  public final LinearLayout repost;

  @NonNull
  public final LinearLayout share;

  /**
   * Requires the app's TextViewCustomBold under text_downloads. tvTitle, by contrast, accepts any
   * TextView.
   */
  @NonNull
  public final TextViewCustomBold textDownloads;

  @NonNull
  public final TextView tvTitle;

  /**
   * Reachable only from bind, so every instance carries fourteen non-null children plus the root.
   */
  private ActivityPreviewBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout bottom,
      @NonNull LinearLayout btnEdit, @NonNull LinearLayout downloads, @NonNull ImageView imgSwipe,
      @NonNull ImageView ivBack, @NonNull ImageView ivRepost, @NonNull ImageView ivShare,
      @NonNull ImageView llDownloads, @NonNull ViewPager2 pager,
      @NonNull RelativeLayout realtiveToolbar, @NonNull LinearLayout repost,
      @NonNull LinearLayout share, @NonNull TextViewCustomBold textDownloads,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.btnEdit = btnEdit;
    this.downloads = downloads;
    this.imgSwipe = imgSwipe;
    this.ivBack = ivBack;
    this.ivRepost = ivRepost;
    this.ivShare = ivShare;
    this.llDownloads = llDownloads;
    this.pager = pager;
    this.realtiveToolbar = realtiveToolbar;
    this.repost = repost;
    this.share = share;
    this.textDownloads = textDownloads;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // The return type is narrowed to RelativeLayout, so callers can use RelativeLayout methods
    // without casting.
    return rootView;
  }

  @NonNull
  public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root's parent layout params are not
    // resolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate's result equal to the inflated view. With true, it would return
    // the parent, and bind would look for ids in the wrong tree.
    View root = inflater.inflate(R.layout.activity_preview, parent, false);
    // The caller must supply a non-null parent when this is true, because parent.addView is called
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreviewBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported in the exception below.
    int id;
    // Lookups run in declaration order, so only the first missing id is reported even if several
    // are absent. Example: with both iv_share and pager missing, the message names iv_share.
    missingId: {
      id = R.id.bottom;
      // findChildViewById returns null for an absent id, and the result is cast to FrameLayout on
      // assignment.
      FrameLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.btn_edit;
      LinearLayout btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.downloads;
      LinearLayout downloads = ViewBindings.findChildViewById(rootView, id);
      if (downloads == null) {
        break missingId;
      }

      id = R.id.img_swipe;
      ImageView imgSwipe = ViewBindings.findChildViewById(rootView, id);
      if (imgSwipe == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_repost;
      ImageView ivRepost = ViewBindings.findChildViewById(rootView, id);
      if (ivRepost == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.ll_downloads;
      ImageView llDownloads = ViewBindings.findChildViewById(rootView, id);
      if (llDownloads == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.realtive_toolbar;
      RelativeLayout realtiveToolbar = ViewBindings.findChildViewById(rootView, id);
      if (realtiveToolbar == null) {
        break missingId;
      }

      id = R.id.repost;
      LinearLayout repost = ViewBindings.findChildViewById(rootView, id);
      if (repost == null) {
        break missingId;
      }

      id = R.id.share;
      LinearLayout share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.text_downloads;
      TextViewCustomBold textDownloads = ViewBindings.findChildViewById(rootView, id);
      if (textDownloads == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Runs only after all fourteen checks pass. The cast of rootView fails with a
      // ClassCastException if the layout's root is not a RelativeLayout.
      return new ActivityPreviewBinding((RelativeLayout) rootView, bottom, btnEdit, downloads,
          imgSwipe, ivBack, ivRepost, ivShare, llDownloads, pager, realtiveToolbar, repost, share,
          textDownloads, tvTitle);
    }
    // Converts the numeric id left by the break into its package:id/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
