/*
 * Binds the wallpaper-choice dialog layout, exposing a radio button, its radio group and an apply
 * control as typed fields. The inflate methods and direct callers all funnel into bind, which
 * looks up the three children in order and either builds the binding or throws, naming the first
 * one that is absent.
 */
package video.videoly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import video.videoly.R;
import video.videoly.utils.TextViewCustomRegular;

public final class DialogAskSetWallpapersBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RadioButton button1;

  @NonNull
  public final RadioGroup rgOption;

  @NonNull
  public final TextViewCustomRegular tvApply;

  private DialogAskSetWallpapersBinding(@NonNull RelativeLayout rootView,
      @NonNull RadioButton button1, @NonNull RadioGroup rgOption,
      @NonNull TextViewCustomRegular tvApply) {
    this.rootView = rootView;
    this.button1 = button1;
    this.rgOption = rgOption;
    this.tvApply = tvApply;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAskSetWallpapersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAskSetWallpapersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind gets the layout's own root; attaching, when asked, is
    // done by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_ask_set_wallpapers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAskSetWallpapersBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The order of checks decides the message: with button1 present but rg_option and tv_apply
    // both missing, the thrown text names rg_option.
    missingId: {
      id = R.id.button1;
      RadioButton button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.rg_option;
      RadioGroup rgOption = ViewBindings.findChildViewById(rootView, id);
      if (rgOption == null) {
        break missingId;
      }

      id = R.id.tv_apply;
      TextViewCustomRegular tvApply = ViewBindings.findChildViewById(rootView, id);
      if (tvApply == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other root type fails this cast with
      // ClassCastException.
      return new DialogAskSetWallpapersBinding((RelativeLayout) rootView, button1, rgOption,
          tvApply);
    }
    // The numeric id is converted to its package-qualified resource name so the exception text
    // names the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
