/*
 * Binds the crop-choice dialog layout, which offers an automatic and a manual option under a
 * title, each a RelativeLayout button with an image. Both inflate methods end in bind. bind
 * resolves the five children by id in order and throws, naming the first absent one; otherwise it
 * returns the binding around a LinearLayout root.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import video.videoly.R;
import video.videoly.utils.TextViewCustomRegular;

public final class DialogCropBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgAutoCrop;

  @NonNull
  public final ImageView imgManualCrop;

  @NonNull
  public final RelativeLayout relButtonAuto;

  @NonNull
  public final RelativeLayout relButtonManual;

  /**
   * The title is typed as TextViewCustomRegular here; the layout must declare that class at
   * txt_dialogtitle or the typed lookup in bind throws ClassCastException.
   */
  @NonNull
  public final TextViewCustomRegular txtDialogtitle;

  private DialogCropBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgAutoCrop,
      @NonNull ImageView imgManualCrop, @NonNull RelativeLayout relButtonAuto,
      @NonNull RelativeLayout relButtonManual, @NonNull TextViewCustomRegular txtDialogtitle) {
    this.rootView = rootView;
    this.imgAutoCrop = imgAutoCrop;
    this.imgManualCrop = imgManualCrop;
    this.relButtonAuto = relButtonAuto;
    this.relButtonManual = relButtonManual;
    this.txtDialogtitle = txtDialogtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCropBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root is inflated without container layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind always receives the layout root; addView below attaches it
    // only when requested and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_crop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCropBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.img_auto_crop;
      ImageView imgAutoCrop = ViewBindings.findChildViewById(rootView, id);
      if (imgAutoCrop == null) {
        break missingId;
      }

      id = R.id.img_manual_crop;
      ImageView imgManualCrop = ViewBindings.findChildViewById(rootView, id);
      if (imgManualCrop == null) {
        break missingId;
      }

      // The ids use mixed case (rel_Button_Auto, rel_Button_Manual) and must match the layout
      // exactly; a mismatch ends in the missing-view exception naming this id.
      id = R.id.rel_Button_Auto;
      RelativeLayout relButtonAuto = ViewBindings.findChildViewById(rootView, id);
      if (relButtonAuto == null) {
        break missingId;
      }

      id = R.id.rel_Button_Manual;
      RelativeLayout relButtonManual = ViewBindings.findChildViewById(rootView, id);
      if (relButtonManual == null) {
        break missingId;
      }

      id = R.id.txt_dialogtitle;
      TextViewCustomRegular txtDialogtitle = ViewBindings.findChildViewById(rootView, id);
      if (txtDialogtitle == null) {
        break missingId;
      }

      return new DialogCropBinding((LinearLayout) rootView, imgAutoCrop, imgManualCrop,
          relButtonAuto, relButtonManual, txtDialogtitle);
    }
    // Converts the id of the first missing view to its package-qualified resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
