// Stands in for io.realm.internal.OsResults: only the base type of its iterator
package io.realm.internal;

import java.util.Iterator;

public class OsResults {

    public abstract static class a_2<T> implements Iterator<T> {
    }
}
