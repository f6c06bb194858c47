/*
 * Ties the intro_slider layout to typed fields. inflate builds the view tree from the layout
 * resource and hands it to bind, which looks up four required child views by id and wraps them
 * with the LinearLayout root. Binding fails fast with a NullPointerException that names the first
 * id not found, so a layout edit that drops or renames one of these views shows up at bind time
 * rather than at first use.
 */
package video.videoly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import video.videoly.R;

public final class IntroSliderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout linearBottom;

    @NonNull
    public final ImageView lottie;

    @NonNull
    public final TextView txtDescription;

    @NonNull
    public final TextView txtTitle;

    private IntroSliderBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout linearBottom,
            @NonNull ImageView lottie, @NonNull TextView txtDescription, @NonNull TextView txtTitle) {
        this.rootView = rootView;
        this.linearBottom = linearBottom;
        this.lottie = lottie;
        this.txtDescription = txtDescription;
        this.txtTitle = txtTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IntroSliderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IntroSliderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with false lets the inflater size the root from the parent's layout
        // params while still returning the root itself, not the parent. Attaching is then done
        // explicitly below, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.intro_slider, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IntroSliderBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // Any break out of this block skips the constructor and lands on the throw, with id still
        // holding the lookup that failed. For example, if txtDescription is absent, id is
        // R.id.txtDescription at that point.
        missingId: {
            id = R.id.linear_bottom;
            LinearLayout linearBottom = ViewBindings.findChildViewById(rootView, id);
            if (linearBottom == null) {
                break missingId;
            }

            id = R.id.lottie;
            ImageView lottie = ViewBindings.findChildViewById(rootView, id);
            if (lottie == null) {
                break missingId;
            }

            id = R.id.txtDescription;
            TextView txtDescription = ViewBindings.findChildViewById(rootView, id);
            if (txtDescription == null) {
                break missingId;
            }

            id = R.id.txt_title;
            TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtTitle == null) {
                break missingId;
            }

            // The root cast happens only after all four lookups succeed. It throws
            // ClassCastException if the layout root is not a LinearLayout.
            return new IntroSliderBinding((LinearLayout) rootView, linearBottom, lottie, txtDescription, txtTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
