/*
 * Binds the layout_save_menu tree: a RelativeLayout root with four LinearLayout children looked up
 * by id. Callers get a binding from inflate, which inflates and then binds, or from bind on a tree
 * they already have; in both cases every field is set or an exception is thrown. getRoot gives
 * back the root for the caller to place.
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

public final class LayoutSaveMenuBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout addaudio;

  @NonNull
  public final LinearLayout layoutFabSettings;

  @NonNull
  public final LinearLayout llRemoveLogo;

  @NonNull
  public final LinearLayout llWallpaper;

  private LayoutSaveMenuBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout addaudio,
      @NonNull LinearLayout layoutFabSettings, @NonNull LinearLayout llRemoveLogo,
      @NonNull LinearLayout llWallpaper) {
    this.rootView = rootView;
    this.addaudio = addaudio;
    this.layoutFabSettings = layoutFabSettings;
    this.llRemoveLogo = llRemoveLogo;
    this.llWallpaper = llWallpaper;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSaveMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSaveMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds to parent by hand only when asked; parent must be
    // non-null in that case.
    View root = inflater.inflate(R.layout.layout_save_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSaveMenuBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.addaudio;
      LinearLayout addaudio = ViewBindings.findChildViewById(rootView, id);
      if (addaudio == null) {
        break missingId;
      }

      id = R.id.layoutFabSettings;
      LinearLayout layoutFabSettings = ViewBindings.findChildViewById(rootView, id);
      if (layoutFabSettings == null) {
        break missingId;
      }

      // R.id names are case-sensitive, so the layout must spell ll_RemoveLogo exactly this way for
      // the lookup to find it.
      id = R.id.ll_RemoveLogo;
      LinearLayout llRemoveLogo = ViewBindings.findChildViewById(rootView, id);
      if (llRemoveLogo == null) {
        break missingId;
      }

      id = R.id.ll_wallpaper;
      LinearLayout llWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (llWallpaper == null) {
        break missingId;
      }

      // Casts the root to RelativeLayout, which throws ClassCastException if the layout's top view
      // has another type.
      return new LayoutSaveMenuBinding((RelativeLayout) rootView, addaudio, layoutFabSettings,
          llRemoveLogo, llWallpaper);
    }
    // Reached only through a break; id holds the last id assigned, which is the one whose lookup
    // returned null, for example ll_wallpaper when the first three views were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
