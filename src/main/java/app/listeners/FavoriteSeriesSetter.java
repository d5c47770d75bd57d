/*
 * Sets or clears the favourite flag of one series inside a Realm transaction. g casts the stored
 * key to a String and applies the flag given at construction.
 */
package app.listeners;

import com.fenvozo.livestore.models.SeriesModel;

import app.tvui.AddGroupFragment;

public final class FavoriteSeriesSetter implements AddGroupFragment.AddGroupListener, io.realm.d0_2.a_2 {
    public final boolean favorite;
    public final Object key;

    public FavoriteSeriesSetter(Object key, boolean favorite) {
        this.key = key;
        this.favorite = favorite;
    }

    @Override
    public void g(io.realm.d0_2 transaction) {
        String key = (String) this.key;
        // looks up the series by name
        SeriesModel series = transaction.where(SeriesModel.class).c("name", key).e();
        // A key with no matching series leaves the data unchanged.
        if (series != null) {
            series.setIs_favorite(favorite);
        }
    }
}
