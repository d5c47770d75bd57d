// Stands in for io.realm.OrderedRealmCollectionChangeListener: told after a write which rows of a result moved
package io.realm;

public interface OrderedRealmCollectionChangeListener<T> {
    void onChange(T collection, OrderedCollectionChangeSet changeSet);
}
