/*
 * Base RecyclerView adapter over a u0_2 collection that keeps its change listener registered only
 * while a RecyclerView observes the adapter. getItem and getItemCount treat a null collection as
 * empty. Subclasses supply row creation and binding, and updateData swaps the collection and
 * redraws every row.
 */
package app.ui.list;

import androidx.recyclerview.widget.RecyclerView;

import io.realm.u0_2;

public abstract class RealmListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public u0_2 data;
    public boolean notifyOnModification = true;
    private final RealmChangeListener changeListener = new RealmChangeListener(this);

    public RealmListAdapter(u0_2 data) {
        this.data = data;
    }

    public Object getItem(int position) {
        return data == null ? null : data.get(position);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        if (data != null) data.addChangeListener(changeListener);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        if (data != null) data.removeChangeListener(changeListener);
    }

    public void updateData(u0_2 data) {
        // hasObservers() is true only while a RecyclerView observes this adapter, so the listener
        // is moved only then. Data swapped in before attachment registers nothing here, and
        // onAttachedToRecyclerView adds the listener later.
        if (hasObservers() && this.data != null) this.data.removeChangeListener(changeListener);
        this.data = data;
        if (hasObservers() && data != null) data.addChangeListener(changeListener);
        notifyDataSetChanged();
    }
}
