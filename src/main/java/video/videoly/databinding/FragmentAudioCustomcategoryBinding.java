/*
 * Binds the fragment_audio_customcategory layout: a RelativeLayout root with a Lottie animation, a
 * progress bar and a RecyclerView. The inflate overloads build the tree and defer to bind. bind
 * looks up the three children in order and either returns a binding with all of them or throws
 * naming the first missing ID.
 */
package video.videoly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import video.videoly.R;

public final class FragmentAudioCustomcategoryBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * A LottieAnimationView; bind fails if the view with this ID is of another class.
     */
    @NonNull
    public final LottieAnimationView animationLoadvideo;

    @NonNull
    public final ProgressBar prgressBar;

    @NonNull
    public final RecyclerView recyclerViewFiles;

    private FragmentAudioCustomcategoryBinding(@NonNull RelativeLayout rootView,
            @NonNull LottieAnimationView animationLoadvideo, @NonNull ProgressBar prgressBar,
            @NonNull RecyclerView recyclerViewFiles) {
        this.rootView = rootView;
        this.animationLoadvideo = animationLoadvideo;
        this.prgressBar = prgressBar;
        this.recyclerViewFiles = recyclerViewFiles;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAudioCustomcategoryBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent to supply layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAudioCustomcategoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is always left to the code below, with the parent used only for layout params;
        // attachToParent true requires a non-null parent, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_audio_customcategory, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAudioCustomcategoryBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first one missing is reported by ID.
        int id;
        missingId: {
            // The order of the checks sets which ID is reported. With both the animation and the
            // RecyclerView missing, only animation_loadvideo appears in the error.
            id = R.id.animation_loadvideo;
            LottieAnimationView animationLoadvideo = ViewBindings.findChildViewById(rootView, id);
            if (animationLoadvideo == null) {
                break missingId;
            }

            id = R.id.prgressBar;
            ProgressBar prgressBar = ViewBindings.findChildViewById(rootView, id);
            if (prgressBar == null) {
                break missingId;
            }

            id = R.id.recyclerViewFiles;
            RecyclerView recyclerViewFiles = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewFiles == null) {
                break missingId;
            }

            // The cast requires a RelativeLayout root and runs only after all three children are
            // found.
            return new FragmentAudioCustomcategoryBinding((RelativeLayout) rootView,
                    animationLoadvideo, prgressBar, recyclerViewFiles);
        }
        // Example: if only recyclerViewFiles is absent, the first two checks pass and id is
        // R.id.recyclerViewFiles when the message is built.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
