// Stands in for Realm's minified OrderedRealmCollectionImpl: a read-only list of stored objects
package io.realm;

import io.realm.internal.OsResults;

import java.util.AbstractList;

public abstract class z_2<E> extends AbstractList<E> {

    public class c_2 extends OsResults.a_2<E> {
        private int next;

        @Override
        public boolean hasNext() {
            return next < size();
        }

        @Override
        public E next() {
            return get(next++);
        }
    }
}
