/*
 * Shows a list of prompt strings, one row each, with the text in the tvLanguage field. The item
 * layout shares the view ids used by the language list. Tapping a row rebinds the list but changes
 * no data.
 */
package video.videoly.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

import video.videoly.R;
import video.videoly.utils.Settings;

public class PromptAdapter extends RecyclerView.Adapter<PromptAdapter.ViewHolder> {
    /**
     * The constructor replaces this empty list with the caller's list reference.
     */
    List<String> languageItem=new ArrayList<>();
    Context context;

    Settings settings;
    FirebaseAnalytics mFirebaseAnalytics;

    public PromptAdapter(Context context, List<String> languageItem) {
        this.context = context;
        this.languageItem=languageItem;
        settings = Settings.getInstance(context);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        public TextView tvLanguage,tvlanEnglish;
        LinearLayout ll_language;


        public ViewHolder(View itemView) {
            super(itemView);
            tvLanguage = itemView.findViewById(R.id.tvLanguage);
            tvlanEnglish = itemView.findViewById(R.id.tvlanEnglish);
            ll_language=itemView.findViewById(R.id.ll_language);

        }

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_prompt, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String item = languageItem.get(position);

        // Only the main text is set. The second text view keeps whatever the layout or an earlier
        // bind gave it.
        holder.tvLanguage.setText(item);
        holder.ll_language.setOnClickListener(v -> {
            // The click only refreshes every row. No selection state exists here, so the rows
            // redraw unchanged.
            notifyDataSetChanged();
        });

    }


    @Override
    public int getItemCount() {
        return languageItem.size();
    }

}
