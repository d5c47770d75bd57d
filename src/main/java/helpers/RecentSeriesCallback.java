package helpers;

import io.realm.Realm;

public interface RecentSeriesCallback extends Realm.Transaction.OnSuccess {
    void loadRecentSeries();

    @Override
    default void onSuccess() {
        loadRecentSeries();
    }
}
