/*
 * Realm transaction that marks one stored item as favorite, choosing the model class from kind and
 * matching on its name field.
 */
package app.api;

import com.fenvozo.livestore.models.EPGChannel;
import com.fenvozo.livestore.models.MovieModel;
import com.fenvozo.livestore.models.SeriesModel;

import io.realm.Realm;

final public class FavoriteTransaction implements Realm.Transaction {

    final public int kind;
    final public String name;

    public FavoriteTransaction(String name, int kind) {
        this.kind = kind;
        this.name = name;
    }

    @Override
    public void execute(Realm realm) {
        // Kinds 0, 4 and 5 target channels and 1, 6 and 7 target movies; every other value, such
        // as 2, 3 or a negative number, falls to series.
        switch (kind) {
            case 0:
            case 4:
            case 5: {
                EPGChannel channel = realm.where(EPGChannel.class).c("name", name).e();

                // With no match the store is left unchanged; the flag is only ever set to true
                // here, never cleared.
                if (channel != null) channel.setIs_favorite(true);
                break;
            }
            case 1:
            case 6:
            case 7: {
                MovieModel movie = realm.where(MovieModel.class).c("name", name).e();

                if (movie != null) movie.setIs_favorite(true);
                break;
            }
            default: {
                SeriesModel series = realm.where(SeriesModel.class).c("name", name).e();

                if (series != null) series.setIs_favorite(true);
                break;
            }
        }
    }

}
