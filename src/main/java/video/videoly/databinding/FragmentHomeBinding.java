/*
 * Binds the fragment_home layout, whose root is a SwipeRefreshLayout, to typed fields. inflate
 * builds the view tree and passes its root to bind. bind searches for the one required child and
 * either returns a binding or throws NullPointerException naming the missing id.
 */
package video.videoly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import video.videoly.R;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewgif;

  @NonNull
  public final SwipeRefreshLayout swiperefresh;

  private FragmentHomeBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView recyclerViewgif, @NonNull SwipeRefreshLayout swiperefresh) {
    this.rootView = rootView;
    this.recyclerViewgif = recyclerViewgif;
    this.swiperefresh = swiperefresh;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // Inflated detached so that bind receives the new root rather than the parent; a given parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToRoot) {
      // attachToRoot true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // This is the only id lookup; if recyclerViewgif is absent, id still holds its value when
      // the break leaves the block.
      id = R.id.recyclerViewgif;
      RecyclerView recyclerViewgif = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewgif == null) {
        break missingId;
      }

      // Not searched by id: this field is the root itself, so swiperefresh and getRoot return the
      // same object. A root of any other type fails this cast with ClassCastException before the
      // missing-id path could run.
      SwipeRefreshLayout swiperefresh = (SwipeRefreshLayout) rootView;

      return new FragmentHomeBinding((SwipeRefreshLayout) rootView, recyclerViewgif, swiperefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
