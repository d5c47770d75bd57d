// Stands in for Realm's minified io.realm.Realm: the in-memory tables every query reads
package io.realm;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class d0_2 {
    final Map<Class<?>, List<Object>> tables = new HashMap<>();
    final List<u0_2<?>> watched = new ArrayList<>();
    long version;

    public interface a_2 {
        void g(d0_2 realm);
    }

    public <E> RealmQuery<E> where(Class<E> type) {
        return new RealmQuery<>(this, type);
    }

    public void n() {
        tables.clear();
        version++;
    }

    List<Object> table(Class<?> type) {
        return tables.computeIfAbsent(type, key -> new ArrayList<>());
    }

    void remove(Class<?> type, Collection<?> objects) {
        Set<Object> gone = Collections.newSetFromMap(new IdentityHashMap<>());
        gone.addAll(objects);
        table(type).removeIf(gone::contains);
        version++;
    }
}
