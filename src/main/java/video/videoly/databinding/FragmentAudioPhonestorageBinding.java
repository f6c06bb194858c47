/*
 * Binds the fragment_audio_phonestorage layout: a FrameLayout root holding a grid and a text view.
 * The text view is found by the platform ID android.R.id.empty rather than an app ID. inflate
 * builds the tree and bind resolves both children or throws naming the first one missing.
 */
package video.videoly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import video.videoly.R;
import video.videoly.utils.TextViewCustomRegular;

public final class FragmentAudioPhonestorageBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Looked up by the framework ID android.R.id.empty, so the layout must give this view that ID
     * and not an app-defined one.
     */
    @NonNull
    public final TextViewCustomRegular empty;

    /**
     * Declared as a GridView; the view with this ID must be a GridView or subclass for bind to
     * succeed.
     */
    @NonNull
    public final GridView listViewTrimSong;

    private FragmentAudioPhonestorageBinding(@NonNull FrameLayout rootView,
            @NonNull TextViewCustomRegular empty, @NonNull GridView listViewTrimSong) {
        this.rootView = rootView;
        this.empty = empty;
        this.listViewTrimSong = listViewTrimSong;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAudioPhonestorageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAudioPhonestorageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent provides layout params only; addView below attaches, which needs a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_audio_phonestorage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAudioPhonestorageBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first one missing is reported by ID.
        int id;
        missingId: {
            // This lookup uses the platform R class, unlike the app R used for the grid on the
            // next lookup.
            id = android.R.id.empty;
            TextViewCustomRegular empty = ViewBindings.findChildViewById(rootView, id);
            if (empty == null) {
                break missingId;
            }

            id = R.id.listViewTrimSong;
            GridView listViewTrimSong = ViewBindings.findChildViewById(rootView, id);
            if (listViewTrimSong == null) {
                break missingId;
            }

            return new FragmentAudioPhonestorageBinding((FrameLayout) rootView, empty,
                    listViewTrimSong);
        }
        // getResourceName returns package:type/entry, so a missing empty view is reported as
        // android:id/empty, under the framework package rather than the app's.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
