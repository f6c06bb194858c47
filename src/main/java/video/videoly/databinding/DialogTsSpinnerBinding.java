/*
 * Binds the dialog_ts_spinner layout, whose LinearLayout root doubles as the llDialogText field,
 * and one RecyclerView found by ID. inflate produces the root and passes it to bind, which throws
 * a NullPointerException naming rc_spinner's resource if that view is absent.
 */
package video.videoly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import video.videoly.R;

public final class DialogTsSpinnerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView, set from the root in bind rather than found by a
   * lookup.
   */
  @NonNull
  public final LinearLayout llDialogText;

  @NonNull
  public final RecyclerView rcSpinner;

  private DialogTsSpinnerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llDialogText, @NonNull RecyclerView rcSpinner) {
    this.rootView = rootView;
    this.llDialogText = llDialogText;
    this.rcSpinner = rcSpinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTsSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTsSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_ts_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTsSpinnerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root layout itself is the llDialogText view.
      LinearLayout llDialogText = (LinearLayout) rootView;

      // rc_spinner is the only lookup, so it is the only ID the message below can name; the cast
      // above already ran, so a root that is not a LinearLayout fails with ClassCastException
      // first.
      id = R.id.rc_spinner;
      RecyclerView rcSpinner = ViewBindings.findChildViewById(rootView, id);
      if (rcSpinner == null) {
        break missingId;
      }

      return new DialogTsSpinnerBinding((LinearLayout) rootView, llDialogText, rcSpinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
