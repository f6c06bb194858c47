/*
 * Binds the activity_video_preview layout, whose root is a RelativeLayout, to six typed fields: a
 * VideoView, two FrameLayouts, two ImageViews and a Toolbar. Callers either inflate through
 * inflate or pass an inflated root to bind. bind looks up the views in field order, throws a
 * NullPointerException naming the first absent ID, and only constructs the binding once every
 * lookup has succeeded.
 */
package video.videoly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import video.videoly.R;

public final class ActivityVideoPreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final VideoView Videopreview;

  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final FrameLayout bottom;

  @NonNull
  public final ImageView btnShare;

  @NonNull
  public final ImageView playpause;

  @NonNull
  public final Toolbar toolbar;

  private ActivityVideoPreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull VideoView Videopreview, @NonNull FrameLayout adViewContainer,
      @NonNull FrameLayout bottom, @NonNull ImageView btnShare, @NonNull ImageView playpause,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.Videopreview = Videopreview;
    this.adViewContainer = adViewContainer;
    this.bottom = bottom;
    this.btnShare = btnShare;
    this.playpause = playpause;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, since addView is then called on it. With
   * false, parent only supplies the root's layout params.
   */
  @NonNull
  public static ActivityVideoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_video_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoPreviewBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the ID that failed, and
    // that value feeds the exception message below.
    missingId: {
      id = R.id.Videopreview;
      VideoView Videopreview = ViewBindings.findChildViewById(rootView, id);
      if (Videopreview == null) {
        break missingId;
      }

      // Order decides which ID gets reported. For example, if Videopreview is found but
      // ad_view_container is not, the exception names ad_view_container and the later IDs are
      // never checked.
      id = R.id.ad_view_container;
      FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.bottom;
      FrameLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.btn_share;
      ImageView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.playpause;
      ImageView playpause = ViewBindings.findChildViewById(rootView, id);
      if (playpause == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout here, so this layout's top view must be a
      // RelativeLayout or a subclass of it.
      return new ActivityVideoPreviewBinding((RelativeLayout) rootView, Videopreview, adViewContainer,
          bottom, btnShare, playpause, toolbar);
    }
    // Converts the numeric ID into its qualified resource name so the failure message names the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
