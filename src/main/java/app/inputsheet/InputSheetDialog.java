/*
 * Shows a bottom sheet with a form-field list from a supplied adapter, a close button, a hint text
 * and a primary action text. newInstance stores the input type and three flags in the arguments
 * bundle and keeps the adapter and listener in fields. onCreateView reads the bundle back,
 * inflates the layout and applies state through setInputState and updatePrimaryAlpha. Back and the
 * close button report onSubmit and pause the adapter's playback, while the primary text reports
 * onOptionSelected only while inputChangedByUser is true. Both state setters rewrite the arguments
 * bundle, which onCreateView reads.
 */
package app.inputsheet;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import video.videoly.editfields.FormFieldAdapter;
import app.res.ResourceIds;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.StringIds;

public class InputSheetDialog extends BottomSheetDialogFragment {
    public static int REQUEST_CODE_PRIMARY = 1010;
    public static int REQUEST_CODE_SECONDARY = 1001;
    /**
     * The adapter and listener go into fields, not the bundle, so only the four primitive values
     * are carried in the arguments.
     */
    public static InputSheetDialog newInstance(int inputType, FormFieldAdapter formFieldAdapter, boolean firstTime, boolean isPhoto, boolean inputChangedByUser, SheetListener submitListener) {
        InputSheetDialog inputSheetDialog = new InputSheetDialog();
        Bundle args = new Bundle();
        args.putInt("inputType", inputType);
        args.putBoolean("isFirstTime", firstTime);
        args.putBoolean("isInputChangedByUser", inputChangedByUser);
        args.putBoolean("isPhoto", isPhoto);
        inputSheetDialog.setArguments(args);

        inputSheetDialog.adapter = formFieldAdapter;
        inputSheetDialog.listener = submitListener;
        return inputSheetDialog;
    }

    public FormFieldAdapter adapter;
    ImageView closeButton;
    Context context;
    TextView hintText;
    int inputType = 0;
    private SheetListener listener;

    long openedTime = 0L;
    TextView primaryText;
    RecyclerView recyclerView;
    boolean firstTime = false;
    boolean isPhoto = false;
    boolean inputChangedByUser = true;

    /**
     * Only the back key on release is handled, so the press-down is passed on and one press
     * reports once. The release is consumed even when there is no listener, so the default back
     * handling never runs for it.
     */
    private boolean onKeyBack(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        if(keyCode != KeyEvent.KEYCODE_BACK || keyEvent.getAction() != KeyEvent.ACTION_UP){
            return false;
        }
        if(listener != null){
            listener.onSubmit(firstTime);
            adapter.pausePlayback();
        }

        return true;
    }

