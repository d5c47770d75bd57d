// Stands in for io.realm.Realm: one in-memory database per process; transactions run at once on the calling thread
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

public class Realm extends d0_2 {
    private static Realm instance;

    public interface Transaction extends d0_2.a_2 {
        void execute(Realm realm);

        default void g(d0_2 realm) {
            execute((Realm) realm);
        }

        interface OnSuccess {
            void onSuccess();
        }
    }

    public static Realm getDefaultInstance() {
        if (instance == null) instance = new Realm();
        return instance;
    }

    /**
     * Writes made before an exception stay; Realm's executeTransaction cancels them.
     */
    public void M(d0_2.a_2 transaction) {
        transaction.g(this);
        version++;
        for (u0_2<?> results : new ArrayList<>(watched)) results.notifyListeners();
    }

    public void R(Collection<?> objects) {
        for (Object object : objects) table(object.getClass()).add(object);
        version++;
    }
}
