/*
 * Realm transaction that flags the channel whose name field matches as locked; with no match it
 * changes nothing, and it never unlocks.
 */
package app.api;

import com.fenvozo.livestore.models.EPGChannel;

import io.realm.Realm;

final public class LockChannelTransaction implements Realm.Transaction {

    final public int kind;
    final public String name;

    public LockChannelTransaction(String name, int kind) {
        this.kind = kind;
        this.name = name;
    }

    @Override
    public void execute(Realm realm) {
        EPGChannel channel = realm.where(EPGChannel.class).c("name", name).e();
        if (channel != null) channel.setIs_locked(true);
    }

}
