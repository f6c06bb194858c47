/*
 * Wraps the spinner_dropdown_item layout, which is a single CheckedTextView with no looked-up
 * children. text1 and the root are therefore the same view, and bind performs no ID lookups;
 * inflate inflates the layout, optionally attaches it, and calls bind.
 */
package video.videoly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import video.videoly.R;

/**
 * ViewBinding binding for {@link R.layout#spinner_dropdown_item}.
 */
public final class SpinnerDropdownItemBinding implements ViewBinding {
  @NonNull
  private final CheckedTextView rootView;

  @NonNull
  public final CheckedTextView text1;

  private SpinnerDropdownItemBinding(@NonNull CheckedTextView rootView,
      @NonNull CheckedTextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public CheckedTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerDropdownItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerDropdownItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.spinner_dropdown_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerDropdownItemBinding bind(@NonNull View rootView) {
    // With no lookups that could fail, this is the only check before the cast; a null root throws
    // here with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a CheckedTextView throws ClassCastException here.
    CheckedTextView text1 = (CheckedTextView) rootView;

    return new SpinnerDropdownItemBinding((CheckedTextView) rootView, text1);
  }
}
