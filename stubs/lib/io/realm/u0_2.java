// Stands in for io.realm.RealmResults: the stored objects a query matches, read again after each write
package io.realm;

import changes.StatefulChangeSet;

import java.util.ArrayList;
import java.util.List;

public class u0_2<E> extends z_2<E> {
    private final RealmQuery<E> query;
    private final List<OrderedRealmCollectionChangeListener<u0_2<E>>> listeners = new ArrayList<>();
    private List<E> items;
    private List<E> shown;
    private long version = -1;

    u0_2(RealmQuery<E> query) {
        this.query = query;
    }

    private List<E> items() {
        if (version != query.realm.version) {
            items = query.run();
            version = query.realm.version;
        }
        return items;
    }

    @Override
    public E get(int index) {
        return items().get(index);
    }

    @Override
    public int size() {
        return items().size();
    }

    /**
     * There is no write-transaction check here; Realm's deleteAllFromRealm throws outside a
     * transaction.
     */
    public boolean d() {
        List<E> gone = items();
        query.realm.remove(query.type, gone);
        return !gone.isEmpty();
    }

    public void addChangeListener(OrderedRealmCollectionChangeListener<u0_2<E>> listener) {
        if (listeners.isEmpty()) {
            query.realm.watched.add(this);
            shown = new ArrayList<>(items());
        }
        listeners.add(listener);
    }

    public void removeChangeListener(OrderedRealmCollectionChangeListener<u0_2<E>> listener) {
        listeners.remove(listener);
        if (listeners.isEmpty()) query.realm.watched.remove(this);
    }

    /**
     * Ranges span the whole old or new list whatever changed; Realm's change sets name only the
     * affected rows.
     */
    void notifyListeners() {
        List<E> before = shown;
        shown = new ArrayList<>(items());
        OrderedCollectionChangeSet.Range[] none = {};
        StatefulChangeSet changes = before.equals(shown)
                ? new StatefulChangeSet(2, none, none, range(shown.size()))
                : new StatefulChangeSet(2, range(before.size()), range(shown.size()), none);
        for (OrderedRealmCollectionChangeListener<u0_2<E>> listener : new ArrayList<>(listeners)) {
            listener.onChange(this, changes);
        }
    }

    private static OrderedCollectionChangeSet.Range[] range(int length) {
        return length == 0 ? new OrderedCollectionChangeSet.Range[0]
                : new OrderedCollectionChangeSet.Range[]{new OrderedCollectionChangeSet.Range(0, length)};
    }
}
