/*
 * Binds the activity_audio_to_video layout, holding typed references to its toolbar, photo rows,
 * image slider, playback button, seek bar, save button and ad container. inflate builds the layout
 * and hands it to bind. bind looks up each required child by id in a fixed order and stops at the
 * first one missing, throwing an exception that carries that view's resource name. The binding is
 * built only when every lookup succeeds, so all public fields are non-null afterwards. The root
 * must be a RelativeLayout, and it is also exposed as rlMain.
 */
package video.videoly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.smarteist.autoimageslider.SliderView;

import video.videoly.R;
import video.videoly.utils.TextViewCustom;
import video.videoly.utils.TextViewCustomBold;
import video.videoly.utils.TextViewCustomRegular;

/**
 * @noinspection ClassInitializationDependencies, RedundantSuppression
 */
public final class ActivityAudioToVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextViewCustom Filename;

  @NonNull
  public final RelativeLayout SeekbarLayout;

  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final LinearLayout addphoto;

  @NonNull
  public final LinearLayout audiophoto;

  @NonNull
  public final ImageView btnPlayVideo;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final CardView card;

  @NonNull
  public final TextViewCustomBold changephoto;

  @NonNull
  public final ImageView createphoto;

  @NonNull
  public final TextViewCustomRegular dur;

  @NonNull
  public final SliderView imageSlider;

  @NonNull
  public final LinearLayout llPhoto;

  /**
   * The same object as the root view; it is not looked up among the children.
   */
  @NonNull
  public final RelativeLayout rlMain;

  @NonNull
  public final SeekBar sbVideo;

  @NonNull
  public final Toolbar toolbar;

  private ActivityAudioToVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull TextViewCustom Filename, @NonNull RelativeLayout SeekbarLayout,
      @NonNull FrameLayout adViewContainer, @NonNull LinearLayout addphoto,
      @NonNull LinearLayout audiophoto, @NonNull ImageView btnPlayVideo, @NonNull TextView btnSave,
      @NonNull CardView card, @NonNull TextViewCustomBold changephoto,
      @NonNull ImageView createphoto, @NonNull TextViewCustomRegular dur,
      @NonNull SliderView imageSlider, @NonNull LinearLayout llPhoto,
      @NonNull RelativeLayout rlMain, @NonNull SeekBar sbVideo, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.Filename = Filename;
    this.SeekbarLayout = SeekbarLayout;
    this.adViewContainer = adViewContainer;
    this.addphoto = addphoto;
    this.audiophoto = audiophoto;
    this.btnPlayVideo = btnPlayVideo;
    this.btnSave = btnSave;
    this.card = card;
    this.changephoto = changephoto;
    this.createphoto = createphoto;
    this.dur = dur;
    this.imageSlider = imageSlider;
    this.llPhoto = llPhoto;
    this.rlMain = rlMain;
    this.sbVideo = sbVideo;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAudioToVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAudioToVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attaching happens in the next step when
    // requested.
    View root = inflater.inflate(R.layout.activity_audio_to_video, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must be non-null, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAudioToVideoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup sets id before testing its result, so at a break id still holds the id that
    // failed. For example, if btn_save is absent, the block is left at the seventh of fifteen
    // lookups with id equal to R.id.btn_save, and the message names that view.
    missingId: {
      id = R.id.Filename;
      TextViewCustom Filename = ViewBindings.findChildViewById(rootView, id);
      if (Filename == null) {
        break missingId;
      }

      id = R.id.SeekbarLayout;
      RelativeLayout SeekbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (SeekbarLayout == null) {
        break missingId;
      }

      id = R.id.ad_view_container;
      FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.addphoto;
      LinearLayout addphoto = ViewBindings.findChildViewById(rootView, id);
      if (addphoto == null) {
        break missingId;
      }

      id = R.id.audiophoto;
      LinearLayout audiophoto = ViewBindings.findChildViewById(rootView, id);
      if (audiophoto == null) {
        break missingId;
      }

      id = R.id.btnPlayVideo;
      ImageView btnPlayVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayVideo == null) {
        break missingId;
      }

      id = R.id.btn_save;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.changephoto;
      TextViewCustomBold changephoto = ViewBindings.findChildViewById(rootView, id);
      if (changephoto == null) {
        break missingId;
      }

      id = R.id.createphoto;
      ImageView createphoto = ViewBindings.findChildViewById(rootView, id);
      if (createphoto == null) {
        break missingId;
      }

      id = R.id.dur;
      TextViewCustomRegular dur = ViewBindings.findChildViewById(rootView, id);
      if (dur == null) {
        break missingId;
      }

      id = R.id.imageSlider;
      SliderView imageSlider = ViewBindings.findChildViewById(rootView, id);
      if (imageSlider == null) {
        break missingId;
      }

      id = R.id.ll_photo;
      LinearLayout llPhoto = ViewBindings.findChildViewById(rootView, id);
      if (llPhoto == null) {
        break missingId;
      }

      // findChildViewById searches below the root, not the root itself, which is why rlMain is
      // taken by casting the root. A root that is not a RelativeLayout throws ClassCastException
      // here, before sbVideo and toolbar are checked.
      RelativeLayout rlMain = (RelativeLayout) rootView;

      id = R.id.sbVideo;
      SeekBar sbVideo = ViewBindings.findChildViewById(rootView, id);
      if (sbVideo == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all fifteen child lookups found a view.
      return new ActivityAudioToVideoBinding((RelativeLayout) rootView, Filename, SeekbarLayout,
          adViewContainer, addphoto, audiophoto, btnPlayVideo, btnSave, card, changephoto,
          createphoto, dur, imageSlider, llPhoto, rlMain, sbVideo, toolbar);
    }
    // Runs only after a break. It turns the numeric id left in id into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
