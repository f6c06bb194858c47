package video.videoly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import video.videoly.R;

public final class ActivityFullscreenPlayGamesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final ImageView imgGridList;

  @NonNull
  public final LinearLayout noFilesFound;

  @NonNull
  public final RecyclerView rvGames;

  @NonNull
  public final Toolbar toolbar;

  private ActivityFullscreenPlayGamesBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adViewContainer, @NonNull ImageView imgGridList,
      @NonNull LinearLayout noFilesFound, @NonNull RecyclerView rvGames,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.imgGridList = imgGridList;
    this.noFilesFound = noFilesFound;
    this.rvGames = rvGames;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attach; the caller places the returned root in a hierarchy
   * itself.
   */
  @NonNull
  public static ActivityFullscreenPlayGamesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFullscreenPlayGamesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root; a non-null parent only
    // provides its layout params.
    View root = inflater.inflate(R.layout.activity_fullscreen_play_games, parent, false);
    if (attachToParent) {
      // Needs a non-null parent; attachToParent true with null parent throws before bind is
      // reached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFullscreenPlayGamesBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // Each lookup below must find its view; ids are checked in the order listed, and id always
    // holds the one most recently tried.
    missingId: {
      id = R.id.ad_view_container;
      FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.img_Grid_list;
      ImageView imgGridList = ViewBindings.findChildViewById(rootView, id);
      if (imgGridList == null) {
        break missingId;
      }

      id = R.id.no_files_found;
      LinearLayout noFilesFound = ViewBindings.findChildViewById(rootView, id);
      if (noFilesFound == null) {
        break missingId;
      }

      id = R.id.rvGames;
      RecyclerView rvGames = ViewBindings.findChildViewById(rootView, id);
      if (rvGames == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Only reached when all five views were found; the root cast throws ClassCastException if
      // the layout's top element is not a RelativeLayout.
      return new ActivityFullscreenPlayGamesBinding((RelativeLayout) rootView, adViewContainer,
          imgGridList, noFilesFound, rvGames, toolbar);
    }
    // Converts the failed id into its resource name, for example <package>:id/rvGames, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
