/*
 * Builds a single-choice list of the category tab names read from MyApp.categoryTabs, with the row
 * at the passed position marked as current. A tap hands the row index to the listener, if one is
 * set, and then closes the sheet. The row index matches the tab's index in categoryTabs.
 */
package app.preview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;

import app.model.TabItem;
import video.videoly.videolycommonad.videolylaservices.MyApp;

/**
 * Lists the category tabs by name; a pick is handed to the listener and closes the sheet.
 */
public class CategoriesBottomSheet extends BottomSheetDialogFragment {

    public interface OnCategorySelectedListener {
        void onCategorySelected(int position);
    }

    private OnCategorySelectedListener listener;

    /**
     * The current tab index is stored in the arguments under pos, so that row is checked when the
     * list is built.
     */
    public static CategoriesBottomSheet newInstance(int currentPosition) {
        CategoriesBottomSheet sheet = new CategoriesBottomSheet();
        Bundle args = new Bundle();
        args.putInt("pos", currentPosition);
        sheet.setArguments(args);
        return sheet;
    }

    public void setOnCategorySelectedListener(OnCategorySelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ArrayList<String> names = new ArrayList<>();
        // With no category tabs loaded, the sheet opens as an empty list.
        if (MyApp.getInstance().categoryTabs != null) {
            for (Object tab : MyApp.getInstance().categoryTabs) {
                // categoryTabs is read as a raw list, so each entry is cast to TabItem; rows
                // follow list order, so row i is tab i.
                names.add(((TabItem) tab).getName());
            }
        }
        ListView list = new ListView(requireContext());
        // The activated row layout shows the single-choice check as a highlighted row.
        list.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_activated_1, names));
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        if (getArguments() != null) {
            // A missing pos key marks the first row, because 0 is the default.
            list.setItemChecked(getArguments().getInt("pos", 0), true);
        }
        list.setOnItemClickListener((parent, view, position, id) -> {
            // The sheet closes on every pick, even when no listener is set.
            if (listener != null) listener.onCategorySelected(position);
            dismiss();
        });
        return list;
    }
}
