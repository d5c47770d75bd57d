/*
 * Lists connection options by title and reports a click on any row to the given ItemClickListener,
 * with the option, its position and TRUE. Focus changes go to FocusHighlightListener with kind 1.
 */
package app.ui.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.api.ConnectOption;
import callbacks.ItemClickListener;

import com.wolfteuve.R;

import java.util.ArrayList;

public final class ConnectAdapter extends RecyclerView.Adapter<ConnectAdapter.OptionHolder> {
    public ArrayList<ConnectOption> items;
    public ItemClickListener listener;

    public ConnectAdapter(ArrayList<ConnectOption> items, ItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Unlike the adapters that guard against null, a null items list makes this throw.
        return items.size();
    }

    @Override
    public OptionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OptionHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_connect, parent, false));
    }

    @Override
    public void onBindViewHolder(OptionHolder holder, int position) {
        ConnectOption option = items.get(position);
        holder.name.setText(option.title);
        // The listener receives the position captured when the row was bound, not one looked up at
        // click time.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(option, position, Boolean.TRUE));
        holder.itemView.setOnFocusChangeListener(new FocusHighlightListener(holder, 1));
    }

    public static final class OptionHolder extends RecyclerView.ViewHolder {
        public TextView name;

        public OptionHolder(View view) {
            super(view);
            name = view.findViewById(R.id.txt_name);
        }
    }
}
