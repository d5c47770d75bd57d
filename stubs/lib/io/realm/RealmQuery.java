// Stands in for io.realm.RealmQuery: filters and sorts the stored objects by their Java field names
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

public class RealmQuery<E> {
    final d0_2 realm;
    final Class<E> type;
    private Predicate<Object> filter = object -> true;
    private Comparator<Object> order;

    RealmQuery(d0_2 realm, Class<E> type) {
        this.realm = realm;
        this.type = type;
    }

    public RealmQuery<E> c(String field, String value) {
        return a(field, value, 1);
    }

    public RealmQuery<E> a(String field, String value, int caseMode) {
        filter = filter.and(object -> {
            Object found = read(object, field);
            return caseMode == 1 ? Objects.equals(value, found) : found instanceof String && ((String) found).equalsIgnoreCase(value);
        });
        return this;
    }

    public RealmQuery<E> b(String field) {
        filter = filter.and(object -> Boolean.TRUE.equals(read(object, field)));
        return this;
    }

    /**
     * Ignores case, unlike Realm's contains without a Case argument, which is case-sensitive.
     */
    public RealmQuery<E> contains(String field, String text) {
        String lower = text.toLowerCase();
        filter = filter.and(object -> {
            Object found = read(object, field);
            return found != null && found.toString().toLowerCase().contains(lower);
        });
        return this;
    }

    public RealmQuery<E> in(String field, Collection<String> values) {
        filter = filter.and(object -> values.contains(read(object, field)));
        return this;
    }

    @SuppressWarnings("unchecked")
    public RealmQuery<E> sort(String field, boolean ascending) {
        Comparator<Object> byField = Comparator.comparing(object -> (Comparable<Object>) comparable(read(object, field)),
                Comparator.nullsFirst(Comparator.naturalOrder()));
        order = ascending ? byField : byField.reversed();
        return this;
    }

    public u0_2<E> d() {
        return new u0_2<>(this);
    }

    public E e() {
        List<E> found = run();
        return found.isEmpty() ? null : found.get(0);
    }

    @SuppressWarnings("unchecked")
    List<E> run() {
        List<E> found = new ArrayList<>();
        for (Object object : realm.table(type)) {
            if (filter.test(object)) found.add((E) object);
        }
        if (order != null) found.sort((Comparator<E>) order);
        return found;
    }

    private static Object comparable(Object value) {
        return value instanceof String ? ((String) value).toLowerCase() : value;
    }

    /**
     * Reads the Java field by reflection, walking up the superclasses; Realm resolves names
     * through its schema, where a field may be renamed.
     */
    private static Object read(Object object, String name) {
        for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException ignored) {
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("No field " + name + " in " + object.getClass().getName());
    }
}
