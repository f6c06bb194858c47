/*
 * Binds the views of the activity_templatesettingedit layout to typed fields, so callers reach
 * them without doing their own lookups. A caller either inflates the layout through one of the
 * inflate methods or hands an already inflated root to bind. Both routes end in bind, which looks
 * up each required view by ID in a fixed order and builds the binding through the private
 * constructor. If any ID is absent, bind stops at the first absent one and throws a
 * NullPointerException naming it, so a binding exists only when all twenty-six views were found.
 * The root must be a LinearLayout, since bind casts it to one.
 */
package video.videoly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import video.videoly.R;
import video.videoly.utils.MaskImageView;

public final class ActivityTemplatesettingeditBinding implements ViewBinding {
  /**
   * The layout's top-level view, kept private and exposed only through getRoot, which is the view
   * a caller displays or attaches.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnDone;

  @NonNull
  public final EditText edtInputLable;

  @NonNull
  public final FrameLayout flInputs;

  @NonNull
  public final ImageView imgAddPhoto;

  @NonNull
  public final ImageView imgFlip;

  @NonNull
  public final ImageView imgIcCalNtime;

  @NonNull
  public final ImageView imgIcDownarrow;

  @NonNull
  public final ImageView imgIcText;

  @NonNull
  public final ImageView imgInputHintFrame;

  @NonNull
  public final ImageButton imgInputShape;

  @NonNull
  public final ImageView imgOpenGallery;

  @NonNull
  public final ImageView imgRotate;

  @NonNull
  public final ImageView imgZoomin;

  @NonNull
  public final ImageView imgZoomout;

  @NonNull
  public final LinearLayout llCalNtime;

  @NonNull
  public final LinearLayout llMaskimage;

  @NonNull
  public final LinearLayout llSelectImg;

  @NonNull
  public final LinearLayout llSpinner;

  @NonNull
  public final LinearLayout llText;

  @NonNull
  public final MaskImageView mivInputShape;

  @NonNull
  public final RecyclerView rvSelectedPics;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtCharcounter;

  @NonNull
  public final TextView txtInputCalNtime;

  @NonNull
  public final TextView txtInputSpinner;

  @NonNull
  public final TextView txtSample;

  private ActivityTemplatesettingeditBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnDone, @NonNull EditText edtInputLable, @NonNull FrameLayout flInputs,
      @NonNull ImageView imgAddPhoto, @NonNull ImageView imgFlip, @NonNull ImageView imgIcCalNtime,
      @NonNull ImageView imgIcDownarrow, @NonNull ImageView imgIcText,
      @NonNull ImageView imgInputHintFrame, @NonNull ImageButton imgInputShape,
      @NonNull ImageView imgOpenGallery, @NonNull ImageView imgRotate, @NonNull ImageView imgZoomin,
      @NonNull ImageView imgZoomout, @NonNull LinearLayout llCalNtime,
      @NonNull LinearLayout llMaskimage, @NonNull LinearLayout llSelectImg,
      @NonNull LinearLayout llSpinner, @NonNull LinearLayout llText,
      @NonNull MaskImageView mivInputShape, @NonNull RecyclerView rvSelectedPics,
      @NonNull Toolbar toolbar, @NonNull TextView txtCharcounter,
      @NonNull TextView txtInputCalNtime, @NonNull TextView txtInputSpinner,
      @NonNull TextView txtSample) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.edtInputLable = edtInputLable;
    this.flInputs = flInputs;
    this.imgAddPhoto = imgAddPhoto;
    this.imgFlip = imgFlip;
    this.imgIcCalNtime = imgIcCalNtime;
    this.imgIcDownarrow = imgIcDownarrow;
    this.imgIcText = imgIcText;
    this.imgInputHintFrame = imgInputHintFrame;
    this.imgInputShape = imgInputShape;
    this.imgOpenGallery = imgOpenGallery;
    this.imgRotate = imgRotate;
    this.imgZoomin = imgZoomin;
    this.imgZoomout = imgZoomout;
    this.llCalNtime = llCalNtime;
    this.llMaskimage = llMaskimage;
    this.llSelectImg = llSelectImg;
    this.llSpinner = llSpinner;
    this.llText = llText;
    this.mivInputShape = mivInputShape;
    this.rvSelectedPics = rvSelectedPics;
    this.toolbar = toolbar;
    this.txtCharcounter = txtCharcounter;
    this.txtInputCalNtime = txtInputCalNtime;
    this.txtInputSpinner = txtInputSpinner;
    this.txtSample = txtSample;
  }

  /**
   * Returns the same view that bind received, already cast to LinearLayout; ViewBinding callers
   * treat it as the view to display.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and is not attached
   * anywhere; the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static ActivityTemplatesettingeditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because addView is called
   * on it.
   */
  @NonNull
  public static ActivityTemplatesettingeditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build the root's layout params
    // from the parent's type, while leaving the attaching to the next step.
    View root = inflater.inflate(R.layout.activity_templatesettingedit, parent, false);
    // Attaching by hand keeps root as the layout's own top view, which is what bind expects;
    // asking the inflater to attach would make it return the parent instead.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Does no inflation, so it works on any view already inflated from this layout, wherever that
   * happened.
   */
  @NonNull
  public static ActivityTemplatesettingeditBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the ID being looked up when a break happens survives
    // the break and can name the missing view in the exception.
    int id;
    // Any lookup that returns null breaks out of this block, skipping the constructor call and
    // falling through to the throw; reaching the return means all 26 views were found.
    missingId: {
      id = R.id.btn_done;
      // findChildViewById searches the views below the root. Its result is cast to the declared
      // type at the assignment, so a view with the right ID but a different class raises
      // ClassCastException, not the missing-ID error.
      TextView btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      // Lookups run in this fixed order and stop at the first failure. For example, if btn_done
      // exists but edt_input_lable does not, id is left at R.id.edt_input_lable and nothing after
      // it is checked.
      id = R.id.edt_input_lable;
      EditText edtInputLable = ViewBindings.findChildViewById(rootView, id);
      if (edtInputLable == null) {
        break missingId;
      }

      id = R.id.fl_inputs;
      FrameLayout flInputs = ViewBindings.findChildViewById(rootView, id);
      if (flInputs == null) {
        break missingId;
      }

      id = R.id.img_add_photo;
      ImageView imgAddPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imgAddPhoto == null) {
        break missingId;
      }

