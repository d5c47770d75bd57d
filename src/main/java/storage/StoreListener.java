package storage;

import io.realm.Realm;

public interface StoreListener extends Realm.Transaction.OnSuccess {
    void onStoreChanged();

    @Override
    default void onSuccess() {
        onStoreChanged();
    }
}
