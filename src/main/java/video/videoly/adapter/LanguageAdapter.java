/*
 * Lists languages as selectable chips and changes each item's selected flag on tap. At most three
 * languages can be selected together. The "ALL" entry excludes all others: picking it clears every
 * other language, and picking any language clears "ALL". Selection lives in the caller's
 * LanguageModel objects, so the caller reads the result from its own list.
 */
package video.videoly.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import video.videoly.R;
import video.videoly.model.LanguageModel;
import video.videoly.utils.Settings;

public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.ViewHolder> {
    ArrayList<LanguageModel> languageItem=new ArrayList<>();
    Context context;

    Settings settings;
    FirebaseAnalytics mFirebaseAnalytics;

    public LanguageAdapter(Context context, ArrayList<LanguageModel> languageItem) {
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

    public LanguageAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_language, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LanguageModel item = languageItem.get(position);

        // A native name that is empty or the literal string "null" counts as missing. The English
        // name then becomes the main text and the second line is hidden but keeps its space.
        if(!item.getLName().equals("") && !item.getLName().equals("null")){
            holder.tvlanEnglish.setVisibility(View.VISIBLE);
            holder.tvLanguage.setText(item.getLName());

        }else{
            holder.tvLanguage.setText(item.getName());
            holder.tvlanEnglish.setVisibility(View.INVISIBLE);
        }

        holder.tvlanEnglish.setText(item.getName());

        // Selected chips get the filled background with white text. Others get the light
        // background with black text.
        if(item.isSelected()){
            holder.ll_language.setBackground(context.getResources().getDrawable(R.drawable.btn_cornerborderwithfill));
            holder.tvLanguage.setTextColor(Color.WHITE);
            holder.tvlanEnglish.setTextColor(context.getResources().getColor(R.color.light_white));
        }else{
            holder.ll_language.setBackground(context.getResources().getDrawable(R.drawable.btn_cornerborderwithfill_light_white));
            holder.tvLanguage.setTextColor(Color.BLACK);
            holder.tvlanEnglish.setTextColor(context.getResources().getColor(R.color.grey_8b8b8b));
        }

        holder.ll_language.setOnClickListener(v -> {
            // Deselecting, or toggling "ALL", skips the limit check, so these taps always go
            // through.
            if(item.isSelected()||(item.getName().equals("ALL"))) {
                item.setSelected(!item.isSelected());
            }else{
                // Counts the selected items in the whole list. With three already selected, a tap
                // on a fourth shows the toast and changes nothing.
                int s=0;
                for(LanguageModel activeItem : languageItem){
                    if(activeItem.isSelected()){
                        s++;
                    }
                }
                if(s==3) {
                    Toast.makeText(context, "You can select max 3 language", Toast.LENGTH_SHORT).show();
                    return;
                }
                item.setSelected(!item.isSelected());
            }

            // Clears the other side of the choice. After "ALL" is toggled every other language is
            // off, and after any other language is toggled "ALL" is off.
            if(item.getName().equals("ALL")){
                for(LanguageModel activeItem : languageItem){
                    if(!activeItem.getName().equals("ALL") ){
                        activeItem.setSelected(false);
                    }
                }
            }else{
                for(LanguageModel activeItem : languageItem){
                    if(activeItem.getName().equals("ALL")){
                        activeItem.setSelected(false);
                    }
                }
            }
            // Every row is rebound, because one tap can change the flags on many items.
            notifyDataSetChanged();
        });

    }


    @Override
    public int getItemCount() {
        return languageItem.size();
    }

}
