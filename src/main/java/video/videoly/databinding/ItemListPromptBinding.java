/*
 * Binds the item_list_prompt layout, a LinearLayout root with one text view, to typed fields. The
 * inflate methods delegate to bind. bind uses the root itself as llLanguage and looks up
 * tvLanguage once. With only one lookup, a miss throws directly instead of using a labeled block.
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

public final class ItemListPromptBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; both are the layout's top-level LinearLayout.
   */
  @NonNull
  public final LinearLayout llLanguage;

  @NonNull
  public final TextView tvLanguage;

  private ItemListPromptBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llLanguage,
      @NonNull TextView tvLanguage) {
    this.rootView = rootView;
    this.llLanguage = llLanguage;
    this.tvLanguage = tvLanguage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListPromptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_list_prompt, parent, false);
    // attachToParent true requires a non-null parent, because the view is added here rather than
    // by the inflater.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListPromptBinding bind(@NonNull View rootView) {
    // Cast instead of searched for, since findChildViewById checks descendants only. A root that
    // is not a LinearLayout throws ClassCastException here.
    LinearLayout llLanguage = (LinearLayout) rootView;

    int id = R.id.tvLanguage;
    TextView tvLanguage = ViewBindings.findChildViewById(rootView, id);
    if (tvLanguage == null) {
      // The message carries the full package:type/entry resource name of the missing ID.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ItemListPromptBinding((LinearLayout) rootView, llLanguage, tvLanguage);
  }
}