    /**
     * Same reporting as the back key, but any exception from the listener or adapter is caught and
     * printed instead of propagating.
     */
    private void onCloseClick(View view) {
        try {
            if(listener != null) {
                listener.onSubmit(firstTime);
                adapter.pausePlayback();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Taps are ignored while inputChangedByUser is false, the state that updatePrimaryAlpha shows
     * at half opacity.
     */
    private void onPrimaryClick(View view) {
        if(!inputChangedByUser || listener == null) {
            return;
        }
        listener.onOptionSelected(inputType, firstTime);
    }

    /**
     * The field is updated before anything that can throw, so a failure such as primaryText still
     * being null before onCreateView is printed and the stored flag remains changed.
     */
    public void updatePrimaryAlpha(boolean inputChangedByUser) {
        try {
            this.inputChangedByUser = inputChangedByUser;
            Bundle arguments = new Bundle();
            arguments.putInt("inputType", this.inputType);
            arguments.putBoolean("isFirstTime", this.firstTime);
            arguments.putBoolean("isInputChangedByUser", inputChangedByUser);
            arguments.putBoolean("isPhoto", this.isPhoto);
            setArguments(arguments);
            if (inputChangedByUser) {
                this.primaryText.setAlpha(1.0f);
            } else {
                this.primaryText.setAlpha(0.5f);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The bundle keeps the stored inputChangedByUser field; the parameter of that name only
     * chooses the label. Exceptions are not caught here, so hintText and primaryText must already
     * be bound.
     */
    public void setInputState(int inputType, boolean firstTime, boolean inputChangedByUser) {
        this.firstTime = firstTime;
        this.inputType = inputType;

        Bundle bundle = new Bundle();
        bundle.putInt("inputType", inputType);
        bundle.putBoolean("isFirstTime", firstTime);
        bundle.putBoolean("isInputChangedByUser", this.inputChangedByUser);
        bundle.putBoolean("isPhoto", this.isPhoto);
        setArguments(bundle);

        // Example: firstTime true, isPhoto false and a false parameter set primaryAction; with
        // inputType 2 the hint then becomes inputTypeTwoHint and that label stays.
        if(firstTime && !this.isPhoto && !inputChangedByUser) {
            this.primaryText.setText(StringIds.primaryAction);
        } else {
            if(firstTime && this.isPhoto && !inputChangedByUser) {
                this.primaryText.setText(StringIds.primaryActionPhoto);
            }
        }
        // Type 0 clears the hint and resets the label by isPhoto regardless of the flags above;
        // types 1 to 3 only set a hint, and any other value leaves both texts unchanged.
        switch (inputType) {
            case 0:
                hintText.setText("");
                if (!this.isPhoto) {
                    primaryText.setText(StringIds.primaryAction);
                } else {
                    primaryText.setText(StringIds.primaryActionPhoto);
                }
                break;
            case 1:
                hintText.setText(StringIds.inputTypeOneHint);
                break;
            case 2:
                hintText.setText(StringIds.inputTypeTwoHint);
                break;
            case 3:
                hintText.setText(StringIds.inputTypeThreeHint);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view;
        if (getArguments() != null) {
            inputType = getArguments().getInt("inputType");
            firstTime = getArguments().getBoolean("isFirstTime");
            inputChangedByUser = getArguments().getBoolean("isInputChangedByUser");
            isPhoto = getArguments().getBoolean("isPhoto");

        }
        View inflate = layoutInflater.inflate(LayoutIds.inputSheet, viewGroup, false);

        ImageView imageView = (ImageView) inflate.findViewById(ResourceIds.closeButton);
        this.closeButton = imageView;
        imageView.setOnClickListener(v -> onCloseClick(v));

        this.recyclerView = (RecyclerView) inflate.findViewById(ResourceIds.recyclerView);
        this.recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        TextView textView = (TextView) inflate.findViewById(ResourceIds.primaryText);
        this.primaryText = textView;
        textView.setOnClickListener(v -> onPrimaryClick(v));
        this.openedTime = System.currentTimeMillis();
        // The adapter is attached only when one was supplied; either branch returns the same
        // inflated view.
        if (this.adapter != null) {
            this.recyclerView.setAdapter(this.adapter);
            view = inflate;
        } else {
            view = inflate;
        }
        // When not first time, the label is chosen by isPhoto here; when first time it keeps the
        // layout's text unless setInputState changes it.
        if (!this.firstTime && !this.isPhoto) {
            this.primaryText.setText(StringIds.primaryAction);
        } else if (!this.firstTime && this.isPhoto) {
            this.primaryText.setText(StringIds.primaryActionPhoto);
        }
        // hintText must be bound before setInputState, which writes to it.
        this.hintText = (TextView) inflate.findViewById(ResourceIds.hintText);


        // Passing true skips the first-time label branch in setInputState; the stored flag is then
        // applied as alpha by updatePrimaryAlpha.
        setInputState(this.inputType, this.firstTime,true);
        updatePrimaryAlpha(this.inputChangedByUser);


        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }

        View view = getView();
        if (view != null) {
            BottomSheetBehavior behavior = BottomSheetBehavior.from((View) view.getParent());
            behavior.setState(3);
            behavior.setDraggable(false);
        }

        final Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setLayout(-1, -2);
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(bundle);

        dialog.setOnShowListener(dialogInterface -> {
            BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialogInterface;

            FrameLayout bottomSheet = (FrameLayout) bottomSheetDialog.findViewById(ResourceIds.bottomSheet);

            if (bottomSheet != null) {
                bottomSheet.setBackground(null);
            }
        });
        dialog.setOnKeyListener((dialogInterface, keyCode, keyEvent) -> onKeyBack(dialogInterface, keyCode, keyEvent));


        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * onOptionSelected comes from the primary text; onSubmit comes from the close button or the
     * back key.
     */
    public interface SheetListener {

        void onOptionSelected(int inputType, boolean firstTime);
        void onSubmit(boolean firstTime);
    }
}
