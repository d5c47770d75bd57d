package utils;

import io.realm.Realm;

public interface FragmentCallback extends Realm.Transaction.OnSuccess {
    void onRefresh();

    @Override
    default void onSuccess() {
        onRefresh();
    }
}
