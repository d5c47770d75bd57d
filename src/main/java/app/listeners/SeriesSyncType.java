package app.listeners;

import io.realm.Realm;

public final class SeriesSyncType implements Realm.Transaction.OnSuccess {
    public static final SeriesSyncType INSTANCE = new SeriesSyncType(), CHANNEL_UPDATED = new SeriesSyncType(), FAVORITE_REMOVED = new SeriesSyncType();

    @Override
    public void onSuccess() {
    }
}
