/*
 * Wraps one view tree inflated from item_templatesetting and holds typed references to thirty of
 * its child views plus its LinearLayout root, so callers use fields instead of searching by id.
 * Both inflate overloads end in bind, which looks up every child in a fixed order and builds the
 * object only when all of them are present. The private constructor only stores the references, so
 * every instance has all fields set and none of them change afterwards. Callers either inflate a
 * fresh tree here or hand an existing one to bind, then use getRoot to place the top view.
 */
package video.videoly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import video.videoly.R;

public final class ItemTemplatesettingBinding implements ViewBinding {
  /**
   * This is the same view that bind received, narrowed to LinearLayout; it is private, so callers
   * reach it only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flImageIcon;

  @NonNull
  public final FrameLayout flInputs;

  @NonNull
  public final ImageView imgDone;

  @NonNull
  public final ImageView imgIcCalNtime;

  @NonNull
  public final ImageView imgIcDownarrow;

  @NonNull
  public final ImageView imgIcImage;

  /**
   * Declared as a LinearLayout, not an ImageView, so the view under img_ic_multi_image must be a
   * LinearLayout or the assignment in bind throws ClassCastException; changing the layout tag
   * means changing this type too.
   */
  @NonNull
  public final LinearLayout imgIcMultiImage;

  @NonNull
  public final ImageView imgIcMusicPlay;

  /**
   * Also a LinearLayout, so the same type rule applies to the view under img_ic_music_selection.
   */
  @NonNull
  public final LinearLayout imgIcMusicSelection;

  @NonNull
  public final ImageView imgIcText;

  @NonNull
  public final ImageView imgMusicTitle;

  @NonNull
  public final ImageView imgSampleImage;

  @NonNull
  public final TextView itemHeader;

  @NonNull
  public final LinearLayout llCalNtime;

  @NonNull
  public final LinearLayout llImage;

  @NonNull
  public final LinearLayout llMultiImage;

  @NonNull
  public final LinearLayout llMusic;

  @NonNull
  public final LinearLayout llSpinner;

  @NonNull
  public final LinearLayout llText;

  @NonNull
  public final ProgressBar processing;

