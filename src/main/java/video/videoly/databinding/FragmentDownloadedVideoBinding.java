/*
 * Binds the views of the fragment_downloaded_video layout to typed final fields, so callers can
 * reach them without their own findViewById calls. Either inflate overload inflates the layout and
 * hands its root to bind, or a caller can pass an already inflated root straight to bind. bind
 * resolves each required child by id. It either returns a fully filled binding or throws, so a
 * returned instance never holds a null field.
 */
package video.videoly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import video.videoly.R;

public final class FragmentDownloadedVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCreateVideo;

  @NonNull
  public final LinearLayout idLlNotfound;

  @NonNull
  public final ImageView imgGameCenter;

  @NonNull
  public final ImageView imgNoitemfound;

  @NonNull
  public final RecyclerView recyclerviewDownloadedvideo;

  @NonNull
  public final Toolbar toolbar;

  private FragmentDownloadedVideoBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnCreateVideo, @NonNull LinearLayout idLlNotfound,
      @NonNull ImageView imgGameCenter, @NonNull ImageView imgNoitemfound,
      @NonNull RecyclerView recyclerviewDownloadedvideo, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btnCreateVideo = btnCreateVideo;
    this.idLlNotfound = idLlNotfound;
    this.imgGameCenter = imgGameCenter;
    this.imgNoitemfound = imgNoitemfound;
    this.recyclerviewDownloadedvideo = recyclerviewDownloadedvideo;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // This is the same view that was passed to bind, which cast it to LinearLayout; a layout whose
    // root has another type fails there with ClassCastException.
    return rootView;
  }

  @NonNull
  public static FragmentDownloadedVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the inflated root gets no layout params derived from a parent and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDownloadedVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // The root is always inflated detached, and a given parent only supplies its layout params.
    // Attaching is done separately below because LayoutInflater returns the parent, not the new
    // view, when it attaches, and bind must receive the inflated root itself.
    View root = inflater.inflate(R.layout.fragment_downloaded_video, parent, false);
    if (attachToRoot) {
      // When attachToRoot is true the parent must be non-null despite its @Nullable mark, or this
      // call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDownloadedVideoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching, so a null result breaks out with id naming the
    // first missing view in this order. For example, if btn_create_video is found but
    // id_ll_notfound is not, id holds R.id.id_ll_notfound, and the remaining four ids are never
    // searched.
    missingId: {
      id = R.id.btn_create_video;
      Button btnCreateVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateVideo == null) {
        break missingId;
      }

      id = R.id.id_ll_notfound;
      LinearLayout idLlNotfound = ViewBindings.findChildViewById(rootView, id);
      if (idLlNotfound == null) {
        break missingId;
      }

      id = R.id.img_GameCenter;
      ImageView imgGameCenter = ViewBindings.findChildViewById(rootView, id);
      if (imgGameCenter == null) {
        break missingId;
      }

      id = R.id.img_noitemfound;
      ImageView imgNoitemfound = ViewBindings.findChildViewById(rootView, id);
      if (imgNoitemfound == null) {
        break missingId;
      }

      id = R.id.recyclerview_downloadedvideo;
      RecyclerView recyclerviewDownloadedvideo = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewDownloadedvideo == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast requires the passed root to be a
      // LinearLayout.
      return new FragmentDownloadedVideoBinding((LinearLayout) rootView, btnCreateVideo,
          idLlNotfound, imgGameCenter, imgNoitemfound, recyclerviewDownloadedvideo, toolbar);
    }
    // Runs only after a break. It turns the numeric id left in id into its resource name, of the
    // form package:id/entry, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
