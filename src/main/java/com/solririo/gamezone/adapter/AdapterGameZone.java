/*
 * Fills a home-screen list of sections, each an Item whose type string picks its row: "slider"
 * rows hold an AdapterGameSlider, "vertical" rows a grid of AdapterGameItem, and other types a
 * horizontal AdapterGameItem list. View types 13, 14 and 15 map to three holder classes. A section
 * whose data is null, empty or throws is collapsed to zero height by hideItemView, which saves the
 * original height in a view tag; showItemView restores it at the start of every bind because
 * holders are reused across sections. Each section's see-all button opens MoreGamesActivity with
 * that section's list, count and name.
 */
package com.solririo.gamezone.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solririo.gamezone.activity.MoreGamesActivity;
import com.solririo.gamezone.model.Item;
import com.solririo.gamezone.model.Item_game_details;
import com.safedk.android.utils.Logger;
import com.smarteist.autoimageslider.SliderView;

import java.util.ArrayList;

import video.videoly.R;

public class AdapterGameZone extends RecyclerView.Adapter  {
    private final Context context;
    /**
     * Overwritten on every slider bind, so a click handler must not read this field; the slider
     * branch copies it into a local first.
     */
    ArrayList<Item_game_details> jsonHomePageDetail = new ArrayList<>();
    /**
     * Section list held by reference; it must be non-null, since getItemCount and every bind read
     * it directly.
     */
    private final ArrayList<Item> items;
    boolean isRewardEarn = false;

