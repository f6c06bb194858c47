/*
 * Shows a list of LanguageItem rows, each with a checkmark for its selected state, and after any
 * tap exactly one item is selected. onCreateViewHolder inflates a row into a LanguageHolder,
 * onBindViewHolder passes it to bindItem, and a tap on a row runs onLanguageClick. That method
 * rewrites the selected flags in the shared items list, tells a hosting LanguageActivity, and then
 * redraws every row.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Iterator;

import app.res.LayoutIds;
import app.res.ResourceIds;

import language.LanguageItem;

import video.videoly.activity.LanguageActivity;
import video.videoly.utils.AppSettings;

public class LanguageAdapter extends RecyclerView.Adapter {

    /**
     * Holds LanguageItem objects, cast on each read. Selection state lives on the items
     * themselves, so taps change the passed-in list in place.
     */
    ArrayList items;
    Context context;
    FirebaseAnalytics analytics;
    AppSettings prefs;

    public LanguageAdapter(Context context, ArrayList items, OnLanguageSelectedListener onLanguageSelectedListener) {
        this.context = context;
        this.items = items;
        prefs = AppSettings.getInstance(context);
        analytics = FirebaseAnalytics.getInstance(context);
    }

    public interface OnLanguageSelectedListener {
    }

    public static class LanguageHolder extends RecyclerView.ViewHolder {
        public TextView nativeName;
        public TextView englishName;
        ImageView checkmark;
        LinearLayout container;
        ImageView flag;
        ConstraintLayout root;

        /**
         * Looks up each row view once by id, so binding only has to set values.
         */
        public LanguageHolder(View v) {
            super(v);
            nativeName = v.findViewById(ResourceIds.nativeNameText);
            englishName = v.findViewById(ResourceIds.englishNameText);
            container = v.findViewById(ResourceIds.languageContainer);
            flag = v.findViewById(ResourceIds.flagImage);
            checkmark = v.findViewById(ResourceIds.checkmark);
            root = v.findViewById(ResourceIds.languageRoot);
        }
    }

    public void bindItem(LanguageHolder holder, int pos) {
        LanguageItem item = (LanguageItem) items.get(pos);

        // A local name that is empty or the literal text "null" counts as missing. The English
        // name then goes in the main text, and the second line is hidden with INVISIBLE, which
        // keeps its space in the layout.
        if (item.getLocalName().isEmpty() || item.getLocalName().equals("null")) {
            holder.nativeName.setText(item.getName());
            holder.englishName.setVisibility(View.INVISIBLE);
        } else {
            holder.englishName.setVisibility(View.VISIBLE);
            holder.nativeName.setText(item.getLocalName());
        }
        // Set in both cases, so a recycled row never keeps text from an earlier item.
        holder.englishName.setText(item.getName());

        holder.checkmark.setSelected(item.isSelected());

        String flagIconName = item.getFlagIcon();
        if (flagIconName != null && !flagIconName.isEmpty()) {
            // Looks up a drawable by the item's flag name in this app's package. getIdentifier
            // returns 0 when no such drawable exists, and the flag is then hidden below.
            int drawableId = context.getResources().getIdentifier(
                    flagIconName,
                    "drawable",
                    context.getPackageName()
            );

            if (drawableId != 0) {
                holder.flag.setImageResource(drawableId);
                holder.flag.setVisibility(View.VISIBLE);
            } else {
                holder.flag.setVisibility(View.GONE);
            }
        } else {
            holder.flag.setVisibility(View.GONE);
        }

        // The lambda captures this bind's item, so each rebind installs a listener for the row's
        // current item.
        holder.root.setOnClickListener(view -> onLanguageClick(item, view));
    }


    private void onLanguageClick(LanguageItem languageItem, View view) {
        // Clear every selection, then select the clicked language
        Iterator it = items.iterator();
        while (it.hasNext()) ((LanguageItem) it.next()).setSelected(false);
        LanguageItem item = languageItem;
        item.setSelected(true);

        // Only a hosting LanguageActivity is told, and the selection flags are already updated
        // when it is called.
        if (context instanceof LanguageActivity) {
            ((LanguageActivity) context).onLanguageChanged();
        }

        // Redraws every row because the previously selected row, wherever it is, must lose its
        // checkmark.
        notifyDataSetChanged();
    }

    @Override
    public LanguageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.languageItem, parent, false);
        return new LanguageHolder(inflate);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((LanguageHolder) holder, position);
    }
}
