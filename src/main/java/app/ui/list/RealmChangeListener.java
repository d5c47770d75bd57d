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
         var adapter2 = adapter;
         StatefulChangeSet stateful = (StatefulChangeSet) changeSet;
         if (stateful.state == 1) {
            adapter2.notifyDataSetChanged();
            return;
         }
         // Handle deletions in reverse order so that indices don't
         // shift as we process them.
         var deletions = stateful.getDeletionRanges();
         var length = deletions.length;
         while (--length >= 0) {
            var range3 = deletions[length];
            adapter2.notifyItemRangeRemoved(range3.startIndex + 0, range3.length);
         }
         for (var range2 : stateful.getInsertionRanges()) {
            adapter2.notifyItemRangeInserted(range2.startIndex + 0, range2.length);
         }
         if (adapter2.notifyOnModification)
            for (var range3 : stateful.getChangeRanges()) {
               adapter2.notifyItemRangeChanged(range3.startIndex + 0, range3.length);
            }
      }
}
