/*
 * Forwards Realm collection change sets to a RealmListAdapter as RecyclerView notifications. The
 * change set is cast to StatefulChangeSet, and state 1 triggers a full refresh. In any other state
 * the listener reports removals, then insertions, and then changed ranges when the adapter's
 * notifyOnModification is set.
 */
package app.ui.list;

import changes.StatefulChangeSet;

import io.realm.OrderedCollectionChangeSet;
import io.realm.OrderedRealmCollectionChangeListener;

public final class RealmChangeListener implements OrderedRealmCollectionChangeListener {
    public final RealmListAdapter adapter;

    public RealmChangeListener(RealmListAdapter adapter) {
        this.adapter = adapter;
    }


    @Override
      public void onChange(Object collection, OrderedCollectionChangeSet changeSet) {
         StatefulChangeSet stateful = (StatefulChangeSet) changeSet;
         // A full refresh skips all the range calls.
         if (stateful.state == 1) {
            adapter.notifyDataSetChanged();
            return;
         }
         // Handle deletions in reverse order so that indices don't
         // shift as we process them.
         var deletions = stateful.getDeletionRanges();
         var length = deletions.length;
         while (--length >= 0) {
            var range = deletions[length];
            adapter.notifyItemRangeRemoved(range.startIndex, range.length);
         }
         // Insertions are reported after all removals, since their indices refer to the updated
         // collection.
         for (var range : stateful.getInsertionRanges()) {
            adapter.notifyItemRangeInserted(range.startIndex, range.length);
         }
         // Changed ranges are reported only when the adapter asks for in-place edits.
         if (adapter.notifyOnModification)
            for (var range : stateful.getChangeRanges()) {
               adapter.notifyItemRangeChanged(range.startIndex, range.length);
            }
      }
}
