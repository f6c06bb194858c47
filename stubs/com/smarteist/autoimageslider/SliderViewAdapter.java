/* Stand-in for smarteist AutoImageSlider (com.smarteist.autoimageslider, not served): a small working pager of the adapter's slides that can cycle on its own, with the members the app calls. */
package com.smarteist.autoimageslider;

import android.view.View;
import android.view.ViewGroup;

public abstract class SliderViewAdapter<VH extends SliderViewAdapter.ViewHolder> {
    private Runnable dataSetObserver;

    public abstract int getCount();

    public abstract VH onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(VH viewHolder, int position);

    public final void notifyDataSetChanged() {
        if (dataSetObserver != null) dataSetObserver.run();
    }

    void setDataSetObserver(Runnable observer) {
        dataSetObserver = observer;
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