      id = R.id.img_flip;
      ImageView imgFlip = ViewBindings.findChildViewById(rootView, id);
      if (imgFlip == null) {
        break missingId;
      }

      id = R.id.img_ic_calNtime;
      ImageView imgIcCalNtime = ViewBindings.findChildViewById(rootView, id);
      if (imgIcCalNtime == null) {
        break missingId;
      }

      id = R.id.img_ic_downarrow;
      ImageView imgIcDownarrow = ViewBindings.findChildViewById(rootView, id);
      if (imgIcDownarrow == null) {
        break missingId;
      }

      id = R.id.img_ic_text;
      ImageView imgIcText = ViewBindings.findChildViewById(rootView, id);
      if (imgIcText == null) {
        break missingId;
      }

      id = R.id.img_input_hint_frame;
      ImageView imgInputHintFrame = ViewBindings.findChildViewById(rootView, id);
      if (imgInputHintFrame == null) {
        break missingId;
      }

      id = R.id.img_input_shape;
      ImageButton imgInputShape = ViewBindings.findChildViewById(rootView, id);
      if (imgInputShape == null) {
        break missingId;
      }

      id = R.id.img_open_gallery;
      ImageView imgOpenGallery = ViewBindings.findChildViewById(rootView, id);
      if (imgOpenGallery == null) {
        break missingId;
      }

      id = R.id.img_rotate;
      ImageView imgRotate = ViewBindings.findChildViewById(rootView, id);
      if (imgRotate == null) {
        break missingId;
      }

      id = R.id.img_zoomin;
      ImageView imgZoomin = ViewBindings.findChildViewById(rootView, id);
      if (imgZoomin == null) {
        break missingId;
      }

      id = R.id.img_zoomout;
      ImageView imgZoomout = ViewBindings.findChildViewById(rootView, id);
      if (imgZoomout == null) {
        break missingId;
      }

      id = R.id.ll_calNtime;
      LinearLayout llCalNtime = ViewBindings.findChildViewById(rootView, id);
      if (llCalNtime == null) {
        break missingId;
      }

      id = R.id.ll_maskimage;
      LinearLayout llMaskimage = ViewBindings.findChildViewById(rootView, id);
      if (llMaskimage == null) {
        break missingId;
      }

      id = R.id.ll_select_img;
      LinearLayout llSelectImg = ViewBindings.findChildViewById(rootView, id);
      if (llSelectImg == null) {
        break missingId;
      }

      id = R.id.ll_spinner;
      LinearLayout llSpinner = ViewBindings.findChildViewById(rootView, id);
      if (llSpinner == null) {
        break missingId;
      }

      id = R.id.ll_text;
      LinearLayout llText = ViewBindings.findChildViewById(rootView, id);
      if (llText == null) {
        break missingId;
      }

      id = R.id.miv_input_shape;
      // The layout must declare the project's MaskImageView class, or a subclass of it, at this ID
      // for the assignment's cast to succeed.
      MaskImageView mivInputShape = ViewBindings.findChildViewById(rootView, id);
      if (mivInputShape == null) {
        break missingId;
      }

      id = R.id.rv_selected_pics;
      RecyclerView rvSelectedPics = ViewBindings.findChildViewById(rootView, id);
      if (rvSelectedPics == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // This is the androidx appcompat Toolbar, so a platform android.widget.Toolbar declared at
      // this ID would fail the cast.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txt_charcounter;
      TextView txtCharcounter = ViewBindings.findChildViewById(rootView, id);
      if (txtCharcounter == null) {
        break missingId;
      }

      id = R.id.txt_input_calNtime;
      TextView txtInputCalNtime = ViewBindings.findChildViewById(rootView, id);
      if (txtInputCalNtime == null) {
        break missingId;
      }

      id = R.id.txt_input_spinner;
      TextView txtInputSpinner = ViewBindings.findChildViewById(rootView, id);
      if (txtInputSpinner == null) {
        break missingId;
      }

      id = R.id.txt_sample;
      TextView txtSample = ViewBindings.findChildViewById(rootView, id);
      if (txtSample == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, so a root of another class fails with
      // ClassCastException, and only after all 26 lookups have succeeded.
      return new ActivityTemplatesettingeditBinding((LinearLayout) rootView, btnDone, edtInputLable,
          flInputs, imgAddPhoto, imgFlip, imgIcCalNtime, imgIcDownarrow, imgIcText,
          imgInputHintFrame, imgInputShape, imgOpenGallery, imgRotate, imgZoomin, imgZoomout,
          llCalNtime, llMaskimage, llSelectImg, llSpinner, llText, mivInputShape, rvSelectedPics,
          toolbar, txtCharcounter, txtInputCalNtime, txtInputSpinner, txtSample);
    }
    // getResourceName returns the qualified package:type/entry form, so in the example above the
    // message ends with the full resource name of edt_input_lable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, means callers never receive a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
