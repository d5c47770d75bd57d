/*
 * Supplies sort option labels to a BaseAdapter-based widget, with one TextView row per string. A
 * null labels list reports zero items.
 */
package app.ui.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wolfteuve.R;

import java.util.List;

public final class SortAdapter extends BaseAdapter {
    public Context context;
    public List<String> labels;

    public SortAdapter(Context context, List<String> list) {
        this.context = context;
        this.labels = list;
    }

    @Override
    public int getCount() {
        if (labels != null) {
            return labels.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the label string itself, while item ids are just positions.
        return this.labels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // The recycled view argument is not reused, so every call inflates a new item_sort row.
        View itemView = LayoutInflater.from(this.context).inflate(R.layout.item_sort, viewGroup, false);
        ((TextView) itemView.findViewById(R.id.txt_name)).setText(this.labels.get(position));
        return itemView;
    }
}
