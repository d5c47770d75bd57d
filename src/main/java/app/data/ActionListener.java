package app.data;

import io.realm.Realm;

public interface ActionListener extends Realm.Transaction.OnSuccess {
    void onActionRequested();

    @Override
    default void onSuccess() {
        onActionRequested();
    }
}
