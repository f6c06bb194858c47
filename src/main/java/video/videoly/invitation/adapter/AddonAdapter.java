package video.videoly.invitation.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.res.StringIds;
import video.videoly.invitation.model.AddonItem;
import video.videoly.videolycommonad.videolylaservices.MyApp;

/**
 * The add-ons of the checkout, one check box each, starting as their default says. The "main"
 * add-on is the invitation itself: always on, shown at the template's price. Ticking or unticking
 * one tells the listener its price text (the free-price text for a free one).
 */
public class AddonAdapter extends RecyclerView.Adapter<AddonAdapter.AddonHolder> {

    public interface AddonSelectionListener {
        void onAddonToggled(Boolean added, String price);
    }

    public final List<AddonItem> items;
    private final Context context;
    private final int basePrice;
    private final AddonSelectionListener listener;

    public AddonAdapter(Context context, int basePrice, List<AddonItem> items, String templateId, AddonSelectionListener listener) {
        this.context = context;
        this.basePrice = basePrice;
        this.items = items;
        this.listener = listener;
        for (AddonItem item : items) {
            item.setSelected(item.isDefault() || isMain(item));
        }
    }

    private static boolean isMain(AddonItem item) {
        return item.getKey().equalsIgnoreCase("main");
    }

    /** The price text of an add-on: its own, the looked-up one for -1, or the free-price text. */
    private String priceText(AddonItem item) {
        int price = item.getPrice() == -1 && MyApp.getInstance().priceCalculator != null
                ? MyApp.getInstance().priceCalculator.getPrice(item.getKey()) : item.getPrice();
        return price > 0 ? String.valueOf(price) : context.getString(StringIds.free_price);
    }

    @Override
    public AddonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CheckBox box = new CheckBox(parent.getContext());
        box.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new AddonHolder(box);
    }

    @Override
    public void onBindViewHolder(AddonHolder holder, int position) {
        AddonItem item = items.get(position);
        String price = isMain(item) ? String.valueOf(basePrice) : priceText(item);
        holder.box.setOnCheckedChangeListener(null);
        holder.box.setText(item.getName() + "  ₹" + price);
        holder.box.setChecked(item.isSelected());
        holder.box.setEnabled(!isMain(item));
        holder.box.setOnCheckedChangeListener((button, checked) -> {
            item.setSelected(checked);
            listener.onAddonToggled(checked, price);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class AddonHolder extends RecyclerView.ViewHolder {
        final CheckBox box;

        AddonHolder(CheckBox box) {
            super(box);
            this.box = box;
        }
    }
}
