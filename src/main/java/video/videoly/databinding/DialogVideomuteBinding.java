/*
 * Gives typed access to the dialog_videomute layout: a LinearLayout root with three button
 * containers, three size labels and a title. The labels and the title use the custom bold text
 * type. inflate builds the tree and bind resolves seven children by ID in a fixed order. The
 * private constructor stores them in final fields. No binding is created with a child missing;
 * bind throws instead.
 */
package video.videoly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import video.videoly.R;
import video.videoly.utils.TextViewCustomBold;

public final class DialogVideomuteBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout buttonHigh;

    /**
     * Unlike buttonHigh and buttonMedium, which are FrameLayouts, this one is a LinearLayout. Code
     * that treats the three buttons alike can rely only on their shared ViewGroup type.
     */
    @NonNull
    public final LinearLayout buttonLow;

    @NonNull
    public final FrameLayout buttonMedium;

    /**
     * The three size fields and the three button fields are independent references; this class
     * sets up no link between a label and its button.
     */
    @NonNull
    public final TextViewCustomBold sizeHigh;

    @NonNull
    public final TextViewCustomBold sizeLow;

    @NonNull
    public final TextViewCustomBold sizeMedium;

    @NonNull
    public final TextViewCustomBold txtDialogtitle;

    private DialogVideomuteBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout buttonHigh,
            @NonNull LinearLayout buttonLow, @NonNull FrameLayout buttonMedium,
            @NonNull TextViewCustomBold sizeHigh, @NonNull TextViewCustomBold sizeLow,
            @NonNull TextViewCustomBold sizeMedium, @NonNull TextViewCustomBold txtDialogtitle) {
        this.rootView = rootView;
        this.buttonHigh = buttonHigh;
        this.buttonLow = buttonLow;
        this.buttonMedium = buttonMedium;
        this.sizeHigh = sizeHigh;
        this.sizeLow = sizeLow;
        this.sizeMedium = sizeMedium;
        this.txtDialogtitle = txtDialogtitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogVideomuteBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching, so the caller decides where the root
        // goes, for example as a dialog's content.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogVideomuteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params during inflation; addView below does the
        // attaching, so a null parent combined with attachToParent true fails with
        // NullPointerException.
        View root = inflater.inflate(R.layout.dialog_videomute, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogVideomuteBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first one missing is reported by ID.
        int id;
        // Any failed lookup breaks out of the labelled block with id still set to that lookup's
        // ID, so the single throw after the block serves all seven checks.
        missingId: {
            id = R.id.button_high;
            FrameLayout buttonHigh = ViewBindings.findChildViewById(rootView, id);
            if (buttonHigh == null) {
                break missingId;
            }

            id = R.id.button_low;
            // The generic result of findChildViewById takes the declared type, so a view with this
            // ID but of another class fails with ClassCastException on assignment rather than
            // being reported as missing.
            LinearLayout buttonLow = ViewBindings.findChildViewById(rootView, id);
            if (buttonLow == null) {
                break missingId;
            }

            id = R.id.button_medium;
            FrameLayout buttonMedium = ViewBindings.findChildViewById(rootView, id);
            if (buttonMedium == null) {
                break missingId;
            }

            id = R.id.size_high;
            TextViewCustomBold sizeHigh = ViewBindings.findChildViewById(rootView, id);
            if (sizeHigh == null) {
                break missingId;
            }

            id = R.id.size_low;
            TextViewCustomBold sizeLow = ViewBindings.findChildViewById(rootView, id);
            if (sizeLow == null) {
                break missingId;
            }

            id = R.id.size_medium;
            TextViewCustomBold sizeMedium = ViewBindings.findChildViewById(rootView, id);
            if (sizeMedium == null) {
                break missingId;
            }

            id = R.id.txt_dialogtitle;
            TextViewCustomBold txtDialogtitle = ViewBindings.findChildViewById(rootView, id);
            if (txtDialogtitle == null) {
                break missingId;
            }

            // The cast requires the layout root to be a LinearLayout; otherwise ClassCastException
            // is thrown after every child has been found.
            return new DialogVideomuteBinding((LinearLayout) rootView, buttonHigh, buttonLow,
                    buttonMedium, sizeHigh, sizeLow, sizeMedium, txtDialogtitle);
        }
        // Example: if size_low is absent, the button lookups and size_high pass, the fifth check
        // breaks, and the message carries the resource name of R.id.size_low.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
