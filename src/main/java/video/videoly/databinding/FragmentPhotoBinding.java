/*
 * Binds the fragment_photo layout, rooted at a LinearLayout, to typed fields. inflate creates the
 * views and passes the root to bind. bind searches for each required child by id in order and
 * throws NullPointerException naming the first one it cannot find; only when all are found does it
 * build the binding. The swipeContainer field is the root itself rather than a searched child.
 */
package video.videoly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import video.videoly.R;

public final class FragmentPhotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView idRvPhotoItem;

  @NonNull
  public final LottieAnimationView imgLypro;

  @NonNull
  public final ImageView imgSearch;

  @NonNull
  public final LinearLayout llProgress;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Holds the same object as rootView, so this field and getRoot return one and the same view.
   */
  @NonNull
  public final LinearLayout swipeContainer;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind after every lookup succeeded; the root arrives
   * twice, as rootView and as swipeContainer.
   */
  private FragmentPhotoBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView idRvPhotoItem, @NonNull LottieAnimationView imgLypro,
      @NonNull ImageView imgSearch, @NonNull LinearLayout llProgress,
      @NonNull ProgressBar progressBar, @NonNull LinearLayout swipeContainer,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.idRvPhotoItem = idRvPhotoItem;
    this.imgLypro = imgLypro;
    this.imgSearch = imgSearch;
    this.llProgress = llProgress;
    this.progressBar = progressBar;
    this.swipeContainer = swipeContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // Inflated detached; a given parent only supplies layout params, and attaching comes next so
    // that bind sees the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_photo, parent, false);
    if (attachToRoot) {
      // Requires a non-null parent when attachToRoot is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhotoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is written before each search so that a break leaves it naming the missing view. For
    // example, if img_lypro is found but imgSearch is not, the message names imgSearch, and
    // ll_progress, progressBar and toolbar are never searched.
    missingId: {
      id = R.id.id_rv_photoItem;
      RecyclerView idRvPhotoItem = ViewBindings.findChildViewById(rootView, id);
      if (idRvPhotoItem == null) {
        break missingId;
      }

      id = R.id.img_lypro;
      LottieAnimationView imgLypro = ViewBindings.findChildViewById(rootView, id);
      if (imgLypro == null) {
        break missingId;
      }

      id = R.id.imgSearch;
      ImageView imgSearch = ViewBindings.findChildViewById(rootView, id);
      if (imgSearch == null) {
        break missingId;
      }

      id = R.id.ll_progress;
      LinearLayout llProgress = ViewBindings.findChildViewById(rootView, id);
      if (llProgress == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // No lookup here: the root cast to LinearLayout fills swipeContainer. id keeps
      // R.id.progressBar but is not used, since this step cannot break; a root of another type
      // throws ClassCastException instead.
      LinearLayout swipeContainer = (LinearLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when every search succeeded.
      return new FragmentPhotoBinding((LinearLayout) rootView, idRvPhotoItem, imgLypro, imgSearch,
          llProgress, progressBar, swipeContainer, toolbar);
    }
    // Reached only by a break; it resolves the last id written to its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
