/*
 * Gives typed access to the activity_templatesettingedit1 layout: a RelativeLayout root and 35
 * children, mostly TextViews, ImageViews and LinearLayouts, plus an EditText, an ImageButton, a
 * ProgressBar, a RecyclerView, a Toolbar, two FrameLayouts and a MaskImageView. Control runs from
 * either inflate overload into bind, which looks up every child by ID and then passes them all
 * with the root to the private constructor. No instance is built unless all 35 lookups succeed and
 * the root is a RelativeLayout, so callers can use each field without null checks; the fields are
 * final and set once.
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import video.videoly.R;
import video.videoly.utils.MaskImageView;

public final class ActivityTemplatesettingedit1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final TextView btnDone;

  @NonNull
  public final TextView btnSkip;

  @NonNull
  public final EditText edtInputLable;

  /**
   * A second FrameLayout beside adViewContainer; each is found by its own ID, so sharing a type
   * does not mix them up at lookup.
   */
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
  public final ImageView imgIcMusicPlay;

  @NonNull
  public final LinearLayout imgIcMusicSelection;

  @NonNull
  public final ImageView imgIcText;

  @NonNull
  public final ImageView imgInputHintFrame;

  /**
   * An ImageButton, unlike the other img fields, which are ImageViews except imgIcMusicSelection.
   */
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
  public final LinearLayout llMusic;

  @NonNull
  public final LinearLayout llSelectImg;

  @NonNull
  public final LinearLayout llSpinner;

  @NonNull
  public final LinearLayout llText;

  @NonNull
  public final MaskImageView mivInputShape;

  @NonNull
  public final ProgressBar progressCircular;

  @NonNull
  public final RecyclerView rvSelectedPics;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtCharcounter;

  @NonNull
  public final TextView txtContinueYearly;

  @NonNull
  public final TextView txtInputCalNtime;

  @NonNull
  public final TextView txtInputMusicName;

  @NonNull
  public final TextView txtInputSpinner;

  @NonNull
  public final TextView txtSample;

  @NonNull
  public final TextView txtStepsCount;

  /**
   * Takes the root plus 35 views in the same order as the fields; many neighbouring parameters
   * share a type, so swapped arguments in bind would still compile and bind the wrong views.
   */
  private ActivityTemplatesettingedit1Binding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adViewContainer, @NonNull TextView btnDone, @NonNull TextView btnSkip,
      @NonNull EditText edtInputLable, @NonNull FrameLayout flInputs, @NonNull ImageView imgAddPhoto,
      @NonNull ImageView imgFlip, @NonNull ImageView imgIcCalNtime,
      @NonNull ImageView imgIcDownarrow, @NonNull ImageView imgIcMusicPlay,
      @NonNull LinearLayout imgIcMusicSelection, @NonNull ImageView imgIcText,
      @NonNull ImageView imgInputHintFrame, @NonNull ImageButton imgInputShape,
      @NonNull ImageView imgOpenGallery, @NonNull ImageView imgRotate, @NonNull ImageView imgZoomin,
      @NonNull ImageView imgZoomout, @NonNull LinearLayout llCalNtime,
      @NonNull LinearLayout llMaskimage, @NonNull LinearLayout llMusic,
      @NonNull LinearLayout llSelectImg, @NonNull LinearLayout llSpinner,
      @NonNull LinearLayout llText, @NonNull MaskImageView mivInputShape,
      @NonNull ProgressBar progressCircular, @NonNull RecyclerView rvSelectedPics,
      @NonNull Toolbar toolbar, @NonNull TextView txtCharcounter,
      @NonNull TextView txtContinueYearly, @NonNull TextView txtInputCalNtime,
      @NonNull TextView txtInputMusicName, @NonNull TextView txtInputSpinner,
      @NonNull TextView txtSample, @NonNull TextView txtStepsCount) {
    // Plain assignments; nothing in the view hierarchy is read or changed during construction.
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.btnDone = btnDone;
    this.btnSkip = btnSkip;
    this.edtInputLable = edtInputLable;
    this.flInputs = flInputs;
    this.imgAddPhoto = imgAddPhoto;
    this.imgFlip = imgFlip;
    this.imgIcCalNtime = imgIcCalNtime;
    this.imgIcDownarrow = imgIcDownarrow;
    this.imgIcMusicPlay = imgIcMusicPlay;
    this.imgIcMusicSelection = imgIcMusicSelection;
    this.imgIcText = imgIcText;
    this.imgInputHintFrame = imgInputHintFrame;
    this.imgInputShape = imgInputShape;
    this.imgOpenGallery = imgOpenGallery;
    this.imgRotate = imgRotate;
    this.imgZoomin = imgZoomin;
    this.imgZoomout = imgZoomout;
    this.llCalNtime = llCalNtime;
    this.llMaskimage = llMaskimage;
    this.llMusic = llMusic;
    this.llSelectImg = llSelectImg;
    this.llSpinner = llSpinner;
    this.llText = llText;
    this.mivInputShape = mivInputShape;
    this.progressCircular = progressCircular;
    this.rvSelectedPics = rvSelectedPics;
    this.toolbar = toolbar;
    this.txtCharcounter = txtCharcounter;
    this.txtContinueYearly = txtContinueYearly;
    this.txtInputCalNtime = txtInputCalNtime;
    this.txtInputMusicName = txtInputMusicName;
    this.txtInputSpinner = txtInputSpinner;
    this.txtSample = txtSample;
    this.txtStepsCount = txtStepsCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the view bind received, already typed as RelativeLayout by the cast in bind.
    return rootView;
  }

  @NonNull
  public static ActivityTemplatesettingedit1Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTemplatesettingedit1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the inflated root for bind rather than the
    // parent; passing the parent still lets the inflater build layout params for the root.
    View root = inflater.inflate(R.layout.activity_templatesettingedit1, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTemplatesettingedit1Binding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      // Lookups run in alphabetical order of field name, so that order, not position in the
      // layout, decides which ID the error reports when several are missing.
      id = R.id.ad_view_container;
      FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.btn_done;
      // btn_done and btn_skip are typed TextView; a view under these IDs only has to be a TextView
      // or a subclass of it for the assignment to succeed.
      TextView btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btn_skip;
      TextView btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      // The only EditText here; as with every lookup, a view of another class under this ID throws
      // ClassCastException at the assignment, before the null check runs.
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

      id = R.id.img_ic_music_play;
      ImageView imgIcMusicPlay = ViewBindings.findChildViewById(rootView, id);
      if (imgIcMusicPlay == null) {
        break missingId;
      }

      id = R.id.img_ic_music_selection;
      // Assigned to LinearLayout despite the img prefix, so the view with ID
      // img_ic_music_selection must be a LinearLayout or a subclass; the field type, not the name,
      // decides which methods callers get.
      LinearLayout imgIcMusicSelection = ViewBindings.findChildViewById(rootView, id);
      if (imgIcMusicSelection == null) {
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

      id = R.id.ll_music;
      LinearLayout llMusic = ViewBindings.findChildViewById(rootView, id);
      if (llMusic == null) {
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
      // MaskImageView comes from video.videoly.utils; the lookup treats it like any other view and
      // needs the view under miv_input_shape to be of that class.
      MaskImageView mivInputShape = ViewBindings.findChildViewById(rootView, id);
      if (mivInputShape == null) {
        break missingId;
      }

      id = R.id.progress_circular;
      // Only located here; neither its visibility nor its progress is set, so it starts as the
      // layout declares.
      ProgressBar progressCircular = ViewBindings.findChildViewById(rootView, id);
      if (progressCircular == null) {
        break missingId;
      }

      id = R.id.rv_selected_pics;
      // Located only; no adapter or layout manager is attached here, which is left to whoever uses
      // the binding.
      RecyclerView rvSelectedPics = ViewBindings.findChildViewById(rootView, id);
      if (rvSelectedPics == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txt_charcounter;
      TextView txtCharcounter = ViewBindings.findChildViewById(rootView, id);
      if (txtCharcounter == null) {
        break missingId;
      }

      id = R.id.txt_continue_yearly;
      TextView txtContinueYearly = ViewBindings.findChildViewById(rootView, id);
      if (txtContinueYearly == null) {
        break missingId;
      }

      id = R.id.txt_input_calNtime;
      TextView txtInputCalNtime = ViewBindings.findChildViewById(rootView, id);
      if (txtInputCalNtime == null) {
        break missingId;
      }

      id = R.id.txt_input_music_name;
      TextView txtInputMusicName = ViewBindings.findChildViewById(rootView, id);
      if (txtInputMusicName == null) {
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

      // Last lookup; once it passes, every local above holds a non-null view of its declared type.
      id = R.id.txt_steps_count;
      TextView txtStepsCount = ViewBindings.findChildViewById(rootView, id);
      if (txtStepsCount == null) {
        break missingId;
      }

      // Runs only after all 35 checks pass; the root cast then demands a RelativeLayout and throws
      // ClassCastException otherwise.
      return new ActivityTemplatesettingedit1Binding((RelativeLayout) rootView, adViewContainer,
          btnDone, btnSkip, edtInputLable, flInputs, imgAddPhoto, imgFlip, imgIcCalNtime,
          imgIcDownarrow, imgIcMusicPlay, imgIcMusicSelection, imgIcText, imgInputHintFrame,
          imgInputShape, imgOpenGallery, imgRotate, imgZoomin, imgZoomout, llCalNtime, llMaskimage,
          llMusic, llSelectImg, llSpinner, llText, mivInputShape, progressCircular, rvSelectedPics,
          toolbar, txtCharcounter, txtContinueYearly, txtInputCalNtime, txtInputMusicName,
          txtInputSpinner, txtSample, txtStepsCount);
    }
    // If txt_sample and txt_steps_count are both absent, the checks stop at txt_sample with id set
    // to R.id.txt_sample, so the message names only that ID, in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported here, when bind runs, instead of surfacing later as a null
    // field on first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
