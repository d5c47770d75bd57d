package database;

import io.realm.Realm;

public interface DataChangeListener extends Realm.Transaction.OnSuccess {
    void onDataChanged();

    @Override
    default void onSuccess() {
        onDataChanged();
    }
}
