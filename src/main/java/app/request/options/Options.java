package app.request.options;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.security.MessageDigest;

public final class Options implements DigestUpdatable {
    public final g2.b_2<Option<?>, Object> values = new g2.b_2<>();

    @Override
    public void update(@NonNull MessageDigest digest) {
        // Each stored option writes its own key bytes and value through its own updater, in the
        // map's index order.
        for (int i = 0; i < values.size(); i++) {
            Option<?> key = values.h(i);
            Object value = values.l(i);
            Option.Updater updater = key.updater;
            // The key bytes are cached on the shared Option. If two threads race here, both
            // compute the same bytes, so either write is fine.
            if (key.keyBytes == null) {
                key.keyBytes = key.key.getBytes(DigestUpdatable.CHARSET);
            }
            updater.update(key.keyBytes, value, digest);
        }
    }

    public void putAll(Options other) {
        values.i(other.values);
    }

    /**
     * Returns the current value of the option, or the option's default value if the value is not
     * present.
     *
     * @param option The option to lookup a value for.
     * @param <T>    The type of data the option will return.
     */
    @Nullable
    public <T> T get(@NonNull Option<T> option) {
        // Presence is checked first, so a null stored on purpose is returned instead of being
        // replaced by the default.
        if (values.containsKey(option)) {
            return (T) values.getOrDefault(option, null);
        }
        // Avoid adding the default value to values.
        return option.value;
    }

    @Override
    public String toString() {
        return "Options{" + "values=" + values + '}';
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Options) {
            Options other = (Options) o;
            return values.equals(other.values);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }
}
