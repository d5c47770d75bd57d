/*
 * Realm transaction that runs query chains over EpisodeModel and then SeriesModel, then hands the
 * captured series list to realm.R; invoke passes the same list to a listener's m method.
 */
package app.api;

import com.fenvozo.livestore.models.EpisodeModel;
import com.fenvozo.livestore.models.SeriesModel;

import io.realm.Realm;

import java.util.List;

import v2.h1_2;

final public class ClearEpisodesTransaction implements Realm.Transaction, v4.q_2.a_2 {

    /**
     * Set once at construction; ListUpdateCallback supplies the freshly loaded list here.
     */
    public final List seriesList;

    public ClearEpisodesTransaction(List seriesList) {
        this.seriesList = seriesList;
    }

    @Override
    public void invoke(Object listener) {
        ((h1_2.c_2) listener).m(seriesList);
    }

    @Override
    public void execute(Realm realm) {
        realm.where(EpisodeModel.class)
                .d()
                .d();

        realm.where(SeriesModel.class)
                .d()
                .d();

        realm.R(seriesList);
    }

}
