/*
 * Binds the layout_save_menu_video tree: a RelativeLayout root with six LinearLayout children and
 * two FloatingActionButtons, each found by id in bind. inflate builds the tree and always hands it
 * to bind, which checks the eight children in field order and throws a NullPointerException naming
 * the first missing one. The private constructor only stores references, so a binding either holds
 * every view or is never created. getRoot returns the root for the caller to place.
 */
package video.videoly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import video.videoly.R;

public final class LayoutSaveMenuVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout btnAudio;

  @NonNull
  public final LinearLayout btnEdit;

  @NonNull
  public final LinearLayout btnGif;

  /**
   * A Material FloatingActionButton, so the view under the delete id must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final FloatingActionButton delete;

  @NonNull
  public final FloatingActionButton fav;

  @NonNull
  public final LinearLayout idIvFav;

  @NonNull
  public final LinearLayout imgDelete;

  /**
   * Shares the layoutFabSettings id name with the save-menu binding; the lookup searches only this
   * root's children, so the same id in another layout does not interfere.
   */
  @NonNull
  public final LinearLayout layoutFabSettings;

  private LayoutSaveMenuVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout btnAudio, @NonNull LinearLayout btnEdit, @NonNull LinearLayout btnGif,
      @NonNull FloatingActionButton delete, @NonNull FloatingActionButton fav,
      @NonNull LinearLayout idIvFav, @NonNull LinearLayout imgDelete,
      @NonNull LinearLayout layoutFabSettings) {
    this.rootView = rootView;
    this.btnAudio = btnAudio;
    this.btnEdit = btnEdit;
    this.btnGif = btnGif;
    this.delete = delete;
    this.fav = fav;
    this.idIvFav = idIvFav;
    this.imgDelete = imgDelete;
    this.layoutFabSettings = layoutFabSettings;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSaveMenuVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSaveMenuVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching is done below by hand, and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_save_menu_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSaveMenuVideoBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.btn_audio;
      LinearLayout btnAudio = ViewBindings.findChildViewById(rootView, id);
      if (btnAudio == null) {
        break missingId;
      }

      id = R.id.btn_edit;
      LinearLayout btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btn_gif;
      LinearLayout btnGif = ViewBindings.findChildViewById(rootView, id);
      if (btnGif == null) {
        break missingId;
      }

      // delete and fav are checked before id_iv_fav and img_delete, so a layout missing both
      // delete and img_delete reports delete.
      id = R.id.delete;
      FloatingActionButton delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.fav;
      FloatingActionButton fav = ViewBindings.findChildViewById(rootView, id);
      if (fav == null) {
        break missingId;
      }

      id = R.id.id_iv_fav;
      LinearLayout idIvFav = ViewBindings.findChildViewById(rootView, id);
      if (idIvFav == null) {
        break missingId;
      }

      id = R.id.img_delete;
      LinearLayout imgDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgDelete == null) {
        break missingId;
      }

      id = R.id.layoutFabSettings;
      LinearLayout layoutFabSettings = ViewBindings.findChildViewById(rootView, id);
      if (layoutFabSettings == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the root must be a RelativeLayout or this
      // cast throws ClassCastException.
      return new LayoutSaveMenuVideoBinding((RelativeLayout) rootView, btnAudio, btnEdit, btnGif,
          delete, fav, idIvFav, imgDelete, layoutFabSettings);
    }
    // id is the id of the first child whose lookup returned null; getResourceName turns it into
    // its full package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
