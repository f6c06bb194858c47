/*
 * Binds the activity_play_games layout's eight child views to public typed fields, with the
 * RelativeLayout root kept private behind getRoot. Both inflate overloads inflate the layout
 * resource and pass the result to bind, so every instance passes through the same checks. bind
 * looks up the ids in declaration order and stops at the first one that is missing. In that case
 * no object is built, and a NullPointerException names the missing id.
 */
package video.videoly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import video.videoly.R;

public final class ActivityPlayGamesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adViewContainer;

  /**
   * Typed as Lottie's LottieAnimationView, so any other view class under img_lypro makes bind
   * throw a ClassCastException.
   */
  @NonNull
  public final LottieAnimationView imgLypro;

  @NonNull
  public final LinearLayout llProgress;

  @NonNull
  public final LinearLayout noFilesFound;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvGames;

  /**
   * Declared as the AndroidX SwipeRefreshLayout, so the layout must use that class or a subclass
   * under this id.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only bind calls this constructor, and it does so after all eight lookups have returned
   * non-null views.
   */
  private ActivityPlayGamesBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adViewContainer, @NonNull LottieAnimationView imgLypro,
      @NonNull LinearLayout llProgress, @NonNull LinearLayout noFilesFound,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView rvGames,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.imgLypro = imgLypro;
    this.llProgress = llProgress;
    this.noFilesFound = noFilesFound;
    this.progressBar = progressBar;
    this.rvGames = rvGames;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlayGamesBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: the layout is inflated standalone, with no parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayGamesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only lent to the inflater for layout params. Attaching here would make inflate
    // return the parent, so the addView below attaches the inflated root instead.
    View root = inflater.inflate(R.layout.activity_play_games, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayGamesBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported in the exception below.
    int id;
    // Example: if the layout lacks rvGames, the first five lookups succeed. id still holds
    // R.id.rvGames when the break skips the constructor call.
    missingId: {
      id = R.id.ad_view_container;
      // Ids such as ad_view_container, progressBar and toolbar also appear in other bindings. The
      // search is confined to this root, so only this layout's views can match.
      FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.img_lypro;
      LottieAnimationView imgLypro = ViewBindings.findChildViewById(rootView, id);
      if (imgLypro == null) {
        break missingId;
      }

      id = R.id.ll_progress;
      LinearLayout llProgress = ViewBindings.findChildViewById(rootView, id);
      if (llProgress == null) {
        break missingId;
      }

      id = R.id.no_files_found;
      LinearLayout noFilesFound = ViewBindings.findChildViewById(rootView, id);
      if (noFilesFound == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvGames;
      RecyclerView rvGames = ViewBindings.findChildViewById(rootView, id);
      if (rvGames == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after all eight children are found. A root
      // of another class throws a ClassCastException rather than the missing-view error.
      return new ActivityPlayGamesBinding((RelativeLayout) rootView, adViewContainer, imgLypro,
          llProgress, noFilesFound, progressBar, rvGames, swipeRefreshLayout, toolbar);
    }
    // id holds the first missing view's id, which is turned into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
