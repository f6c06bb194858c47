/*
 * Binds item_audio_phonestorage into typed fields for one list item. inflate turns the layout into
 * a CardView-rooted tree, and bind looks up four required children by id: a bold custom text view,
 * a LinearLayout, an image view and a text view. Binding throws NullPointerException naming the
 * first id not found, and ClassCastException if the root is not a CardView.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import video.videoly.R;
import video.videoly.utils.TextViewCustomBold;

public final class ItemAudioPhonestorageBinding implements ViewBinding {
    /**
     * getRoot returns this CardView. Unlike the children, it is never looked up by id.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final TextViewCustomBold buttonSelectSection;

    /**
     * This field is typed as LinearLayout, so the view with this id in the layout must be one, or
     * the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final LinearLayout constraintLayoutContentMyAudio;

    @NonNull
    public final ImageView imageViewPlayPauseMyAudioItem;

    @NonNull
    public final TextView textViewFileNameMyAudioItem;

    private ItemAudioPhonestorageBinding(@NonNull CardView rootView,
            @NonNull TextViewCustomBold buttonSelectSection, @NonNull LinearLayout constraintLayoutContentMyAudio,
            @NonNull ImageView imageViewPlayPauseMyAudioItem, @NonNull TextView textViewFileNameMyAudioItem) {
        this.rootView = rootView;
        this.buttonSelectSection = buttonSelectSection;
        this.constraintLayoutContentMyAudio = constraintLayoutContentMyAudio;
        this.imageViewPlayPauseMyAudioItem = imageViewPlayPauseMyAudioItem;
        this.textViewFileNameMyAudioItem = textViewFileNameMyAudioItem;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAudioPhonestorageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAudioPhonestorageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent is passed for layout params while the inflater is told not to attach. Attaching
        // happens only through addView, which requires parent to be non-null when attachToParent
        // is true.
        View root = inflater.inflate(R.layout.item_audio_phonestorage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAudioPhonestorageBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // Breaking out skips the constructor, and id then names the failed lookup. For example, a
        // layout lacking imageViewPlayPauseMyAudioItem throws with that id's name after the first
        // two children were found.
        missingId: {
            id = R.id.buttonSelectSection;
            TextViewCustomBold buttonSelectSection = ViewBindings.findChildViewById(rootView, id);
            if (buttonSelectSection == null) {
                break missingId;
            }

            id = R.id.constraintLayoutContentMyAudio;
            LinearLayout constraintLayoutContentMyAudio = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayoutContentMyAudio == null) {
                break missingId;
            }

            id = R.id.imageViewPlayPauseMyAudioItem;
            ImageView imageViewPlayPauseMyAudioItem = ViewBindings.findChildViewById(rootView, id);
            if (imageViewPlayPauseMyAudioItem == null) {
                break missingId;
            }

            id = R.id.textViewFileNameMyAudioItem;
            TextView textViewFileNameMyAudioItem = ViewBindings.findChildViewById(rootView, id);
            if (textViewFileNameMyAudioItem == null) {
                break missingId;
            }

            // The CardView cast is done only after every lookup succeeds, so a missing child is
            // reported before a wrong root type would be.
            return new ItemAudioPhonestorageBinding((CardView) rootView, buttonSelectSection,
                    constraintLayoutContentMyAudio, imageViewPlayPauseMyAudioItem, textViewFileNameMyAudioItem);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
