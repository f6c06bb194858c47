/*
 * Binds item_audiofile to typed fields. inflate builds the CardView-rooted tree, and bind looks up
 * six children by id, including a RingProgressBar and a LinearLayout called download. maillay is
 * the root CardView itself, so maillay and getRoot refer to the same view. The first id that comes
 * back null ends binding with a NullPointerException carrying its resource name.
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

import io.netopen.hotbitmapgg.library.view.RingProgressBar;

import video.videoly.R;

public final class ItemAudiofileBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    /**
     * Typed as a plain TextView here, so the layout may use any TextView subclass for this id.
     */
    @NonNull
    public final TextView buttonSelectSection;

    /**
     * The view with this id must be a RingProgressBar or a subclass of it, or the assignment in
     * bind throws ClassCastException.
     */
    @NonNull
    public final RingProgressBar circularProgress;

    @NonNull
    public final LinearLayout constraintLayoutContentMyAudio;

    @NonNull
    public final LinearLayout download;

    @NonNull
    public final ImageView imageViewPlayPauseMyAudioItem;

    @NonNull
    public final CardView maillay;

    @NonNull
    public final TextView textViewFileNameMyAudioItem;

    private ItemAudiofileBinding(@NonNull CardView rootView, @NonNull TextView buttonSelectSection,
            @NonNull RingProgressBar circularProgress, @NonNull LinearLayout constraintLayoutContentMyAudio,
            @NonNull LinearLayout download, @NonNull ImageView imageViewPlayPauseMyAudioItem,
            @NonNull CardView maillay, @NonNull TextView textViewFileNameMyAudioItem) {
        this.rootView = rootView;
        this.buttonSelectSection = buttonSelectSection;
        this.circularProgress = circularProgress;
        this.constraintLayoutContentMyAudio = constraintLayoutContentMyAudio;
        this.download = download;
        this.imageViewPlayPauseMyAudioItem = imageViewPlayPauseMyAudioItem;
        this.maillay = maillay;
        this.textViewFileNameMyAudioItem = textViewFileNameMyAudioItem;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAudiofileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAudiofileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflation uses parent for layout params without attaching. addView below does the
        // attaching and so needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_audiofile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAudiofileBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // Lookups run in constructor-argument order, so the reported id is the first missing one
        // in that sequence. For example, with circularProgress and download both absent, the
        // message names circularProgress.
        missingId: {
            id = R.id.buttonSelectSection;
            TextView buttonSelectSection = ViewBindings.findChildViewById(rootView, id);
            if (buttonSelectSection == null) {
                break missingId;
            }

            id = R.id.circularProgress;
            RingProgressBar circularProgress = ViewBindings.findChildViewById(rootView, id);
            if (circularProgress == null) {
                break missingId;
            }

            id = R.id.constraintLayoutContentMyAudio;
            LinearLayout constraintLayoutContentMyAudio = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayoutContentMyAudio == null) {
                break missingId;
            }

            id = R.id.download;
            LinearLayout download = ViewBindings.findChildViewById(rootView, id);
            if (download == null) {
                break missingId;
            }

            id = R.id.imageViewPlayPauseMyAudioItem;
            ImageView imageViewPlayPauseMyAudioItem = ViewBindings.findChildViewById(rootView, id);
            if (imageViewPlayPauseMyAudioItem == null) {
                break missingId;
            }

            // maillay is not searched for among the children; the root is cast and reused. The
            // cast throws ClassCastException before textViewFileNameMyAudioItem is looked up if
            // the root is not a CardView.
            CardView maillay = (CardView) rootView;

            id = R.id.textViewFileNameMyAudioItem;
            TextView textViewFileNameMyAudioItem = ViewBindings.findChildViewById(rootView, id);
            if (textViewFileNameMyAudioItem == null) {
                break missingId;
            }

            return new ItemAudiofileBinding((CardView) rootView, buttonSelectSection, circularProgress,
                    constraintLayoutContentMyAudio, download, imageViewPlayPauseMyAudioItem, maillay,
                    textViewFileNameMyAudioItem);
        }
        // getResourceName converts the id left by the failed step into its resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
