/*
 * Binds the fragment_customcategory layout, whose root is a SwipeRefreshLayout wrapping a
 * RecyclerView, a floating button, a not-found panel with an image, and a Lottie view. inflate
 * builds the tree and bind resolves five children by ID. The root itself is used as the
 * swiperefresh field, so the binding holds six views but checks only five. Either every field is
 * set or bind throws naming the first missing child.
 */
package video.videoly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import video.videoly.R;

public final class FragmentCustomcategoryBinding implements ViewBinding {
    @NonNull
    private final SwipeRefreshLayout rootView;

    @NonNull
    public final FloatingActionButton fabGoToTop;

    @NonNull
    public final LinearLayout idLlNotfound;

    @NonNull
    public final ImageView imgNoitemfound;

    @NonNull
    public final LottieAnimationView lottieLoadmore;

    @NonNull
    public final RecyclerView recyclerViewgif;

    /**
     * Holds the same object as rootView; it is never looked up, so it can never be the ID reported
     * as missing.
     */
    @NonNull
    public final SwipeRefreshLayout swiperefresh;

    private FragmentCustomcategoryBinding(@NonNull SwipeRefreshLayout rootView,
            @NonNull FloatingActionButton fabGoToTop, @NonNull LinearLayout idLlNotfound,
            @NonNull ImageView imgNoitemfound, @NonNull LottieAnimationView lottieLoadmore,
            @NonNull RecyclerView recyclerViewgif, @NonNull SwipeRefreshLayout swiperefresh) {
        this.rootView = rootView;
        this.fabGoToTop = fabGoToTop;
        this.idLlNotfound = idLlNotfound;
        this.imgNoitemfound = imgNoitemfound;
        this.lottieLoadmore = lottieLoadmore;
        this.recyclerViewgif = recyclerViewgif;
        this.swiperefresh = swiperefresh;
    }

    @Override
    @NonNull
    public SwipeRefreshLayout getRoot() {
        // Returns the SwipeRefreshLayout root, the same reference stored in swiperefresh.
        return rootView;
    }

    @NonNull
    public static FragmentCustomcategoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCustomcategoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only provides layout params; attaching is done by addView below and fails
        // with NullPointerException if attachToParent is true but parent is null.
        View root = inflater.inflate(R.layout.fragment_customcategory, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCustomcategoryBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first one missing is reported by ID.
        int id;
        missingId: {
            // The five lookups run in field order. If several children are missing, fabGoToTop is
            // checked first and the earliest one absent is reported.
            id = R.id.fabGoToTop;
            FloatingActionButton fabGoToTop = ViewBindings.findChildViewById(rootView, id);
            if (fabGoToTop == null) {
                break missingId;
            }

            id = R.id.id_ll_notfound;
            LinearLayout idLlNotfound = ViewBindings.findChildViewById(rootView, id);
            if (idLlNotfound == null) {
                break missingId;
            }

            id = R.id.img_noitemfound;
            ImageView imgNoitemfound = ViewBindings.findChildViewById(rootView, id);
            if (imgNoitemfound == null) {
                break missingId;
            }

            id = R.id.lottie_loadmore;
            LottieAnimationView lottieLoadmore = ViewBindings.findChildViewById(rootView, id);
            if (lottieLoadmore == null) {
                break missingId;
            }

            id = R.id.recyclerViewgif;
            RecyclerView recyclerViewgif = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewgif == null) {
                break missingId;
            }

            // The root is cast instead of searched for, because findChildViewById searches only
            // the root's children. A root that is not a SwipeRefreshLayout throws
            // ClassCastException here.
            SwipeRefreshLayout swiperefresh = (SwipeRefreshLayout) rootView;

            // The root is passed twice, as rootView and as swiperefresh, so both fields refer to
            // the same view.
            return new FragmentCustomcategoryBinding((SwipeRefreshLayout) rootView, fabGoToTop,
                    idLlNotfound, imgNoitemfound, lottieLoadmore, recyclerViewgif, swiperefresh);
        }
        // Example: if lottie_loadmore is absent, the first three checks pass, the fourth breaks
        // with id set to R.id.lottie_loadmore, and the cast of the root is never reached.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
