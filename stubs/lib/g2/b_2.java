// Stand-in for Glide's CachedHashCodeArrayMap (minified g2.b_2).
package g2;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

/**
 * Hash code isn't cached, unlike Glide's.
 */
public class b_2<K, V> extends ArrayMap<K, V> {
    public K h(int index) {
        return keyAt(index);
    }

    public V l(int index) {
        return valueAt(index);
    }

    public void i(b_2<K, V> other) {
        putAll((SimpleArrayMap<K, V>) other);
    }
}
