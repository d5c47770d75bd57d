package app.listeners;

import io.realm.Realm;

public final class FavoriteSyncType implements Realm.Transaction.OnSuccess {
    public static final FavoriteSyncType FAVORITE_ADDED = new FavoriteSyncType();

    @Override
    public void onSuccess() {
    }
}
