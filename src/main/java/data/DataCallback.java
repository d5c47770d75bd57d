package data;

import io.realm.Realm;

public interface DataCallback extends Realm.Transaction.OnSuccess {
    void run();

    @Override
    default void onSuccess() {
        run();
    }
}
