/*
 * Wraps the dialog_updatealert layout: a LinearLayout root, two TextViewCustomRegular views and a
 * TextViewCustomBold view, each resolved by ID. bind validates the three IDs in order and either
 * returns the instance or throws a NullPointerException naming the missing one. Both inflate
 * overloads end there.
 */
package video.videoly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import video.videoly.R;
import video.videoly.utils.TextViewCustomBold;
import video.videoly.utils.TextViewCustomRegular;

public final class DialogUpdatealertBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewCustomRegular idIvCancle;

  @NonNull
  public final TextViewCustomRegular idIvUpdate;

  @NonNull
  public final TextViewCustomBold txtHeader;

  private DialogUpdatealertBinding(@NonNull LinearLayout rootView,
      @NonNull TextViewCustomRegular idIvCancle, @NonNull TextViewCustomRegular idIvUpdate,
      @NonNull TextViewCustomBold txtHeader) {
    this.rootView = rootView;
    this.idIvCancle = idIvCancle;
    this.idIvUpdate = idIvUpdate;
    this.txtHeader = txtHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdatealertBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no layout parameters from a container until the caller
    // adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdatealertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_updatealert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdatealertBinding bind(@NonNull View rootView) {
    int id;
    // Order matters for reporting: with id_iv_cancle and id_iv_update both absent, the exception
    // names id_iv_cancle, as its check runs first and breaks out.
    missingId: {
      id = R.id.id_iv_cancle;
      TextViewCustomRegular idIvCancle = ViewBindings.findChildViewById(rootView, id);
      if (idIvCancle == null) {
        break missingId;
      }

      id = R.id.id_iv_update;
      TextViewCustomRegular idIvUpdate = ViewBindings.findChildViewById(rootView, id);
      if (idIvUpdate == null) {
        break missingId;
      }

      id = R.id.txt_header;
      TextViewCustomBold txtHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtHeader == null) {
        break missingId;
      }

      // The LinearLayout cast waits until all three views are found, so a mismatched root is
      // reported as ClassCastException, not as a missing ID.
      return new DialogUpdatealertBinding((LinearLayout) rootView, idIvCancle, idIvUpdate,
          txtHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
