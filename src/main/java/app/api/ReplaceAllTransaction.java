/*
 * Realm transaction that runs a query chain on the model class chosen by kind and then, in the
 * same execute call, passes the captured list to realm.R.
 */
package app.api;

import com.fenvozo.livestore.models.EPGChannel;
import com.fenvozo.livestore.models.MovieModel;
import com.fenvozo.livestore.models.SeriesModel;

import io.realm.Realm;

import java.util.List;

final public class ReplaceAllTransaction implements Realm.Transaction {

    final public int kind;
    final public List list;

    public ReplaceAllTransaction(List list, int kind) {
        this.kind = kind;
        this.list = list;
    }

    @Override
    public void execute(Realm realm) {
        // Kind 0 selects channels and 1 selects movies; any other value, including negatives,
        // selects series.
        switch (kind) {
            case 0:
                realm.where(EPGChannel.class)
                        .d()
                        .d();
                break;
            case 1:
                realm.where(MovieModel.class)
                        .d()
                        .d();
                break;
            default:
                realm.where(SeriesModel.class)
                        .d()
                        .d();
                break;
        }

        // Called only after the query chain for the chosen class has run, so the list is handed
        // over second within the same transaction.
        realm.R(list);
    }

}
