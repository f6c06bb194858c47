/*
 * Binds the item_template_ad_detail layout, a RelativeLayout root containing one FrameLayout, to
 * typed fields. The inflate methods inflate the layout and call bind. bind looks up the frame once
 * by ID and throws a NullPointerException naming that ID if it is absent.
 */
package video.videoly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import video.videoly.R;

public final class ItemTemplateAdDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The only child bound from this layout. It is non-null on every binding that bind returns.
   */
  @NonNull
  public final FrameLayout flAdnativeplaceholder;

  private ItemTemplateAdDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flAdnativeplaceholder) {
    this.rootView = rootView;
    this.flAdnativeplaceholder = flAdnativeplaceholder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTemplateAdDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTemplateAdDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_template_ad_detail, parent, false);
    // attachToParent true requires a non-null parent, since the inflater never attaches the view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTemplateAdDetailBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block holds a single lookup, yet still exits through the shared error path below
    // on a miss.
    missingId: {
      id = R.id.fl_adnativeplaceholder;
      FrameLayout flAdnativeplaceholder = ViewBindings.findChildViewById(rootView, id);
      if (flAdnativeplaceholder == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; a different root type throws
      // ClassCastException.
      return new ItemTemplateAdDetailBinding((RelativeLayout) rootView, flAdnativeplaceholder);
    }
    // Reached only when the fl_adnativeplaceholder lookup returned null, so id always names that
    // view here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
