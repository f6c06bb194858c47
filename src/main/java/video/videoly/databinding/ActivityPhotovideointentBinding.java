/*
 * Binds the activity_photovideointent layout's views to typed fields so callers can reach them
 * without looking each one up. inflate builds the layout from its resource and passes the new root
 * to bind. bind looks up fifteen child views by id in a fixed order, then hands them and the root
 * to the private constructor. Each lookup is checked before the next one starts, and the first
 * absent id makes bind throw a NullPointerException that names it. As a result, every field of a
 * returned object is non-null. The root must be a RelativeLayout, because bind casts it when it
 * builds the object.
 */
package video.videoly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.smarteist.autoimageslider.SliderView;

import video.videoly.R;
import video.videoly.utils.TextViewCustomBold;

public final class ActivityPhotovideointentBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which returns it already typed as a
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final LinearLayout audio;

  @NonNull
  public final ImageView btnHome;

  @NonNull
  public final CardView card;

  @NonNull
  public final CardView cardTemplates;

  /**
   * Typed as the library's SliderView, so the layout must put that class or a subclass under
   * imageSlider. Any other class makes bind fail with a ClassCastException at the assignment.
   */
  @NonNull
  public final SliderView imageSlider;

  @NonNull
  public final ImageView llColse;

  @NonNull
  public final LinearLayout llItemTemplates;

  @NonNull
  public final LinearLayout llPhoto;

  @NonNull
  public final LinearLayout photo;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Typed as the app's TextViewCustomBold, so a plain TextView under txt_header would make bind
   * throw a ClassCastException.
   */
  @NonNull
  public final TextViewCustomBold txtHeader;

  @NonNull
  public final LinearLayout video;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded. Each final field
   * is assigned exactly once here.
   */
  private ActivityPhotovideointentBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adViewContainer, @NonNull LinearLayout audio, @NonNull ImageView btnHome,
      @NonNull CardView card, @NonNull CardView cardTemplates, @NonNull SliderView imageSlider,
      @NonNull ImageView llColse, @NonNull LinearLayout llItemTemplates,
      @NonNull LinearLayout llPhoto, @NonNull LinearLayout photo, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull Toolbar toolbar,
      @NonNull TextViewCustomBold txtHeader, @NonNull LinearLayout video) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.audio = audio;
    this.btnHome = btnHome;
    this.card = card;
    this.cardTemplates = cardTemplates;
    this.imageSlider = imageSlider;
    this.llColse = llColse;
    this.llItemTemplates = llItemTemplates;
    this.llPhoto = llPhoto;
    this.photo = photo;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.txtHeader = txtHeader;
    this.video = video;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Overrides ViewBinding.getRoot with the narrower RelativeLayout return type, so callers need
    // no cast.
    return rootView;
  }

  @NonNull
  public static ActivityPhotovideointentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds no parent layout params for the root, and the root is
    // attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotovideointentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because a true value would make inflate return
    // the parent instead of the inflated view, and bind would then search the wrong root. The
    // parent is passed only to supply layout params.
    View root = inflater.inflate(R.layout.activity_photovideointent, parent, false);
    // A true flag needs a non-null parent, since the parent is used directly here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotovideointentBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported in the exception below.
    int id;
    // Example: if card_templates is absent, the views from ad_view_container through card are
    // found. id is left at R.id.card_templates, and control jumps past the return to the exception
    // below.
    missingId: {
      id = R.id.ad_view_container;
      // findChildViewById searches the views under rootView, not rootView itself, and returns null
      // when no view has the id. Its generic result is cast to the local variable's type on
      // assignment.
      FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.audio;
      LinearLayout audio = ViewBindings.findChildViewById(rootView, id);
      if (audio == null) {
        break missingId;
      }

      id = R.id.btn_home;
      ImageView btnHome = ViewBindings.findChildViewById(rootView, id);
      if (btnHome == null) {
        break missingId;
      }

      id = R.id.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.card_templates;
      CardView cardTemplates = ViewBindings.findChildViewById(rootView, id);
      if (cardTemplates == null) {
        break missingId;
      }

      id = R.id.imageSlider;
      SliderView imageSlider = ViewBindings.findChildViewById(rootView, id);
      if (imageSlider == null) {
        break missingId;
      }

      id = R.id.ll_colse;
      ImageView llColse = ViewBindings.findChildViewById(rootView, id);
      if (llColse == null) {
        break missingId;
      }

      id = R.id.ll_item_templates;
      LinearLayout llItemTemplates = ViewBindings.findChildViewById(rootView, id);
      if (llItemTemplates == null) {
        break missingId;
      }

      id = R.id.ll_photo;
      LinearLayout llPhoto = ViewBindings.findChildViewById(rootView, id);
      if (llPhoto == null) {
        break missingId;
      }

      id = R.id.photo;
      LinearLayout photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txt_header;
      TextViewCustomBold txtHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtHeader == null) {
        break missingId;
      }

      id = R.id.video;
      LinearLayout video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups found a view. The cast fails with a
      // ClassCastException if the inflated root is not a RelativeLayout.
      return new ActivityPhotovideointentBinding((RelativeLayout) rootView, adViewContainer, audio,
          btnHome, card, cardTemplates, imageSlider, llColse, llItemTemplates, llPhoto, photo,
          progressBar, recyclerView, toolbar, txtHeader, video);
    }
    // getResourceName returns the full package:type/entry name, so the message reads like "Missing
    // required view with ID: <package>:id/card_templates".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
