package helper;

import io.realm.Realm;

public interface RefreshListener extends Realm.Transaction.OnSuccess {
    void onRefresh();

    @Override
    default void onSuccess() {
        onRefresh();
    }
}
