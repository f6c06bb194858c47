/*
 * Wraps the dialog_downloading_progress layout and keeps typed handles to its four required
 * children: a FrameLayout, a Material LinearProgressIndicator, an ImageView and a
 * TextViewCustomBold. inflate builds the tree unattached, optionally adds it to a parent, then
 * hands it to bind. bind resolves the children in a fixed order, casts the root to RelativeLayout
 * and throws with the resource name of the first id it cannot find.
 */
package video.videoly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import video.videoly.R;
import video.videoly.utils.TextViewCustomBold;

public final class DialogDownloadingProgressBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flAdnativeplaceholder;

  @NonNull
  public final LinearProgressIndicator progressBar;

  @NonNull
  public final ImageView tvCancel;

  @NonNull
  public final TextViewCustomBold txtDialogtitle;

  /**
   * Only bind calls this, and only once all four views are found, so no field is ever null.
   */
  private DialogDownloadingProgressBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flAdnativeplaceholder,
      @NonNull LinearProgressIndicator progressBar, @NonNull ImageView tvCancel,
      @NonNull TextViewCustomBold txtDialogtitle) {
    this.rootView = rootView;
    this.flAdnativeplaceholder = flAdnativeplaceholder;
    this.progressBar = progressBar;
    this.tvCancel = tvCancel;
    this.txtDialogtitle = txtDialogtitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDownloadingProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDownloadingProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the layout root gets LayoutParams built for that container;
    // attaching is done separately so the returned root is the layout's own view.
    View root = inflater.inflate(R.layout.dialog_downloading_progress, parent, false);
    // Requires a non-null parent whenever attachToParent is true, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDownloadingProgressBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.fl_adnativeplaceholder;
      FrameLayout flAdnativeplaceholder = ViewBindings.findChildViewById(rootView, id);
      if (flAdnativeplaceholder == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      // The view under this id must be a LinearProgressIndicator or a subclass; a plain
      // ProgressBar there causes a ClassCastException at this assignment.
      LinearProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      ImageView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.txt_dialogtitle;
      // The generic lookup returns whatever view has this id, and the assignment casts it to
      // TextViewCustomBold, so the layout must declare that class or a subclass.
      TextViewCustomBold txtDialogtitle = ViewBindings.findChildViewById(rootView, id);
      if (txtDialogtitle == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout's root is changed to a type
      // other than RelativeLayout.
      return new DialogDownloadingProgressBinding((RelativeLayout) rootView,
          flAdnativeplaceholder, progressBar, tvCancel, txtDialogtitle);
    }
    // Reached only through a break, so id holds the first absent view, e.g. a message ending in
    // "id/progress_bar" when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
