/*
 * Binds item_audio_load_annimaor, whose whole layout is a single LottieAnimationView. bind casts
 * the root to that type and stores it both as rootView and as animationLoadvideo, so no child
 * lookup is done and no view id can be reported missing.
 */
package video.videoly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

import video.videoly.R;

public final class ItemAudioLoadAnnimaorBinding implements ViewBinding {
    @NonNull
    private final LottieAnimationView rootView;

    @NonNull
    public final LottieAnimationView animationLoadvideo;

    private ItemAudioLoadAnnimaorBinding(@NonNull LottieAnimationView rootView,
            @NonNull LottieAnimationView animationLoadvideo) {
        this.rootView = rootView;
        this.animationLoadvideo = animationLoadvideo;
    }

    @Override
    @NonNull
    public LottieAnimationView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAudioLoadAnnimaorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAudioLoadAnnimaorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Parent supplies layout params only, and the explicit addView below needs a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_audio_load_annimaor, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAudioLoadAnnimaorBinding bind(@NonNull View rootView) {
        // With no child lookups, this explicit null check is the only failure besides the cast
        // below. That cast throws ClassCastException if the root is not a LottieAnimationView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        LottieAnimationView animationLoadvideo = (LottieAnimationView) rootView;

        return new ItemAudioLoadAnnimaorBinding((LottieAnimationView) rootView, animationLoadvideo);
    }
}
