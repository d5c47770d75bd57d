package app.request.options;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.security.MessageDigest;

/**
 * A named option with a default value and an {@link Option.Updater} that writes it into a digest.
 * Options are equal when their keys are equal.
 *
 * @param <T> The type of the option.
 */
public final class Option<T> {
    public final T value;
    public final String key;
    public final Updater<T> updater;

    // Lazily filled with the key's bytes by Options.update.
    public volatile byte[] keyBytes;

    /**
     * Writes an option's key bytes and value into a {@link MessageDigest}.
     *
     * @param <T> The type of option the Updater handles.
     */
    public interface Updater<T> {
        void update(@NonNull byte[] keyBytes, @NonNull T value, @NonNull MessageDigest digest);
    }

    /**
     * Creates an option whose updater writes nothing, so its value never changes the digest.
     */
    public static <T> Option<T> of(String key, T value) {
        return new Option<T>(key, value, (Updater<T>) noOpUpdater);
    }
    /**
     * One shared updater with an empty body, cast by of() to whatever type is needed.
     */
    public static final Updater<Object> noOpUpdater = new Updater<Object>() {
        @Override
        public void update(@NonNull byte[] keyBytes, @NonNull Object value, @NonNull MessageDigest digest) {
        }
    };
    /**
     * A null or empty key throws. The value may be null and is then the option's default.
     */
    public Option(@NonNull String key, @Nullable T value, @NonNull Updater<T> updater) {
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("Must not be null or empty");
        }
        this.key = key;
        this.value = value;
        this.updater = updater;
    }

    @NonNull
    public String toString() {
        return "Option{" + "key='" + key + '\'' + '}';
    }

    /**
     * Only keys are compared, so two options with the same key but different defaults or updaters
     * are equal and hash alike.
     */
    public boolean equals(Object o) {
        if (o instanceof Option) {
            Option<?> other = (Option<?>) o;
            return key.equals(other.key);
        }
        return false;
    }

    public int hashCode() {
        return key.hashCode();
    }
}