  /**
   * This class only holds the reference and sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvMultiPics;

  @NonNull
  public final TextView txtInputCalNtime;

  @NonNull
  public final TextView txtInputImage;

  @NonNull
  public final TextView txtInputLable;

  @NonNull
  public final TextView txtInputMultiImage;

  @NonNull
  public final TextView txtInputMusicName;

  @NonNull
  public final TextView txtInputSpinner;

  @NonNull
  public final TextView txtInputText;

  @NonNull
  public final TextView txtMultiImageTitle;

  @NonNull
  public final TextView txtMusicTitle;

  private ItemTemplatesettingBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flImageIcon, @NonNull FrameLayout flInputs,
      @NonNull ImageView imgDone, @NonNull ImageView imgIcCalNtime,
      @NonNull ImageView imgIcDownarrow, @NonNull ImageView imgIcImage,
      @NonNull LinearLayout imgIcMultiImage, @NonNull ImageView imgIcMusicPlay,
      @NonNull LinearLayout imgIcMusicSelection, @NonNull ImageView imgIcText,
      @NonNull ImageView imgMusicTitle, @NonNull ImageView imgSampleImage,
      @NonNull TextView itemHeader, @NonNull LinearLayout llCalNtime,
      @NonNull LinearLayout llImage, @NonNull LinearLayout llMultiImage,
      @NonNull LinearLayout llMusic, @NonNull LinearLayout llSpinner,
      @NonNull LinearLayout llText, @NonNull ProgressBar processing,
      @NonNull RecyclerView rvMultiPics, @NonNull TextView txtInputCalNtime,
      @NonNull TextView txtInputImage, @NonNull TextView txtInputLable,
      @NonNull TextView txtInputMultiImage, @NonNull TextView txtInputMusicName,
      @NonNull TextView txtInputSpinner, @NonNull TextView txtInputText,
      @NonNull TextView txtMultiImageTitle, @NonNull TextView txtMusicTitle) {
    this.rootView = rootView;
    this.flImageIcon = flImageIcon;
    this.flInputs = flInputs;
    this.imgDone = imgDone;
    this.imgIcCalNtime = imgIcCalNtime;
    this.imgIcDownarrow = imgIcDownarrow;
    this.imgIcImage = imgIcImage;
    this.imgIcMultiImage = imgIcMultiImage;
    this.imgIcMusicPlay = imgIcMusicPlay;
    this.imgIcMusicSelection = imgIcMusicSelection;
    this.imgIcText = imgIcText;
    this.imgMusicTitle = imgMusicTitle;
    this.imgSampleImage = imgSampleImage;
    this.itemHeader = itemHeader;
    this.llCalNtime = llCalNtime;
    this.llImage = llImage;
    this.llMultiImage = llMultiImage;
    this.llMusic = llMusic;
    this.llSpinner = llSpinner;
    this.llText = llText;
    this.processing = processing;
    this.rvMultiPics = rvMultiPics;
    this.txtInputCalNtime = txtInputCalNtime;
    this.txtInputImage = txtInputImage;
    this.txtInputLable = txtInputLable;
    this.txtInputMultiImage = txtInputMultiImage;
    this.txtInputMusicName = txtInputMusicName;
    this.txtInputSpinner = txtInputSpinner;
    this.txtInputText = txtInputText;
    this.txtMultiImageTitle = txtMultiImageTitle;
    this.txtMusicTitle = txtMusicTitle;
  }

  /**
   * Returns the root passed to bind, already typed as LinearLayout so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes get no container to build layout
   * params from, and the caller must add the view somewhere itself.
   */
  @NonNull
  public static ItemTemplatesettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTemplatesettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and attaches by hand below; passing parent still lets
    // the root's layout_ attributes become layout params for that parent.
    View root = inflater.inflate(R.layout.item_templatesetting, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly and would throw NullPointerException otherwise.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so a layout that lacks a required child is reported only after
    // it has already been added to parent.
    return bind(root);
  }

