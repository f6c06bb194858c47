/*
 * Binds the fragment_saveditem layout, rooted at a LinearLayout, to typed fields. inflate creates
 * the view tree and hands the root to bind. bind searches for each required child by id in a fixed
 * order and builds the binding only when all were found. Otherwise it throws NullPointerException
 * naming the first missing id. The swipeContainer field is the root itself, so it needs no search
 * and cannot be missing.
 */
package video.videoly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import video.videoly.R;

public final class FragmentSaveditemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout idLlNotfound;

  @NonNull
  public final RecyclerView idRvSaveditem;

  @NonNull
  public final ImageView imgGameCenter;

  @NonNull
  public final ImageView imgNoitemfound;

  @NonNull
  public final LinearLayout llFavSelectionOption;

  /**
   * Holds the same object as rootView and as getRoot's result.
   */
  @NonNull
  public final LinearLayout swipeContainer;

  /**
   * A SwitchCompat reference only; this class never reads or changes its checked state.
   */
  @NonNull
  public final SwitchCompat switchFav;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind after every lookup succeeded; the root is passed
   * twice, as rootView and as swipeContainer.
   */
  private FragmentSaveditemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout idLlNotfound,
      @NonNull RecyclerView idRvSaveditem, @NonNull ImageView imgGameCenter,
      @NonNull ImageView imgNoitemfound, @NonNull LinearLayout llFavSelectionOption,
      @NonNull LinearLayout swipeContainer, @NonNull SwitchCompat switchFav,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.idLlNotfound = idLlNotfound;
    this.idRvSaveditem = idRvSaveditem;
    this.imgGameCenter = imgGameCenter;
    this.imgNoitemfound = imgNoitemfound;
    this.llFavSelectionOption = llFavSelectionOption;
    this.swipeContainer = swipeContainer;
    this.switchFav = switchFav;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSaveditemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSaveditemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // Inflated detached; a given parent only supplies layout params. Attaching is done next so
    // that bind receives the inflated root, not the parent that LayoutInflater returns when
    // attaching.
    View root = inflater.inflate(R.layout.fragment_saveditem, parent, false);
    if (attachToRoot) {
      // attachToRoot true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSaveditemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search, so a null result breaks out with id naming the missing view.
    // For example, if id_ll_notfound and id_rv_saveditem are found but img_GameCenter is not, id
    // equals R.id.img_GameCenter when the block is left.
    missingId: {
      id = R.id.id_ll_notfound;
      LinearLayout idLlNotfound = ViewBindings.findChildViewById(rootView, id);
      if (idLlNotfound == null) {
        break missingId;
      }

      id = R.id.id_rv_saveditem;
      RecyclerView idRvSaveditem = ViewBindings.findChildViewById(rootView, id);
      if (idRvSaveditem == null) {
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

      id = R.id.ll_fav_selection_option;
      LinearLayout llFavSelectionOption = ViewBindings.findChildViewById(rootView, id);
      if (llFavSelectionOption == null) {
        break missingId;
      }

      // The root is reused without a search; id still holds R.id.ll_fav_selection_option but is
      // not read, because this step cannot break. A root of another type throws ClassCastException
      // here.
      LinearLayout swipeContainer = (LinearLayout) rootView;

      id = R.id.switch_fav;
      SwitchCompat switchFav = ViewBindings.findChildViewById(rootView, id);
      if (switchFav == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when every searched view was found; the root must be a LinearLayout for the
      // cast.
      return new FragmentSaveditemBinding((LinearLayout) rootView, idLlNotfound, idRvSaveditem,
          imgGameCenter, imgNoitemfound, llFavSelectionOption, swipeContainer, switchFav, toolbar);
    }
    // Runs only after a break and converts the numeric id left in id into its resource name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
