/*
 * Gives typed, final access to the views of the videocropactivity layout so callers skip repeated
 * ID lookups. Both inflate methods inflate that layout and end in bind, or a caller can pass an
 * already inflated root straight to bind. bind searches the root for every required child ID, and
 * only when all are found does it build an instance through the private constructor; otherwise it
 * throws, naming the first ID it could not find. An instance holds nothing but these view
 * references, all tied to the one hierarchy passed to bind.
 */
package video.videoly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.edmodo.cropper.CropImageView;
import com.soltazo.VideoSelection.HorizontalListView;
import com.soltazo.VideoSelection.VideoSliceSeekBar;

import video.videoly.R;
import video.videoly.utils.TextViewCustomRegular;

/**
 * Holds one reference per ID checked in bind plus the root; every field is final and non-null
 * because the only constructor call happens after all 44 lookups have succeeded.
 */
public final class VideocropactivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout CompressLayout;

  @NonNull
  public final RelativeLayout CropLayout;

  @NonNull
  public final RelativeLayout QualityLayout;

  @NonNull
  public final RelativeLayout SeekbarLayout;

  /**
   * Field names are the resource IDs in camel case, e.g. ad_view_container becomes
   * adViewContainer; bind always looks up the ID, not the field name.
   */
  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final TextViewCustomRegular btnhigh;

  @NonNull
  public final TextViewCustomRegular btnlow;

  @NonNull
  public final TextViewCustomRegular btnmedium;

  @NonNull
  public final ImageView buttonply;

  @NonNull
  public final CardView card;

  @NonNull
  public final CropImageView cropperView;

  @NonNull
  public final LinearLayout data;

  @NonNull
  public final TextViewCustomRegular dur;

  @NonNull
  public final FrameLayout frameMonthly;

  @NonNull
  public final FrameLayout frameWeekly;

  @NonNull
  public final FrameLayout frameYearly;

  @NonNull
  public final HorizontalListView hsBitrate;

  @NonNull
  public final TextViewCustomRegular leftPointer;

  @NonNull
  public final LinearLayout ll2jem3;

  @NonNull
  public final LinearLayout ll3jem2;

  @NonNull
  public final LinearLayout ll3jem4;

  @NonNull
  public final LinearLayout llFree;

  @NonNull
  public final LinearLayout llInsta1;

  @NonNull
  public final LinearLayout llInsta4;

  @NonNull
  public final RelativeLayout llPhotocounter;

  @NonNull
  public final LinearLayout llPortrait;

  @NonNull
  public final LinearLayout llTikTok;

  @NonNull
  public final TextViewCustomRegular rightPointer;

  @NonNull
  public final FrameLayout rlContainer;

  @NonNull
  public final VideoSliceSeekBar seekBar;

  @NonNull
  public final TextViewCustomRegular textCompressPercentagehigh;

  @NonNull
  public final TextViewCustomRegular textCompressPercentagelow;

  @NonNull
  public final TextViewCustomRegular textCompressPercentagemedium;

  @NonNull
  public final TextViewCustomRegular textcompressSizehigh;

  @NonNull
  public final TextViewCustomRegular textcompressSizelow;

  /**
   * Filled from R.id.textcompressSizmedium, spelled exactly as it stands there.
   */
  @NonNull
  public final TextViewCustomRegular textcompressSizmedium;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Typed as plain TextView, unlike most text fields here; bind assigns the lookup result to this
   * type, so the layout element must be a TextView or subclass, or the assignment throws
   * ClassCastException.
   */
  @NonNull
  public final TextView txtDone;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextViewCustomRegular txtPlannameMonthly;

  @NonNull
  public final TextViewCustomRegular txtPlannameWeekly;

  @NonNull
  public final TextViewCustomRegular txtPlannameYearly;

  @NonNull
  public final RelativeLayout videoTOGif;

  @NonNull
  public final VideoView videoview;

  /**
   * Private so only bind can create instances, which keeps the non-null guarantees. Parameters
   * come in field order and bind passes them by position; many neighbours share a type (btnhigh,
   * btnlow, btnmedium), so a swapped argument would still compile and silently wire the wrong
   * view.
   */
  private VideocropactivityBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout CompressLayout, @NonNull RelativeLayout CropLayout,
      @NonNull RelativeLayout QualityLayout, @NonNull RelativeLayout SeekbarLayout,
      @NonNull FrameLayout adViewContainer, @NonNull TextViewCustomRegular btnhigh,
      @NonNull TextViewCustomRegular btnlow, @NonNull TextViewCustomRegular btnmedium,
      @NonNull ImageView buttonply, @NonNull CardView card, @NonNull CropImageView cropperView,
      @NonNull LinearLayout data, @NonNull TextViewCustomRegular dur,
      @NonNull FrameLayout frameMonthly, @NonNull FrameLayout frameWeekly,
      @NonNull FrameLayout frameYearly, @NonNull HorizontalListView hsBitrate,
      @NonNull TextViewCustomRegular leftPointer, @NonNull LinearLayout ll2jem3,
      @NonNull LinearLayout ll3jem2, @NonNull LinearLayout ll3jem4, @NonNull LinearLayout llFree,
      @NonNull LinearLayout llInsta1, @NonNull LinearLayout llInsta4,
      @NonNull RelativeLayout llPhotocounter, @NonNull LinearLayout llPortrait,
      @NonNull LinearLayout llTikTok, @NonNull TextViewCustomRegular rightPointer,
      @NonNull FrameLayout rlContainer, @NonNull VideoSliceSeekBar seekBar,
      @NonNull TextViewCustomRegular textCompressPercentagehigh,
      @NonNull TextViewCustomRegular textCompressPercentagelow,
      @NonNull TextViewCustomRegular textCompressPercentagemedium,
      @NonNull TextViewCustomRegular textcompressSizehigh,
      @NonNull TextViewCustomRegular textcompressSizelow,
      @NonNull TextViewCustomRegular textcompressSizmedium, @NonNull Toolbar toolbar,
      @NonNull TextView txtDone, @NonNull TextView txtName,
      @NonNull TextViewCustomRegular txtPlannameMonthly,
      @NonNull TextViewCustomRegular txtPlannameWeekly,
      @NonNull TextViewCustomRegular txtPlannameYearly, @NonNull RelativeLayout videoTOGif,
      @NonNull VideoView videoview) {
    // No checks here; every argument was already tested against null in bind.
    this.rootView = rootView;
    this.CompressLayout = CompressLayout;
    this.CropLayout = CropLayout;
    this.QualityLayout = QualityLayout;
    this.SeekbarLayout = SeekbarLayout;
    this.adViewContainer = adViewContainer;
    this.btnhigh = btnhigh;
    this.btnlow = btnlow;
    this.btnmedium = btnmedium;
    this.buttonply = buttonply;
    this.card = card;
    this.cropperView = cropperView;
    this.data = data;
    this.dur = dur;
    this.frameMonthly = frameMonthly;
    this.frameWeekly = frameWeekly;
    this.frameYearly = frameYearly;
    this.hsBitrate = hsBitrate;
    this.leftPointer = leftPointer;
    this.ll2jem3 = ll2jem3;
    this.ll3jem2 = ll3jem2;
    this.ll3jem4 = ll3jem4;
    this.llFree = llFree;
    this.llInsta1 = llInsta1;
    this.llInsta4 = llInsta4;
    this.llPhotocounter = llPhotocounter;
    this.llPortrait = llPortrait;
    this.llTikTok = llTikTok;
    this.rightPointer = rightPointer;
    this.rlContainer = rlContainer;
    this.seekBar = seekBar;
    this.textCompressPercentagehigh = textCompressPercentagehigh;
    this.textCompressPercentagelow = textCompressPercentagelow;
    this.textCompressPercentagemedium = textCompressPercentagemedium;
    this.textcompressSizehigh = textcompressSizehigh;
    this.textcompressSizelow = textcompressSizelow;
    this.textcompressSizmedium = textcompressSizmedium;
    this.toolbar = toolbar;
    this.txtDone = txtDone;
    this.txtName = txtName;
    this.txtPlannameMonthly = txtPlannameMonthly;
    this.txtPlannameWeekly = txtPlannameWeekly;
    this.txtPlannameYearly = txtPlannameYearly;
    this.videoTOGif = videoTOGif;
    this.videoview = videoview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same view that was passed to bind, so callers hand this to setContentView or a
    // parent.
    return rootView;
  }

  @NonNull
  public static VideocropactivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout_ attributes get no parent to build LayoutParams
    // from; use the three-argument form when the eventual parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideocropactivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when the caller wants attachment, because inflating with
    // attach true would return the parent rather than the layout root that bind needs; the parent
    // is still passed so the root gets matching LayoutParams.
    View root = inflater.inflate(R.layout.videocropactivity, parent, false);
    // When attachToParent is true the parent must be non-null, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attachment, so if a view is missing the root has already been added to
    // the parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static VideocropactivityBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // Break jumps past the constructor call to the error code; falling off the end of the block
    // never happens because the block ends in a return.
    missingId: {
      // Lookups run in this fixed order and stop at the first absence, so only one missing ID is
      // ever reported even if several are absent.
      id = R.id.CompressLayout;
      RelativeLayout CompressLayout = ViewBindings.findChildViewById(rootView, id);
      if (CompressLayout == null) {
        break missingId;
      }

      id = R.id.CropLayout;
      RelativeLayout CropLayout = ViewBindings.findChildViewById(rootView, id);
      if (CropLayout == null) {
        break missingId;
      }

      id = R.id.QualityLayout;
      RelativeLayout QualityLayout = ViewBindings.findChildViewById(rootView, id);
      if (QualityLayout == null) {
        break missingId;
      }

      id = R.id.SeekbarLayout;
      RelativeLayout SeekbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (SeekbarLayout == null) {
        break missingId;
      }

      // Snake-case ID in the layout, camel-case local and field.
      id = R.id.ad_view_container;
      FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.btnhigh;
      TextViewCustomRegular btnhigh = ViewBindings.findChildViewById(rootView, id);
      if (btnhigh == null) {
        break missingId;
      }

      id = R.id.btnlow;
      TextViewCustomRegular btnlow = ViewBindings.findChildViewById(rootView, id);
      if (btnlow == null) {
        break missingId;
      }

      id = R.id.btnmedium;
      TextViewCustomRegular btnmedium = ViewBindings.findChildViewById(rootView, id);
      if (btnmedium == null) {
        break missingId;
      }

      id = R.id.buttonply;
      ImageView buttonply = ViewBindings.findChildViewById(rootView, id);
      if (buttonply == null) {
        break missingId;
      }

      id = R.id.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.cropperView;
      CropImageView cropperView = ViewBindings.findChildViewById(rootView, id);
      if (cropperView == null) {
        break missingId;
      }

      id = R.id.data;
      LinearLayout data = ViewBindings.findChildViewById(rootView, id);
      if (data == null) {
        break missingId;
      }

      id = R.id.dur;
      TextViewCustomRegular dur = ViewBindings.findChildViewById(rootView, id);
      if (dur == null) {
        break missingId;
      }

      id = R.id.frame_monthly;
      FrameLayout frameMonthly = ViewBindings.findChildViewById(rootView, id);
      if (frameMonthly == null) {
        break missingId;
      }

      id = R.id.frame_weekly;
      FrameLayout frameWeekly = ViewBindings.findChildViewById(rootView, id);
      if (frameWeekly == null) {
        break missingId;
      }

      id = R.id.frame_yearly;
      FrameLayout frameYearly = ViewBindings.findChildViewById(rootView, id);
      if (frameYearly == null) {
        break missingId;
      }

      // Resource ID keeps its capital B; the field drops the underscore as hsBitrate.
      id = R.id.hs_Bitrate;
      HorizontalListView hsBitrate = ViewBindings.findChildViewById(rootView, id);
      if (hsBitrate == null) {
        break missingId;
      }

      id = R.id.left_pointer;
      TextViewCustomRegular leftPointer = ViewBindings.findChildViewById(rootView, id);
      if (leftPointer == null) {
        break missingId;
      }

      id = R.id.ll2jem3;
      LinearLayout ll2jem3 = ViewBindings.findChildViewById(rootView, id);
      if (ll2jem3 == null) {
        break missingId;
      }

      // Worked case: if ll3jem2 is absent, the 19 lookups from CompressLayout through ll2jem3
      // succeed, id is left as R.id.ll3jem2, and bind throws with a message ending in the resource
      // name of ll3jem2.
      id = R.id.ll3jem2;
      LinearLayout ll3jem2 = ViewBindings.findChildViewById(rootView, id);
      if (ll3jem2 == null) {
        break missingId;
      }

      id = R.id.ll3jem4;
      LinearLayout ll3jem4 = ViewBindings.findChildViewById(rootView, id);
      if (ll3jem4 == null) {
        break missingId;
      }

      id = R.id.llFree;
      LinearLayout llFree = ViewBindings.findChildViewById(rootView, id);
      if (llFree == null) {
        break missingId;
      }

      id = R.id.llInsta1;
      LinearLayout llInsta1 = ViewBindings.findChildViewById(rootView, id);
      if (llInsta1 == null) {
        break missingId;
      }

      id = R.id.llInsta4;
      LinearLayout llInsta4 = ViewBindings.findChildViewById(rootView, id);
      if (llInsta4 == null) {
        break missingId;
      }

      // The ID ll_photocounter maps to a RelativeLayout, though most ll fields here are
      // LinearLayout; the lookup type must match the layout element.
      id = R.id.ll_photocounter;
      RelativeLayout llPhotocounter = ViewBindings.findChildViewById(rootView, id);
      if (llPhotocounter == null) {
        break missingId;
      }

      id = R.id.llPortrait;
      LinearLayout llPortrait = ViewBindings.findChildViewById(rootView, id);
      if (llPortrait == null) {
        break missingId;
      }

      id = R.id.llTikTok;
      LinearLayout llTikTok = ViewBindings.findChildViewById(rootView, id);
      if (llTikTok == null) {
        break missingId;
      }

      id = R.id.right_pointer;
      TextViewCustomRegular rightPointer = ViewBindings.findChildViewById(rootView, id);
      if (rightPointer == null) {
        break missingId;
      }

      id = R.id.rl_container;
      FrameLayout rlContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlContainer == null) {
        break missingId;
      }

      // The element under seek_bar must be a VideoSliceSeekBar from the imported selection library
      // for the cast to hold.
      id = R.id.seek_bar;
      VideoSliceSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.textCompressPercentagehigh;
      TextViewCustomRegular textCompressPercentagehigh = ViewBindings.findChildViewById(rootView, id);
      if (textCompressPercentagehigh == null) {
        break missingId;
      }

      id = R.id.textCompressPercentagelow;
      TextViewCustomRegular textCompressPercentagelow = ViewBindings.findChildViewById(rootView, id);
      if (textCompressPercentagelow == null) {
        break missingId;
      }

      id = R.id.textCompressPercentagemedium;
      TextViewCustomRegular textCompressPercentagemedium = ViewBindings.findChildViewById(rootView, id);
      if (textCompressPercentagemedium == null) {
        break missingId;
      }

      id = R.id.textcompressSizehigh;
      TextViewCustomRegular textcompressSizehigh = ViewBindings.findChildViewById(rootView, id);
      if (textcompressSizehigh == null) {
        break missingId;
      }

      id = R.id.textcompressSizelow;
      TextViewCustomRegular textcompressSizelow = ViewBindings.findChildViewById(rootView, id);
      if (textcompressSizelow == null) {
        break missingId;
      }

      id = R.id.textcompressSizmedium;
      TextViewCustomRegular textcompressSizmedium = ViewBindings.findChildViewById(rootView, id);
      if (textcompressSizmedium == null) {
        break missingId;
      }

      // Uses the androidx appcompat Toolbar, so the layout element must be that class rather than
      // the platform android.widget.Toolbar.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtDone;
      TextView txtDone = ViewBindings.findChildViewById(rootView, id);
      if (txtDone == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txt_planname_monthly;
      TextViewCustomRegular txtPlannameMonthly = ViewBindings.findChildViewById(rootView, id);
      if (txtPlannameMonthly == null) {
        break missingId;
      }

      id = R.id.txt_planname_weekly;
      TextViewCustomRegular txtPlannameWeekly = ViewBindings.findChildViewById(rootView, id);
      if (txtPlannameWeekly == null) {
        break missingId;
      }

      id = R.id.txt_planname_yearly;
      TextViewCustomRegular txtPlannameYearly = ViewBindings.findChildViewById(rootView, id);
      if (txtPlannameYearly == null) {
        break missingId;
      }

      id = R.id.videoTOGif;
      RelativeLayout videoTOGif = ViewBindings.findChildViewById(rootView, id);
      if (videoTOGif == null) {
        break missingId;
      }

      // Last of the 44 lookups; reaching the return below means every required view was found.
      id = R.id.videoview;
      VideoView videoview = ViewBindings.findChildViewById(rootView, id);
      if (videoview == null) {
        break missingId;
      }

      // The cast of rootView to RelativeLayout happens only here, after all lookups, so a root of
      // another type throws ClassCastException even when every child exists.
      return new VideocropactivityBinding((RelativeLayout) rootView, CompressLayout, CropLayout,
          QualityLayout, SeekbarLayout, adViewContainer, btnhigh, btnlow, btnmedium, buttonply,
          card, cropperView, data, dur, frameMonthly, frameWeekly, frameYearly, hsBitrate,
          leftPointer, ll2jem3, ll3jem2, ll3jem4, llFree, llInsta1, llInsta4, llPhotocounter,
          llPortrait, llTikTok, rightPointer, rlContainer, seekBar, textCompressPercentagehigh,
          textCompressPercentagelow, textCompressPercentagemedium, textcompressSizehigh,
          textcompressSizelow, textcompressSizmedium, toolbar, txtDone, txtName,
          txtPlannameMonthly, txtPlannameWeekly, txtPlannameYearly, videoTOGif, videoview);
    }
    // Reached only through a break; getResourceName gives the full name in package:type/entry
    // form, and it throws Resources.NotFoundException if the ID is not known to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers that want to handle a missing view must catch
    // that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
