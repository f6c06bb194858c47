/*
 * Binds the layout_exporting tree: a RelativeLayout root holding a FrameLayout, a Lottie animation
 * view, and two text views of the app's own TextViewCustomBold and TextViewCustomRegular types.
 * inflate creates the tree and passes it to bind, which finds each child by id and throws a
 * NullPointerException naming the first one that is absent. The fields are final and set only
 * through the private constructor, so a binding always holds all four views.
 */
package video.videoly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import video.videoly.R;
import video.videoly.utils.TextViewCustomBold;
import video.videoly.utils.TextViewCustomRegular;

public final class LayoutExportingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adViewContainer1;

  /**
   * Typed as LottieAnimationView, so the view under logo_processing must be of that class or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LottieAnimationView logoProcessing;

  /**
   * Uses the app's own text view class, so the layout must declare exactly this type or a subclass
   * under txtProgress.
   */
  @NonNull
  public final TextViewCustomBold txtProgress;

  @NonNull
  public final TextViewCustomRegular wait;

  private LayoutExportingBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adViewContainer1, @NonNull LottieAnimationView logoProcessing,
      @NonNull TextViewCustomBold txtProgress, @NonNull TextViewCustomRegular wait) {
    this.rootView = rootView;
    this.adViewContainer1 = adViewContainer1;
    this.logoProcessing = logoProcessing;
    this.txtProgress = txtProgress;
    this.wait = wait;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExportingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExportingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching happens below, and a null parent with
    // attachToParent true fails in addView.
    View root = inflater.inflate(R.layout.layout_exporting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExportingBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.ad_view_container1;
      FrameLayout adViewContainer1 = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer1 == null) {
        break missingId;
      }

      id = R.id.logo_processing;
      LottieAnimationView logoProcessing = ViewBindings.findChildViewById(rootView, id);
      if (logoProcessing == null) {
        break missingId;
      }

      id = R.id.txtProgress;
      TextViewCustomBold txtProgress = ViewBindings.findChildViewById(rootView, id);
      if (txtProgress == null) {
        break missingId;
      }

      // The last lookup, so wait is named in the exception only when the other three views were
      // all found.
      id = R.id.wait;
      TextViewCustomRegular wait = ViewBindings.findChildViewById(rootView, id);
      if (wait == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other root type fails this cast.
      return new LayoutExportingBinding((RelativeLayout) rootView, adViewContainer1, logoProcessing,
          txtProgress, wait);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
