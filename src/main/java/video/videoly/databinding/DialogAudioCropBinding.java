/*
 * Binds the audio-crop dialog layout: a range seek bar with start and end labels, a play/pause
 * image, a progress bar, a song name label, a select-section control and a title. Code using the
 * dialog inflates it or hands a view to bind, which resolves all nine children by id before
 * constructing the binding, so no field is ever left null. The binding holds references only; it
 * sets no text, listeners or seek bar range itself.
 */
package video.videoly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;

import video.videoly.R;
import video.videoly.utils.TextViewCustomBold;
import video.videoly.utils.TextViewCustomRegular;

public final class DialogAudioCropBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buttonSelectSection;

  @NonNull
  public final ImageView imageViewPlayPauseSelectSection;

  @NonNull
  public final LinearLayout llAudiolayout;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The seek bar type comes from the crystal range seek bar library, so the layout must declare
   * that same widget class at this id or the typed assignment in bind fails with
   * ClassCastException.
   */
  @NonNull
  public final CrystalRangeSeekbar rangeSeekbar;

  @NonNull
  public final TextViewCustomRegular songname;

  @NonNull
  public final TextViewCustomRegular textViewEnd;

  @NonNull
  public final TextViewCustomRegular textViewStart;

  @NonNull
  public final TextViewCustomBold txtDialogtitle;

  private DialogAudioCropBinding(@NonNull LinearLayout rootView,
      @NonNull TextView buttonSelectSection,
      @NonNull ImageView imageViewPlayPauseSelectSection, @NonNull LinearLayout llAudiolayout,
      @NonNull ProgressBar progressBar, @NonNull CrystalRangeSeekbar rangeSeekbar,
      @NonNull TextViewCustomRegular songname, @NonNull TextViewCustomRegular textViewEnd,
      @NonNull TextViewCustomRegular textViewStart, @NonNull TextViewCustomBold txtDialogtitle) {
    this.rootView = rootView;
    this.buttonSelectSection = buttonSelectSection;
    this.imageViewPlayPauseSelectSection = imageViewPlayPauseSelectSection;
    this.llAudiolayout = llAudiolayout;
    this.progressBar = progressBar;
    this.rangeSeekbar = rangeSeekbar;
    this.songname = songname;
    this.textViewEnd = textViewEnd;
    this.textViewStart = textViewStart;
    this.txtDialogtitle = txtDialogtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAudioCropBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root is returned unattached and without container
    // layout params, so the caller is responsible for placing it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAudioCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here; when attachToParent is true the root is added by addView
    // below, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_audio_crop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAudioCropBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in declaration order. If only textViewEnd and txt_dialogtitle are missing, the
    // break happens at textViewEnd, and id still holds R.id.textViewEnd when the message is built.
    missingId: {
      id = R.id.buttonSelectSection;
      TextView buttonSelectSection = ViewBindings.findChildViewById(rootView, id);
      if (buttonSelectSection == null) {
        break missingId;
      }

      id = R.id.imageViewPlayPauseSelectSection;
      ImageView imageViewPlayPauseSelectSection = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPlayPauseSelectSection == null) {
        break missingId;
      }

      id = R.id.ll_audiolayout;
      LinearLayout llAudiolayout = ViewBindings.findChildViewById(rootView, id);
      if (llAudiolayout == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rangeSeekbar;
      CrystalRangeSeekbar rangeSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (rangeSeekbar == null) {
        break missingId;
      }

      id = R.id.songname;
      TextViewCustomRegular songname = ViewBindings.findChildViewById(rootView, id);
      if (songname == null) {
        break missingId;
      }

      id = R.id.textViewEnd;
      TextViewCustomRegular textViewEnd = ViewBindings.findChildViewById(rootView, id);
      if (textViewEnd == null) {
        break missingId;
      }

      id = R.id.textViewStart;
      TextViewCustomRegular textViewStart = ViewBindings.findChildViewById(rootView, id);
      if (textViewStart == null) {
        break missingId;
      }

      id = R.id.txt_dialogtitle;
      TextViewCustomBold txtDialogtitle = ViewBindings.findChildViewById(rootView, id);
      if (txtDialogtitle == null) {
        break missingId;
      }

      // All nine children are resolved at this point. The root is cast to LinearLayout, so binding
      // a view whose root is another type fails here.
      return new DialogAudioCropBinding((LinearLayout) rootView, buttonSelectSection,
          imageViewPlayPauseSelectSection, llAudiolayout, progressBar, rangeSeekbar, songname,
          textViewEnd, textViewStart, txtDialogtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException with the resource name appended, for example a message ending
    // in the qualified name of progress_bar when that view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
