/*
 * Binds a MotionLayout screen holding two cards, home and search icons, a title, a toolbar image
 * and a RecyclerView. Both inflate overloads end in bind, which treats the root itself as the
 * MvMain motion layout. It then resolves seven required children by ID, stopping at the first
 * missing one with a NullPointerException that names its resource. rootView and MvMain therefore
 * refer to the same view.
 */
package video.videoly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import video.videoly.R;
import video.videoly.utils.TextViewCustomBold;

public final class Motionlayout1Binding implements ViewBinding {
  @NonNull
  private final MotionLayout rootView;

  /**
   * Same object as rootView, set from the root in bind rather than found by ID.
   */
  @NonNull
  public final MotionLayout MvMain;

  @NonNull
  public final CardView cardTool;

  @NonNull
  public final ImageView home;

  @NonNull
  public final CardView ivImage;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final RecyclerView recyclerViewgif;

  @NonNull
  public final TextViewCustomBold title;

  @NonNull
  public final ImageView toolbarImage;

  private Motionlayout1Binding(@NonNull MotionLayout rootView, @NonNull MotionLayout MvMain,
      @NonNull CardView cardTool, @NonNull ImageView home, @NonNull CardView ivImage,
      @NonNull ImageView ivSearch, @NonNull RecyclerView recyclerViewgif,
      @NonNull TextViewCustomBold title, @NonNull ImageView toolbarImage) {
    this.rootView = rootView;
    this.MvMain = MvMain;
    this.cardTool = cardTool;
    this.home = home;
    this.ivImage = ivImage;
    this.ivSearch = ivSearch;
    this.recyclerViewgif = recyclerViewgif;
    this.title = title;
    this.toolbarImage = toolbarImage;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Motionlayout1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Motionlayout1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.motionlayout1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Motionlayout1Binding bind(@NonNull View rootView) {
    int id;
    // The root cast happens before any lookup, so a root that is not a MotionLayout throws
    // ClassCastException rather than the missing-view error.
    missingId: {
      // The root view itself is the MvMain layout
      MotionLayout MvMain = (MotionLayout) rootView;

      id = R.id.card_tool;
      // findChildViewById searches the root's children and their descendants, never the root
      // itself.
      CardView cardTool = ViewBindings.findChildViewById(rootView, id);
      if (cardTool == null) {
        break missingId;
      }

      id = R.id.home;
      ImageView home = ViewBindings.findChildViewById(rootView, id);
      if (home == null) {
        break missingId;
      }

      id = R.id.ivImage;
      CardView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.recyclerViewgif;
      RecyclerView recyclerViewgif = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewgif == null) {
        break missingId;
      }

      // The title is looked up as the app's bold TextView subclass; a plain TextView with this ID
      // fails with ClassCastException instead of the missing-view error.
      id = R.id.title;
      TextViewCustomBold title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar_image;
      ImageView toolbarImage = ViewBindings.findChildViewById(rootView, id);
      if (toolbarImage == null) {
        break missingId;
      }

      // The root is cast a second time here; it is the same object already held in MvMain.
      return new Motionlayout1Binding((MotionLayout) rootView, MvMain, cardTool, home, ivImage,
          ivSearch, recyclerViewgif, title, toolbarImage);
    }
    // Reached only via break; id holds whichever of the seven IDs was last assigned, which is the
    // one whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
