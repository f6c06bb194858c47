/*
 * Wraps the views of the gifpreviewactivity layout in typed final fields, so callers reach them
 * without repeated id lookups. Callers either call inflate, which builds the view tree and passes
 * its root to bind, or call bind on a root they already hold. bind looks up eleven child ids in a
 * fixed order. Only when all of them are found does it call the private constructor, so every
 * public field is non-null on any instance that exists. A missing id throws instead of giving back
 * a partial binding.
 */
package video.videoly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import video.videoly.R;

public final class GifpreviewactivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnDelete;

  @NonNull
  public final LinearLayout btnEdit;

  @NonNull
  public final ImageView btnHome;

  @NonNull
  public final ImageView idShareFacebook;

  @NonNull
  public final ImageView idShareInsta;

  @NonNull
  public final ImageView idShareMore;

  @NonNull
  public final ImageView idShareSnap;

  @NonNull
  public final ImageView idShareWhatsapp;

  @NonNull
  public final ImageView imgGif;

  @NonNull
  public final LinearLayout llBottomBar;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private: bind is the only caller, and it passes only views it has already checked for null.
   */
  private GifpreviewactivityBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnDelete,
      @NonNull LinearLayout btnEdit, @NonNull ImageView btnHome, @NonNull ImageView idShareFacebook,
      @NonNull ImageView idShareInsta, @NonNull ImageView idShareMore,
      @NonNull ImageView idShareSnap, @NonNull ImageView idShareWhatsapp,
      @NonNull ImageView imgGif, @NonNull LinearLayout llBottomBar, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnEdit = btnEdit;
    this.btnHome = btnHome;
    this.idShareFacebook = idShareFacebook;
    this.idShareInsta = idShareInsta;
    this.idShareMore = idShareMore;
    this.idShareSnap = idShareSnap;
    this.idShareWhatsapp = idShareWhatsapp;
    this.imgGif = imgGif;
    this.llBottomBar = llBottomBar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GifpreviewactivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GifpreviewactivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // while the check below decides on attaching. attachToParent true needs a non-null parent,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.gifpreviewactivity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GifpreviewactivityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_delete;
      // findChildViewById returns whatever type the variable asks for. A view of another class
      // under this id therefore fails with ClassCastException here rather than reaching the null
      // check.
      ImageView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_edit;
      LinearLayout btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btn_home;
      ImageView btnHome = ViewBindings.findChildViewById(rootView, id);
      if (btnHome == null) {
        break missingId;
      }

      id = R.id.id_share_facebook;
      ImageView idShareFacebook = ViewBindings.findChildViewById(rootView, id);
      if (idShareFacebook == null) {
        break missingId;
      }

      id = R.id.id_share_insta;
      ImageView idShareInsta = ViewBindings.findChildViewById(rootView, id);
      if (idShareInsta == null) {
        break missingId;
      }

      id = R.id.id_share_more;
      ImageView idShareMore = ViewBindings.findChildViewById(rootView, id);
      if (idShareMore == null) {
        break missingId;
      }

      id = R.id.id_share_snap;
      ImageView idShareSnap = ViewBindings.findChildViewById(rootView, id);
      if (idShareSnap == null) {
        break missingId;
      }

      id = R.id.id_share_whatsapp;
      ImageView idShareWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (idShareWhatsapp == null) {
        break missingId;
      }

      id = R.id.imgGif;
      ImageView imgGif = ViewBindings.findChildViewById(rootView, id);
      if (imgGif == null) {
        break missingId;
      }

      id = R.id.ll_bottom_bar;
      LinearLayout llBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (llBottomBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout, and it runs only
      // after every child lookup has succeeded.
      return new GifpreviewactivityBinding((RelativeLayout) rootView, btnDelete, btnEdit, btnHome,
          idShareFacebook, idShareInsta, idShareMore, idShareSnap, idShareWhatsapp, imgGif,
          llBottomBar, toolbar);
    }
    // Reached only through a break, so id holds the first missing id in lookup order. For example,
    // if btn_home and toolbar are both absent, btn_delete and btn_edit pass and the message names
    // btn_home. getResourceName supplies the full package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
