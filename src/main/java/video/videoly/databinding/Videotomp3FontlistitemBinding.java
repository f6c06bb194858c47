/*
 * Binds the videotomp3_fontlistitem layout to its three typed children: a custom regular text
 * view, an inner FrameLayout and an ImageView. Either inflate overload creates the tree and passes
 * it to bind. bind looks up each id in turn and returns a binding only when all three exist;
 * otherwise it throws naming the first missing id.
 */
package video.videoly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import video.videoly.R;
import video.videoly.utils.TextViewCustomRegular;

public final class Videotomp3FontlistitemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextViewCustomRegular Text;

  @NonNull
  public final FrameLayout fontItemView;

  @NonNull
  public final ImageView selected;

  private Videotomp3FontlistitemBinding(@NonNull FrameLayout rootView,
      @NonNull TextViewCustomRegular Text, @NonNull FrameLayout fontItemView,
      @NonNull ImageView selected) {
    this.rootView = rootView;
    this.Text = Text;
    this.fontItemView = fontItemView;
    this.selected = selected;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Videotomp3FontlistitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Videotomp3FontlistitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView only when asked keeps parent's layout
    // params while leaving attaching to the caller; attaching requires a non-null parent.
    View root = inflater.inflate(R.layout.videotomp3_fontlistitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Videotomp3FontlistitemBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing one is reported by its id.
    int id;
    // The order Text, font_item_view, selected decides which id is named when more than one is
    // absent.
    missingId: {
      id = R.id.Text;
      TextViewCustomRegular Text = ViewBindings.findChildViewById(rootView, id);
      if (Text == null) {
        break missingId;
      }

      id = R.id.font_item_view;
      // fontItemView is a FrameLayout found under the root, separate from the root FrameLayout
      // that getRoot returns.
      FrameLayout fontItemView = ViewBindings.findChildViewById(rootView, id);
      if (fontItemView == null) {
        break missingId;
      }

      id = R.id.selected;
      ImageView selected = ViewBindings.findChildViewById(rootView, id);
      if (selected == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a FrameLayout, even when all three
      // children were found.
      return new Videotomp3FontlistitemBinding((FrameLayout) rootView, Text, fontItemView, selected);
    }
    // The failing id is converted to its resource name so the exception message identifies the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
