/*
 * Fills a navigation drawer list from a list of DataModel rows. Each row is shown either as a
 * section header or as an icon-and-name menu entry. The rows are replaced as a whole through
 * AddMydata, and getView switches between the two layouts inside one recycled row view.
 */
package video.videoly.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import video.videoly.R;
import video.videoly.model.DataModel;

public class DrawerItemCustomAdapter extends BaseAdapter {

    /**
     * The list is owned by the adapter. AddMydata copies into it instead of keeping the caller's
     * list.
     */
    ArrayList<DataModel> data = new ArrayList<>();
    LayoutInflater inflater;
    Context ctx;
    int item_id = 0;

    public DrawerItemCustomAdapter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        ctx = context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public DataModel getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    static class ViewHolder {
        ImageView imgicon;
        TextView tvMenuName, drawerTitle;
        LinearLayout headerLayout;

        LinearLayout item_navigation_container;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A new row view is inflated only when there is none to reuse. Its looked-up views are
        // cached in the tag for later calls.
        if (convertView == null) {

            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.row_navigation, null);
            holder.item_navigation_container = convertView.findViewById(R.id.item_navigation_container);
            holder.tvMenuName = (TextView) convertView.findViewById(R.id.item_navigation_title);
            holder.imgicon = (ImageView) convertView.findViewById(R.id.item_navigation_img);

            holder.headerLayout = convertView.findViewById(R.id.headerLayout);
            holder.drawerTitle = convertView.findViewById(R.id.drawerTitle);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Header rows show only the title block and menu rows show only the icon and name. Both
        // visibilities are set every time, because a recycled view may have held the other kind of
        // row.
        if (data.get(position).isTitle) {

            holder.item_navigation_container.setVisibility(View.GONE);
            holder.headerLayout.setVisibility(View.VISIBLE);
            holder.drawerTitle.setText(data.get(position).name);

        } else {
            holder.item_navigation_container.setVisibility(View.VISIBLE);
            holder.headerLayout.setVisibility(View.GONE);

            holder.tvMenuName.setText(data.get(position).name);
            holder.imgicon.setImageResource(data.get(position).icon);
        }

        return convertView;
    }

    public ArrayList<DataModel> returndata() {
        return data;
    }

    /**
     * Replaces all rows with the new ones. If the copy throws, for example on a null list, the
     * error is swallowed and the list stays cleared. The change notice is sent either way.
     */
    public void AddMydata(ArrayList<DataModel> newData) {
        try {
            data.clear();
            data.addAll(newData);
        } catch (Exception e) {

        }
        notifyDataSetChanged();
    }
}
