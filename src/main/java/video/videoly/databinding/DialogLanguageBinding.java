/*
 * Inflates the dialog_language layout, or wraps a view tree already inflated from it, and exposes
 * its LinearLayout root plus three child views found by ID. Both inflate overloads end in bind.
 * bind looks up each required ID in turn and either returns an instance whose fields are all
 * non-null or throws a NullPointerException naming the first ID it could not find.
 */
package video.videoly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import video.videoly.R;

public final class DialogLanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final RecyclerView rvLanguage;

  @NonNull
  public final TextView txtSelectedItemsOkay;

  private DialogLanguageBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgClose,
      @NonNull RecyclerView rvLanguage, @NonNull TextView txtSelectedItemsOkay) {
    this.rootView = rootView;
    this.imgClose = imgClose;
    this.rvLanguage = rvLanguage;
    this.txtSelectedItemsOkay = txtSelectedItemsOkay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to derive layout parameters from, so the root comes
    // back detached and without layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLanguageBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before every lookup so that, after a break, it still holds the one that
    // failed; if img_close is found but rv_language is not, the thrown message ends with the
    // resource name of rv_language.
    missingId: {
      id = R.id.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.rv_language;
      RecyclerView rvLanguage = ViewBindings.findChildViewById(rootView, id);
      if (rvLanguage == null) {
        break missingId;
      }

      id = R.id.txt_selected_items_okay;
      TextView txtSelectedItemsOkay = ViewBindings.findChildViewById(rootView, id);
      if (txtSelectedItemsOkay == null) {
        break missingId;
      }

      return new DialogLanguageBinding((LinearLayout) rootView, imgClose, rvLanguage,
          txtSelectedItemsOkay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