  /**
   * Accepts any tree inflated from this layout, not only one from inflate; rootView must be a
   * LinearLayout or the final cast fails.
   */
  @NonNull
  public static ItemTemplatesettingBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    // Each lookup that returns null jumps past the return to the throw below, with id still
    // holding that view's id; the block cannot fall through normally because it ends in a return.
    missingId: {
      // Lookups follow the field order, so if several views are missing only the first is
      // reported: with both fl_inputs and img_done absent, the message names fl_inputs.
      id = R.id.fl_image_icon;
      FrameLayout flImageIcon = ViewBindings.findChildViewById(rootView, id);
      if (flImageIcon == null) {
        break missingId;
      }

      id = R.id.fl_inputs;
      FrameLayout flInputs = ViewBindings.findChildViewById(rootView, id);
      if (flInputs == null) {
        break missingId;
      }

      id = R.id.img_done;
      ImageView imgDone = ViewBindings.findChildViewById(rootView, id);
      if (imgDone == null) {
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

      id = R.id.img_ic_image;
      ImageView imgIcImage = ViewBindings.findChildViewById(rootView, id);
      if (imgIcImage == null) {
        break missingId;
      }

      id = R.id.img_ic_multi_image;
      LinearLayout imgIcMultiImage = ViewBindings.findChildViewById(rootView, id);
      if (imgIcMultiImage == null) {
        break missingId;
      }

      id = R.id.img_ic_music_play;
      ImageView imgIcMusicPlay = ViewBindings.findChildViewById(rootView, id);
      if (imgIcMusicPlay == null) {
        break missingId;
      }

      id = R.id.img_ic_music_selection;
      LinearLayout imgIcMusicSelection = ViewBindings.findChildViewById(rootView, id);
      if (imgIcMusicSelection == null) {
        break missingId;
      }

      id = R.id.img_ic_text;
      ImageView imgIcText = ViewBindings.findChildViewById(rootView, id);
      if (imgIcText == null) {
        break missingId;
      }

      id = R.id.img_music_title;
      ImageView imgMusicTitle = ViewBindings.findChildViewById(rootView, id);
      if (imgMusicTitle == null) {
        break missingId;
      }

      id = R.id.img_sample_image;
      ImageView imgSampleImage = ViewBindings.findChildViewById(rootView, id);
      if (imgSampleImage == null) {
        break missingId;
      }

      id = R.id.item_header;
      TextView itemHeader = ViewBindings.findChildViewById(rootView, id);
      if (itemHeader == null) {
        break missingId;
      }

      id = R.id.ll_calNtime;
      LinearLayout llCalNtime = ViewBindings.findChildViewById(rootView, id);
      if (llCalNtime == null) {
        break missingId;
      }

      id = R.id.ll_image;
      LinearLayout llImage = ViewBindings.findChildViewById(rootView, id);
      if (llImage == null) {
        break missingId;
      }

      id = R.id.ll_multi_image;
      LinearLayout llMultiImage = ViewBindings.findChildViewById(rootView, id);
      if (llMultiImage == null) {
        break missingId;
      }

      id = R.id.ll_music;
      LinearLayout llMusic = ViewBindings.findChildViewById(rootView, id);
      if (llMusic == null) {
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

      id = R.id.processing;
      ProgressBar processing = ViewBindings.findChildViewById(rootView, id);
      if (processing == null) {
        break missingId;
      }

      id = R.id.rv_multi_pics;
      RecyclerView rvMultiPics = ViewBindings.findChildViewById(rootView, id);
      if (rvMultiPics == null) {
        break missingId;
      }

      id = R.id.txt_input_calNtime;
      TextView txtInputCalNtime = ViewBindings.findChildViewById(rootView, id);
      if (txtInputCalNtime == null) {
        break missingId;
      }

      id = R.id.txt_input_image;
      TextView txtInputImage = ViewBindings.findChildViewById(rootView, id);
      if (txtInputImage == null) {
        break missingId;
      }

      id = R.id.txt_input_lable;
      TextView txtInputLable = ViewBindings.findChildViewById(rootView, id);
      if (txtInputLable == null) {
        break missingId;
      }

      id = R.id.txt_input_multi_image;
      TextView txtInputMultiImage = ViewBindings.findChildViewById(rootView, id);
      if (txtInputMultiImage == null) {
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

      id = R.id.txt_input_text;
      TextView txtInputText = ViewBindings.findChildViewById(rootView, id);
      if (txtInputText == null) {
        break missingId;
      }

      id = R.id.txt_multi_image_title;
      TextView txtMultiImageTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtMultiImageTitle == null) {
        break missingId;
      }

      id = R.id.txt_music_title;
      TextView txtMusicTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtMusicTitle == null) {
        break missingId;
      }

      // Reached only when all thirty lookups succeeded; the cast throws ClassCastException if the
      // layout's root has another type.
      return new ItemTemplatesettingBinding((LinearLayout) rootView, flImageIcon, flInputs, imgDone,
          imgIcCalNtime, imgIcDownarrow, imgIcImage, imgIcMultiImage, imgIcMusicPlay,
          imgIcMusicSelection, imgIcText, imgMusicTitle, imgSampleImage, itemHeader, llCalNtime,
          llImage, llMultiImage, llMusic, llSpinner, llText, processing, rvMultiPics,
          txtInputCalNtime, txtInputImage, txtInputLable, txtInputMultiImage, txtInputMusicName,
          txtInputSpinner, txtInputText, txtMultiImageTitle, txtMusicTitle);
    }
    // Runs only on the failure path; getResourceName gives the full package:id/entry name, ending
    // in id/img_done when that view was the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
