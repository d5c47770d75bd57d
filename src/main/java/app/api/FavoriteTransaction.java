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
        switch (kind) {
            case 0:
            case 4:
            case 5: {
                EPGChannel channel = (EPGChannel) androidx.activity.e_2.c(realm, EPGChannel.class, "name", name);

                if (channel != null) channel.setIs_favorite(true);
                break;
            }
            case 1:
            case 6:
            case 7: {
                MovieModel movie = (MovieModel) androidx.activity.e_2.c(realm, MovieModel.class, "name", name);

                if (movie != null) movie.setIs_favorite(true);
                break;
            }
            default: {
                SeriesModel series = (SeriesModel) androidx.activity.e_2.c(realm, SeriesModel.class, "name", name);

                if (series != null) series.setIs_favorite(true);
                break;
            }
        }
    }

}
