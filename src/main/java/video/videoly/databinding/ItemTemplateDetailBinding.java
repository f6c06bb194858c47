/*
 * Holds typed references to the seventeen required views of the item_template_detail layout, so
 * callers reach the player, the action rows, the progress bar and the labels without their own id
 * lookups. Both inflate overloads build the view tree from that layout and pass its root to bind.
 * bind finds each child by id and either returns a new binding or throws. Because bind is the only
 * path to the private constructor, every public field is non-null once a caller holds an instance.
 * getRoot returns the same RelativeLayout that bind received, which is the view to place on
 * screen.
 */
package video.videoly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;

import video.videoly.R;
import video.videoly.utils.TextViewCustomBold;
import video.videoly.utils.TextViewCustomRegular;

/**
 * Instances never change after creation: every view reference is final and assigned once in the
 * constructor.
 */
public final class ItemTemplateDetailBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which meets the ViewBinding contract with the
   * narrower RelativeLayout return type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout cardView;

  /**
   * Only the view reference is held here; this class neither creates nor attaches a player.
   */
  @NonNull
  public final PlayerView exoPlayer;

  @NonNull
  public final FrameLayout flTemplate;

  @NonNull
  public final LinearLayout llBottomBar;

  @NonNull
  public final LinearLayout llCreatevideo;

  @NonNull
  public final LinearLayout llDownload;

  @NonNull
  public final LinearLayout llNotsupported;

  @NonNull
  public final LinearLayout llPhotocounter;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final LinearLayout llShareIt;

  @NonNull
  public final LinearLayout llSimilar;

  @NonNull
  public final LinearLayout llUnloack;

  @NonNull
  public final ProgressBar prgressBar;

  @NonNull
  public final TextViewCustomBold txtCreateVideo;

  @NonNull
  public final TextViewCustomBold txtDownloadCount;

  @NonNull
  public final TextViewCustomRegular txtPhotocounter;

  @NonNull
  public final TextViewCustomBold txtTemplateTitle;

  /**
   * Private, so instances come only from bind, after bind has checked each argument for null.
   */
  private ItemTemplateDetailBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout cardView,
      @NonNull PlayerView exoPlayer, @NonNull FrameLayout flTemplate,
      @NonNull LinearLayout llBottomBar, @NonNull LinearLayout llCreatevideo,
      @NonNull LinearLayout llDownload, @NonNull LinearLayout llNotsupported,
      @NonNull LinearLayout llPhotocounter, @NonNull LinearLayout llShare,
      @NonNull LinearLayout llShareIt, @NonNull LinearLayout llSimilar,
      @NonNull LinearLayout llUnloack, @NonNull ProgressBar prgressBar,
      @NonNull TextViewCustomBold txtCreateVideo, @NonNull TextViewCustomBold txtDownloadCount,
      @NonNull TextViewCustomRegular txtPhotocounter, @NonNull TextViewCustomBold txtTemplateTitle) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.exoPlayer = exoPlayer;
    this.flTemplate = flTemplate;
    this.llBottomBar = llBottomBar;
    this.llCreatevideo = llCreatevideo;
    this.llDownload = llDownload;
    this.llNotsupported = llNotsupported;
    this.llPhotocounter = llPhotocounter;
    this.llShare = llShare;
    this.llShareIt = llShareIt;
    this.llSimilar = llSimilar;
    this.llUnloack = llUnloack;
    this.prgressBar = prgressBar;
    this.txtCreateVideo = txtCreateVideo;
    this.txtDownloadCount = txtDownloadCount;
    this.txtPhotocounter = txtPhotocounter;
    this.txtTemplateTitle = txtTemplateTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTemplateDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTemplateDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot set to false lets the inflater build layout params suited
    // to that parent without adding the view; attaching happens separately below.
    View root = inflater.inflate(R.layout.item_template_detail, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTemplateDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in a fixed order from card_view to txt_template_title, and id is set before each
    // one, so a failure names the first view not found; for example, if only ll_share is absent,
    // the eight lookups before it succeed and the exception reports ll_share.
    missingId: {
      id = R.id.card_view;
      // A null result means the view tree under rootView has no view with this id.
      FrameLayout cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.exo_player;
      PlayerView exoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (exoPlayer == null) {
        break missingId;
      }

      id = R.id.fl_template;
      FrameLayout flTemplate = ViewBindings.findChildViewById(rootView, id);
      if (flTemplate == null) {
        break missingId;
      }

      id = R.id.ll_bottom_bar;
      LinearLayout llBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (llBottomBar == null) {
        break missingId;
      }

      id = R.id.ll_createvideo;
      LinearLayout llCreatevideo = ViewBindings.findChildViewById(rootView, id);
      if (llCreatevideo == null) {
        break missingId;
      }

      id = R.id.ll_download;
      LinearLayout llDownload = ViewBindings.findChildViewById(rootView, id);
      if (llDownload == null) {
        break missingId;
      }

      id = R.id.ll_notsupported;
      LinearLayout llNotsupported = ViewBindings.findChildViewById(rootView, id);
      if (llNotsupported == null) {
        break missingId;
      }

      id = R.id.ll_photocounter;
      LinearLayout llPhotocounter = ViewBindings.findChildViewById(rootView, id);
      if (llPhotocounter == null) {
        break missingId;
      }

      id = R.id.ll_share;
      LinearLayout llShare = ViewBindings.findChildViewById(rootView, id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.ll_share_it;
      LinearLayout llShareIt = ViewBindings.findChildViewById(rootView, id);
      if (llShareIt == null) {
        break missingId;
      }

      id = R.id.ll_Similar;
      LinearLayout llSimilar = ViewBindings.findChildViewById(rootView, id);
      if (llSimilar == null) {
        break missingId;
      }

      id = R.id.ll_unloack;
      LinearLayout llUnloack = ViewBindings.findChildViewById(rootView, id);
      if (llUnloack == null) {
        break missingId;
      }

      id = R.id.prgressBar;
      ProgressBar prgressBar = ViewBindings.findChildViewById(rootView, id);
      if (prgressBar == null) {
        break missingId;
      }

      id = R.id.txtCreateVideo;
      TextViewCustomBold txtCreateVideo = ViewBindings.findChildViewById(rootView, id);
      if (txtCreateVideo == null) {
        break missingId;
      }

      id = R.id.txt_download_count;
      TextViewCustomBold txtDownloadCount = ViewBindings.findChildViewById(rootView, id);
      if (txtDownloadCount == null) {
        break missingId;
      }

      id = R.id.txt_photocounter;
      TextViewCustomRegular txtPhotocounter = ViewBindings.findChildViewById(rootView, id);
      if (txtPhotocounter == null) {
        break missingId;
      }

      id = R.id.txt_template_title;
      TextViewCustomBold txtTemplateTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTemplateTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; a root of any other type throws
      // ClassCastException here, after all seventeen lookups have passed.
      return new ItemTemplateDetailBinding((RelativeLayout) rootView, cardView, exoPlayer,
          flTemplate, llBottomBar, llCreatevideo, llDownload, llNotsupported, llPhotocounter,
          llShare, llShareIt, llSimilar, llUnloack, prgressBar, txtCreateVideo, txtDownloadCount,
          txtPhotocounter, txtTemplateTitle);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view fails here as a NullPointerException naming its id, instead of leaving a
    // null field for callers to hit later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
