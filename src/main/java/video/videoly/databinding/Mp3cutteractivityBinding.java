/*
 * Holds typed references to the views of the mp3cutteractivity layout so callers can reach them
 * without repeated lookups. Instances come only from bind, either called directly on an existing
 * view tree or reached through the inflate overloads, which inflate the layout and then call bind.
 * bind looks up each required child by ID and stops with a NullPointerException naming the first
 * ID it cannot find. It also wraps the included toolbar in its own binding. The constructor is
 * private, so every instance has passed those checks.
 */
package video.videoly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltazo.audiocutter.cutter.MarkerView;
import com.soltazo.audiocutter.cutter.WaveformView;

import video.videoly.R;
import video.videoly.utils.TextViewCustom;

/**
 * ViewBinding binding for {@link R.layout#mp3cutteractivity}.
 */
public final class Mp3cutteractivityBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same view that was passed to bind, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout RlFilename;

  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final ImageButton btnvolumdown;

  @NonNull
  public final ImageButton btnvolumup;

  @NonNull
  public final MarkerView endmarker;

  @NonNull
  public final TextView endtext;

  @NonNull
  public final ImageButton ffwd;

  @NonNull
  public final ImageButton play;

  @NonNull
  public final ImageButton rew;

  @NonNull
  public final TextViewCustom songname;

  @NonNull
  public final MarkerView startmarker;

  @NonNull
  public final TextView starttext;

  /**
   * Unlike the other fields, this holds a binding object for the included toolbar layout, not a
   * view; the toolbar's views are reached through that binding's own fields.
   */
  @NonNull
  public final ActivityToolbarBinding toolbar;

  @NonNull
  public final WaveformView waveform;

  private Mp3cutteractivityBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout RlFilename, @NonNull FrameLayout adViewContainer,
      @NonNull ImageButton btnvolumdown, @NonNull ImageButton btnvolumup,
      @NonNull MarkerView endmarker, @NonNull TextView endtext, @NonNull ImageButton ffwd,
      @NonNull ImageButton play, @NonNull ImageButton rew, @NonNull TextViewCustom songname,
      @NonNull MarkerView startmarker, @NonNull TextView starttext,
      @NonNull ActivityToolbarBinding toolbar, @NonNull WaveformView waveform) {
    this.rootView = rootView;
    this.RlFilename = RlFilename;
    this.adViewContainer = adViewContainer;
    this.btnvolumdown = btnvolumdown;
    this.btnvolumup = btnvolumup;
    this.endmarker = endmarker;
    this.endtext = endtext;
    this.ffwd = ffwd;
    this.play = play;
    this.rew = rew;
    this.songname = songname;
    this.startmarker = startmarker;
    this.starttext = starttext;
    this.toolbar = toolbar;
    this.waveform = waveform;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Mp3cutteractivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and without attaching the result anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Mp3cutteractivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return this layout's own root rather than the parent, which
    // is what bind needs. Attaching is then done separately, so when attachToParent is true the
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.mp3cutteractivity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Mp3cutteractivityBinding bind(@NonNull View rootView) {
    // id holds the ID of the lookup last tried, so when a break leaves the labeled block it names
    // the view that was missing.
    int id;
    // Each break missingId skips the constructor and jumps to the throw below. The order of the
    // lookups decides which ID is reported when several views are absent.
    missingId: {
      id = R.id.RlFilename;
      RelativeLayout RlFilename = ViewBindings.findChildViewById(rootView, id);
      if (RlFilename == null) {
        break missingId;
      }

      id = R.id.ad_view_container;
      FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.btnvolumdown;
      ImageButton btnvolumdown = ViewBindings.findChildViewById(rootView, id);
      if (btnvolumdown == null) {
        break missingId;
      }

      id = R.id.btnvolumup;
      ImageButton btnvolumup = ViewBindings.findChildViewById(rootView, id);
      if (btnvolumup == null) {
        break missingId;
      }

      id = R.id.endmarker;
      MarkerView endmarker = ViewBindings.findChildViewById(rootView, id);
      if (endmarker == null) {
        break missingId;
      }

      id = R.id.endtext;
      TextView endtext = ViewBindings.findChildViewById(rootView, id);
      if (endtext == null) {
        break missingId;
      }

      id = R.id.ffwd;
      ImageButton ffwd = ViewBindings.findChildViewById(rootView, id);
      if (ffwd == null) {
        break missingId;
      }

      id = R.id.play;
      ImageButton play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.rew;
      ImageButton rew = ViewBindings.findChildViewById(rootView, id);
      if (rew == null) {
        break missingId;
      }

      id = R.id.songname;
      TextViewCustom songname = ViewBindings.findChildViewById(rootView, id);
      if (songname == null) {
        break missingId;
      }

      id = R.id.startmarker;
      MarkerView startmarker = ViewBindings.findChildViewById(rootView, id);
      if (startmarker == null) {
        break missingId;
      }

      id = R.id.starttext;
      TextView starttext = ViewBindings.findChildViewById(rootView, id);
      if (starttext == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is found as a plain View and handed to ActivityToolbarBinding.bind, which
      // checks the included layout's own children.
      ActivityToolbarBinding binding_toolbar = ActivityToolbarBinding.bind(toolbar);

      id = R.id.waveform;
      WaveformView waveform = ViewBindings.findChildViewById(rootView, id);
      if (waveform == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root given to bind is not a RelativeLayout, even
      // when every child was found.
      return new Mp3cutteractivityBinding((RelativeLayout) rootView, RlFilename, adViewContainer,
          btnvolumdown, btnvolumup, endmarker, endtext, ffwd, play, rew, songname, startmarker,
          starttext, binding_toolbar, waveform);
    }
    // Example: if RlFilename is present but ad_view_container is not, id equals
    // R.id.ad_view_container here, so the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