    public AdapterGameZone(Context context, ArrayList<Item> items) {
        this.context     = context;
        this.items  = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a view type other than 13, 14 or 15, which getItemViewType never
        // returns.
        RecyclerView.ViewHolder viewHolder = null;
        View v1;
        switch (viewType) {


            case 13:
                v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.gp_slider_item_adapter, parent, false);
                return new SliderViewHolder(v1);
            case 14:
                v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.gp_templates_adapter, parent, false);
                return new ListViewHolder(v1);
            // Same layout as the vertical section; only the holder class and the layout manager
            // set during binding differ.
            case 15:
                v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.gp_templates_adapter, parent, false);
                return new HorizontalListViewHolder(v1);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, int position) {
        // Runs before the type check because a reused holder may still be collapsed from an empty
        // section it showed earlier.
        showItemView(holder);

        // Binding checks the same type strings as getItemViewType, so each cast matches the holder
        // created for that type. A type other than the three known ones gets a HorizontalListViewHolder and
        // is bound as a horizontal list.
        if (items.get(position).getType().equals("slider")) {

            final SliderViewHolder sliderViewHolder = (SliderViewHolder) holder;
            // Hidden until the section is known to have entries.
            sliderViewHolder.cv_slider.setVisibility(View.GONE);
            jsonHomePageDetail = new ArrayList<>();
            try {
                // If getData throws, the empty list assigned just above stays in place, so the
                // size check below collapses the row a second time; hideItemView keeps the first
                // saved height, so the original height is not lost.
                jsonHomePageDetail = items.get(position).getData();
            }catch (Exception e){
                hideItemView(holder);
            }
            if (jsonHomePageDetail != null && jsonHomePageDetail.size() > 0) {
                sliderViewHolder.cv_slider.setVisibility(View.VISIBLE);
                // A null or empty name hides the section title.
                if (items.get(position).getName() != null && !items.get(position).getName().equals("")) {
                    sliderViewHolder.tv_item_name.setVisibility(View.VISIBLE);
                    sliderViewHolder.tv_item_name.setText(items.get(position).getName());
                } else {
                    sliderViewHolder.tv_item_name.setVisibility(View.GONE);
                }

                // With a single entry there is nothing to cycle through, so the see-all button is
                // hidden and auto-cycling is stopped.
                if (jsonHomePageDetail.size() == 1) {
                    sliderViewHolder.iv_see_all.setVisibility(View.GONE);

                    AdapterGameSlider sliderAdapter = new AdapterGameSlider(context, jsonHomePageDetail);

                    sliderViewHolder.slider_images.setSliderAdapter(sliderAdapter,false);
                    sliderViewHolder.slider_images.stopAutoCycle();
                } else {
                    sliderViewHolder.iv_see_all.setVisibility(View.VISIBLE);

                    AdapterGameSlider sliderAdapter = new AdapterGameSlider(context, jsonHomePageDetail);

                    // With two or more entries the slider cycles on its own, with the scroll time
                    // set to 4 seconds.
                    sliderViewHolder.slider_images.setSliderAdapter(sliderAdapter);
                    sliderViewHolder.slider_images.startAutoCycle();
                    sliderViewHolder.slider_images.setAutoCycleDirection(2);
                    sliderViewHolder.slider_images.setScrollTimeInSec(4);
                }


                // Copied into a final local so the click handler keeps this row's list even after
                // later binds replace the field.
                final ArrayList<Item_game_details> sliderList = jsonHomePageDetail;
                sliderViewHolder.iv_see_all.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Count and title are read from items when the button is tapped, using the
                        // position captured at bind time.
                        safeStartActivity(
                                context, new Intent(context, MoreGamesActivity.class)
                                        .putExtra("listItem", sliderList)
                                        .putExtra("count", items.get(position).getCount())
                                        .putExtra("title", items.get(position).getName())
                        );


                    }
                });

            } else {
                hideItemView(holder);
            }

        } else if (items.get(position).getType().equals("vertical")) {

            ListViewHolder verticalHolder = (ListViewHolder) holder;
            ArrayList<Item_game_details> verticalList = new ArrayList<>();
            try {
                verticalList = items.get(position).getData();
            } catch (Exception e) {
                hideItemView(holder);
            }

            if (verticalList != null && verticalList.size() > 0) {
                if (items.get(position).getName() != null && !items.get(position).getName().equals("")) {
                    verticalHolder.tv_item_name.setVisibility(View.VISIBLE);
                    verticalHolder.tv_item_name.setText(items.get(position).getName());
                } else {
                    verticalHolder.tv_item_name.setVisibility(View.GONE);
                }
                // One entry fills a 2-column grid; otherwise the column count comes from the
                // section's count, so a count of 3 gives three columns. That count must be at
                // least 1, since GridLayoutManager rejects smaller span counts.
                if (verticalList.size() == 1) {
                    verticalHolder.iv_see_all.setVisibility(View.GONE);
                    AdapterGameItem itemAdapter = new AdapterGameItem(context, verticalList, R.layout.gp_templates_adpter_item_vertical);
                    verticalHolder.recyclerView.setAdapter(itemAdapter);
                    verticalHolder.recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
                } else {
                    verticalHolder.iv_see_all.setVisibility(View.VISIBLE);
                    AdapterGameItem itemAdapter = new AdapterGameItem(context, verticalList, R.layout.gp_templates_adpter_item_vertical);
                    verticalHolder.recyclerView.setAdapter(itemAdapter);
                    verticalHolder.recyclerView.setLayoutManager(new GridLayoutManager(context, items.get(position).getCount()));
                }

                // verticalList is reassigned above, so the anonymous class cannot capture it; this
                // effectively final copy is captured instead.
                ArrayList<Item_game_details> finalJsonHomePageDetail = verticalList;
                verticalHolder.iv_see_all.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        safeStartActivity(context,new Intent(context, MoreGamesActivity.class)
                                .putExtra("listItem",finalJsonHomePageDetail)
                                .putExtra("count",items.get(position).getCount())
                                .putExtra("title",items.get(position).getName()));

                    }
                });
            } else {
                hideItemView(holder);
            }

        } else {

            // Reached for every type that is neither slider nor vertical.
            HorizontalListViewHolder horizontalHolder = (HorizontalListViewHolder) holder;
            ArrayList<Item_game_details> horizontalList = new ArrayList<>();
            try {
                horizontalList = items.get(position).getData();
            }catch (Exception e){
                hideItemView(holder);
            }

            if (horizontalList != null && horizontalList.size() > 0) {
                if (items.get(position).getName() != null && !items.get(position).getName().equals("")) {
                    horizontalHolder.tv_item_name.setVisibility(View.VISIBLE);
                    horizontalHolder.tv_item_name.setText(items.get(position).getName());
                } else {
                    horizontalHolder.tv_item_name.setVisibility(View.GONE);
                }

                // The see-all button shows only when there is more than one entry, but the list
                // itself is built the same way in both cases.
                if (horizontalList.size() == 1) {
                    horizontalHolder.iv_see_all.setVisibility(View.GONE);
                }else {
                    horizontalHolder.iv_see_all.setVisibility(View.VISIBLE);
                }
                LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);

                AdapterGameItem horiAdapter = new AdapterGameItem(context, horizontalList, R.layout.gp_templates_adpter_item_horizontal);
                horizontalHolder.recyclerView.setAdapter(horiAdapter);
                horizontalHolder.recyclerView.setLayoutManager(layoutManager);

                // Effectively final copy for the click handler, for the same reason as in the
                // vertical branch.
                ArrayList<Item_game_details> finalJsonHomePageDetail1 = horizontalList;
                horizontalHolder.iv_see_all.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        safeStartActivity(context,new Intent(context, MoreGamesActivity.class)
                                .putExtra("listItem",finalJsonHomePageDetail1)
                                .putExtra("count",items.get(position).getCount())
                                .putExtra("title",items.get(position).getName()));


                    }
                });
            } else {
                hideItemView(holder);
            }

        }
    }


    /**
     * Collapses a row to zero height while keeping it in the list. The original height is saved,
     * keyed by the iv_see_all id, only the first time, so hiding twice does not overwrite it with
     * 0; a WRAP_CONTENT row saves -2 and showItemView later sets -2 back.
     */
    void hideItemView(RecyclerView.ViewHolder holder) {
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        if (holder.itemView.getTag(R.id.iv_see_all) == null) {
            holder.itemView.setTag(R.id.iv_see_all, params.height);
        }
        params.height = 0;
        holder.itemView.setLayoutParams(params);
    }

    /**
     * Restores the saved height if the row was ever hidden; a row never hidden has no tag and
     * keeps its layout params. The tag stays set after restoring, so the next hide reuses the same
     * saved value.
     */
    private void showItemView(RecyclerView.ViewHolder holder) {
        Object height = holder.itemView.getTag(R.id.iv_see_all);
        if (height != null) {
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            params.height = (Integer) height;
            holder.itemView.setLayoutParams(params);
        }
    }


    /**
     * Maps the section type to 13, 14 or 15, matching the cases in onCreateViewHolder; getType
     * must not return null, or the equals call throws.
     */
    @Override
    public int getItemViewType(int position) {

        if (items.get(position).getType().equals("slider")) {
            return 13;
        } else if (items.get(position).getType().equals("vertical")) {
            return 14;
        } else {
            // Any other type is shown as a horizontal list.
            return 15;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Logs the call, skips a null intent and starts the activity from the adapter's context.
     */
    public static void safeStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }


    // START - View Holder
    private class SliderViewHolder extends RecyclerView.ViewHolder {
        /**
         * cv_slider is hidden at the start of each slider bind and shown only when the section has
         * entries.
         */
        SliderView slider_images;
        CardView cv_slider;
        LinearLayout iv_see_all;
        public TextView tv_item_name;
        RelativeLayout rl_header_slider;
        public SliderViewHolder(View itemView) {
            super(itemView);
            cv_slider = itemView.findViewById(R.id.cv_gp_slider);
            rl_header_slider = itemView.findViewById(R.id.rl_header_slider);
            slider_images= itemView.findViewById(R.id.gp_slider_images);
            tv_item_name= itemView.findViewById(R.id.tv_item_name);
            iv_see_all= itemView.findViewById(R.id.iv_see_all);
        }
    }

    /**
     * Holder for vertical sections: title, see-all button and the nested RecyclerView that binding
     * turns into a grid.
     */
    private class ListViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        LinearLayout iv_see_all;
        public TextView tv_item_name;
        public ListViewHolder(View view) {
            super(view);
            iv_see_all= view.findViewById(R.id.iv_see_all);
            recyclerView= view.findViewById(R.id.recyclerView);
            tv_item_name= view.findViewById(R.id.tv_item_name);
        }
    }

    /**
     * Looks up the same view ids as ListViewHolder because both use the same layout; being a
     * separate class lets the cast in the horizontal branch match holders made for view type 15.
     */
    private class HorizontalListViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        LinearLayout iv_see_all;
        public TextView tv_item_name;

        public HorizontalListViewHolder(View view) {
            super(view);

            iv_see_all= view.findViewById(R.id.iv_see_all);
            recyclerView=  view.findViewById(R.id.recyclerView);
            tv_item_name= view.findViewById(R.id.tv_item_name);


        }
    }

}
