/*
 * Binds the sub-menu layout: a RelativeLayout root holding seven LinearLayout entries (settings,
 * crop, cutter, mute, to-GIF, to-MP3 and set-as-wallpaper). inflate inflates the layout detached,
 * optionally adds it to a parent, and hands the root to bind. bind resolves every entry by ID in a
 * fixed sequence and constructs the binding only when all seven are found. Otherwise it throws a
 * NullPointerException carrying the resource name of the first missing ID.
 */
package video.videoly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import video.videoly.R;

public final class LayoutSubMenuBinding implements ViewBinding {
  /**
   * Private, so the root is reached through getRoot, whose return type is narrowed from View to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout layoutFabSettings;

  @NonNull
  public final LinearLayout layoutFabVideoCrop;

  @NonNull
  public final LinearLayout layoutFabVideoCutter;

  @NonNull
  public final LinearLayout layoutFabVideoMute;

  @NonNull
  public final LinearLayout layoutFabVideoToGif;

  @NonNull
  public final LinearLayout layoutFabVideoToMp3;

  @NonNull
  public final LinearLayout setaswallpaper;

  private LayoutSubMenuBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout layoutFabSettings, @NonNull LinearLayout layoutFabVideoCrop,
      @NonNull LinearLayout layoutFabVideoCutter, @NonNull LinearLayout layoutFabVideoMute,
      @NonNull LinearLayout layoutFabVideoToGif, @NonNull LinearLayout layoutFabVideoToMp3,
      @NonNull LinearLayout setaswallpaper) {
    this.rootView = rootView;
    this.layoutFabSettings = layoutFabSettings;
    this.layoutFabVideoCrop = layoutFabVideoCrop;
    this.layoutFabVideoCutter = layoutFabVideoCutter;
    this.layoutFabVideoMute = layoutFabVideoMute;
    this.layoutFabVideoToGif = layoutFabVideoToGif;
    this.layoutFabVideoToMp3 = layoutFabVideoToMp3;
    this.setaswallpaper = setaswallpaper;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSubMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: no parent, nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSubMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // LayoutInflater returns the parent when it attaches, so attaching via addView instead keeps
    // root pointing at the layout's own root for bind.
    View root = inflater.inflate(R.layout.layout_sub_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSubMenuBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup overwrites id before searching, so after a break id names exactly the view that
    // was not found; when all seven succeed, the return inside the block skips the error path.
    missingId: {
      id = R.id.layoutFabSettings;
      // findChildViewById searches rootView's children and their descendants, not rootView itself,
      // so entries may sit at any depth below the root.
      LinearLayout layoutFabSettings = ViewBindings.findChildViewById(rootView, id);
      if (layoutFabSettings == null) {
        break missingId;
      }

      id = R.id.layoutFabVideoCrop;
      LinearLayout layoutFabVideoCrop = ViewBindings.findChildViewById(rootView, id);
      if (layoutFabVideoCrop == null) {
        break missingId;
      }

      id = R.id.layoutFabVideoCutter;
      LinearLayout layoutFabVideoCutter = ViewBindings.findChildViewById(rootView, id);
      if (layoutFabVideoCutter == null) {
        break missingId;
      }

      id = R.id.layoutFabVideoMute;
      LinearLayout layoutFabVideoMute = ViewBindings.findChildViewById(rootView, id);
      if (layoutFabVideoMute == null) {
        break missingId;
      }

      id = R.id.layoutFabVideoToGif;
      LinearLayout layoutFabVideoToGif = ViewBindings.findChildViewById(rootView, id);
      if (layoutFabVideoToGif == null) {
        break missingId;
      }

      id = R.id.layoutFabVideoToMp3;
      LinearLayout layoutFabVideoToMp3 = ViewBindings.findChildViewById(rootView, id);
      if (layoutFabVideoToMp3 == null) {
        break missingId;
      }

      id = R.id.setaswallpaper;
      LinearLayout setaswallpaper = ViewBindings.findChildViewById(rootView, id);
      if (setaswallpaper == null) {
        break missingId;
      }

      // The root's type is unchecked until here; a root that is not a RelativeLayout throws
      // ClassCastException only after all seven lookups succeed.
      return new LayoutSubMenuBinding((RelativeLayout) rootView, layoutFabSettings,
          layoutFabVideoCrop, layoutFabVideoCutter, layoutFabVideoMute, layoutFabVideoToGif,
          layoutFabVideoToMp3, setaswallpaper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
