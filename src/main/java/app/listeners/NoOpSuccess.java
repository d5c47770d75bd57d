/*
 * Realm success callback that does nothing; the four constants are separate instances that differ
 * only by identity.
 */
package app.listeners;

import io.realm.Realm;

public final class NoOpSuccess implements Realm.Transaction.OnSuccess {
    public static final NoOpSuccess INSTANCE = new NoOpSuccess(), CHANNEL_UPDATED = new NoOpSuccess(), FAVORITE_REMOVED = new NoOpSuccess(),
            FAVORITE_ADDED = new NoOpSuccess();

    @Override
    public void onSuccess() {
    }
}
