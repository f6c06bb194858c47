/*
 * Shows a bottom sheet that cannot be dismissed and opens fully expanded, listing a
 * caller-supplied FormFieldAdapter. A header text is chosen by an input-type code, and there is a
 * close button and a primary button labelled RENDER or DONE. Its state lives in fields that each
 * update also copies into the fragment arguments, which onCreateView reads back. The close button
 * and the back key report onConfirm to the ResultListener and pause the adapter's playback. The
 * primary button reports onTypeSelected only while input is enabled. The label and enable methods
 * write to views, so they belong after onCreateView.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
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

public class InputSheetDialog extends BottomSheetDialogFragment {

    /**
     * Section code: 0 blanks the header and resets the button label; 1, 2 and 3 select the photo,
     * text and audio headers.
     */
    int inputType = 0;
    long openTime = 0;
    public static int RESULT_DONE = 1001;
    public static int RESULT_RENDER = 1010;
    Context context;
    private InputSheetDialog.ResultListener listener;

    ImageView closeButton;
    RecyclerView recyclerView;
    public FormFieldAdapter adapter;
    TextView primaryButton;
    TextView headerText;
    boolean isFirstTime = false;
    /**
     * Chooses DONE instead of RENDER as the primary button label.
     */
    boolean isPhoto = false;
    /**
     * Gates the primary button: while false, clicks do nothing and the button is drawn at half
     * opacity.
     */
    boolean inputChangedByUser = true;

    /**
     * Clears the sheet container's own background so only the inflated layout draws; the null
     * check covers a dialog without that container.
     */
    private static void clearBackground(DialogInterface dialogInterface) {
        View bottomSheet = (FrameLayout) ((BottomSheetDialog) dialogInterface).findViewById(ResourceIds.bottomSheet);
        if (bottomSheet != null) {
            bottomSheet.setBackground(null);
        }
    }

    /**
     * Consumes only the key release, so one back press confirms once; the press itself returns
     * false. True is returned even with no listener, so the dialog's default back handling never
     * sees the release.
     */
    private boolean handleBackKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {

            if (listener != null) {
                listener.onConfirm(isFirstTime);
                adapter.pausePlayback();
            }
            return true;
        }
        return false;
    }

    /**
     * Same confirm path as the back key, but any exception from the listener or adapter is printed
     * and swallowed.
     */
    private void onConfirmClick(View view) {
        try {
            if (listener != null) {
                listener.onConfirm(isFirstTime);
                adapter.pausePlayback();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Nothing is reported while input is disabled.
     */
    private void onActionButtonClick(View view) {
        if (inputChangedByUser) {
            if (listener != null)
                listener.onTypeSelected(inputType, isFirstTime);
        }
    }

    /**
     * The four flags go into the arguments so onCreateView can restore them. The adapter and
     * listener are kept only in fields, so a fragment built from its arguments alone has neither.
     */
    public static InputSheetDialog newInstance(int inputType, FormFieldAdapter itemAdapter, boolean isFirstTime, boolean isPhoto, boolean canOperate, InputSheetDialog.ResultListener resultListener) {
        InputSheetDialog itemScreen = new InputSheetDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("inputType", inputType);
        bundle.putBoolean("isFirstTime", isFirstTime);
        bundle.putBoolean("isInputChangedByUser", canOperate);
        bundle.putBoolean("isPhoto", isPhoto);
        itemScreen.setArguments(bundle);
        itemScreen.adapter = itemAdapter;
        itemScreen.listener = resultListener;
        return itemScreen;
    }

    /**
     * Rewrites the whole arguments bundle, not just this flag, so a rebuilt view restores every
     * current value. The opacity change sits inside the try, so a call before the view exists
     * still stores the values and prints the resulting exception.
     */
    public void setInputChangedByUser(boolean changed) {
        try {
            inputChangedByUser = changed;
            Bundle bundle = new Bundle();
            bundle.putInt("inputType", inputType);
            bundle.putBoolean("isFirstTime", isFirstTime);
            bundle.putBoolean("isInputChangedByUser", inputChangedByUser);
            bundle.putBoolean("isPhoto", isPhoto);
            setArguments(bundle);

            if (changed) primaryButton.setAlpha(1f);
            else primaryButton.setAlpha(0.5f);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Has no try, so for types 0 to 3 it needs headerText from onCreateView. The first block fires
     * only on a first pick with skipMaskTrigger false, and case 0 sets the label again anyway.
     * Example: type 2, firstPicture true, isPhoto false, skipMaskTrigger false gives the button
     * RENDER and the header Add Texts. Codes outside 0 to 3 leave the header unchanged.
     */
    public void updateLabels(int inputType, boolean firstPicture, boolean skipMaskTrigger) {
        isFirstTime = firstPicture;
        this.inputType = inputType;
        Bundle bundle = new Bundle();
        bundle.putInt("inputType", inputType);
        bundle.putBoolean("isFirstTime", isFirstTime);
        bundle.putBoolean("isInputChangedByUser", inputChangedByUser);
        bundle.putBoolean("isPhoto", isPhoto);
        setArguments(bundle);


        if (firstPicture && !isPhoto && !skipMaskTrigger) {
            primaryButton.setText("RENDER");
        } else if (firstPicture && isPhoto && !skipMaskTrigger) {
            primaryButton.setText("DONE");
        }


        switch (inputType) {
            case 0:
                headerText.setText("");
                if (!isPhoto) {
                    primaryButton.setText("RENDER");
                } else {
                    primaryButton.setText("DONE");
                }
                break;

            case 1:
                headerText.setText("Add Photos");
                break;

            case 2:
                headerText.setText("Add Texts");
                break;

            case 3:
                headerText.setText("Add Audio");
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Restores the values written by newInstance or a later update. With no arguments the
        // field defaults stay: type 0, not a first pick, not a photo, input enabled.
        if (getArguments() != null) {
            inputType = getArguments().getInt("inputType");
            isFirstTime = getArguments().getBoolean("isFirstTime");
            inputChangedByUser = getArguments().getBoolean("isInputChangedByUser");
            isPhoto = getArguments().getBoolean("isPhoto");
        }


        View view = inflater.inflate(LayoutIds.inputSheet, container, false);


        closeButton = (ImageView) view.findViewById(ResourceIds.closeButton);
        closeButton.setOnClickListener(gs -> onConfirmClick(gs));

        recyclerView = (RecyclerView) view.findViewById(ResourceIds.itemList);
        // Tells the RecyclerView that adapter changes do not alter its own size, so it can skip
        // re-measuring itself.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(horizontalLayoutManager);

        primaryButton = (TextView) view.findViewById(ResourceIds.actionButton);
        primaryButton.setOnClickListener(gs -> onActionButtonClick(gs));

        openTime = System.currentTimeMillis();
        // When newInstance got a null adapter, the list is left without one.
        if (this.adapter != null)
            recyclerView.setAdapter(adapter);

        // Covers the case that isn't a first pick, which updateLabels skips because it is called
        // with skipMaskTrigger true. For type 0 the switch there relabels anyway.
        if (!isFirstTime && !isPhoto) {
            primaryButton.setText("RENDER");
        } else if (!isFirstTime && isPhoto) {
            primaryButton.setText("DONE");
        }
        // Must be looked up before updateLabels, which writes to it.
        headerText = (TextView) view.findViewById(ResourceIds.headerText);
        updateLabels(inputType, isFirstTime, true);
        // Reapplies the stored enable flag so the button's opacity matches it and the arguments
        // are rewritten once more.
        setInputChangedByUser(inputChangedByUser);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs only once the dialog has a window, since both the sheet behavior and the window
        // layout depend on it.
        if (getDialog() != null && getDialog().getWindow() != null) {
            View view = getView();
            if (view != null) {
                View parent = (View) view.getParent();
                // The fragment's view sits inside the sheet container, and that container carries
                // the BottomSheetBehavior.
                BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(parent);
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

                // With dragging off, the sheet cannot be swiped down, so it closes only through
                // the listener's handling.
                bottomSheetBehavior.setDraggable(false);
            }

            Window window = getDialog().getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // -1 is MATCH_PARENT for the width and -2 is WRAP_CONTENT for the height.
            window.setLayout(-1, -2);
        }
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;

        // The sheet container exists only once the dialog is shown, so its background is cleared
        // here rather than at creation.
        bottomSheetDialog.setOnShowListener(dialogInterface -> clearBackground(dialogInterface));


        // Routes the back key to the listener instead of the dialog's default cancel.
        bottomSheetDialog.setOnKeyListener((dialogInterface, keyCode, keyEvent) -> handleBackKey(dialogInterface, keyCode, keyEvent));


        // Together with the key listener, neither back nor a tap outside dismisses the sheet.
        bottomSheetDialog.setCancelable(false);
        bottomSheetDialog.setCanceledOnTouchOutside(false);


        return bottomSheetDialog;
    }

    /**
     * onConfirm comes from the close button and from releasing the back key; onTypeSelected comes
     * from the primary button. Both receive the current first-pick flag.
     */
    public interface ResultListener {
        void onConfirm(boolean isFirstPick);

        void onTypeSelected(int type, boolean isFirstPick);

    }
}
