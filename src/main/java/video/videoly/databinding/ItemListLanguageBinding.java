/*
 * Binds the item_list_language layout, a LinearLayout root containing two text views, to typed
 * fields. The inflate methods delegate to bind. bind takes the root itself as llLanguage and looks
 * up the two text views by ID. A missing text view ends binding with a NullPointerException naming
 * its ID.
 */
package video.videoly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import video.videoly.R;

public final class ItemListLanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView, because bind assigns it from the root cast.
   */
  @NonNull
  public final LinearLayout llLanguage;

  @NonNull
  public final TextView tvLanguage;

  @NonNull
  public final TextView tvlanEnglish;

  private ItemListLanguageBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llLanguage,
      @NonNull TextView tvLanguage, @NonNull TextView tvlanEnglish) {
    this.rootView = rootView;
    this.llLanguage = llLanguage;
    this.tvLanguage = tvLanguage;
    this.tvlanEnglish = tvlanEnglish;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets its layout params apply, while attaching is left to the check below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_list_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListLanguageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast rather than looked up, because findChildViewById searches only the root's
      // descendants and would not match the root's own ID. The cast cannot break the block, so id
      // is first set on the next lookup.
      LinearLayout llLanguage = (LinearLayout) rootView;

      id = R.id.tvLanguage;
      TextView tvLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguage == null) {
        break missingId;
      }

      // Searched after tvLanguage, so if both views are absent the error names tvLanguage.
      id = R.id.tvlanEnglish;
      TextView tvlanEnglish = ViewBindings.findChildViewById(rootView, id);
      if (tvlanEnglish == null) {
        break missingId;
      }

      return new ItemListLanguageBinding((LinearLayout) rootView, llLanguage, tvLanguage,
          tvlanEnglish);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
