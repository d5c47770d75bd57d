/*
 * Subclasses Gson's TypeToken so the List<Season> element type survives erasure at runtime.
 */
package app.listeners;

import com.fenvozo.livestore.models.Season;

import java.util.List;

import com.google.gson.reflect.TypeToken;

class SeasonListTypeToken extends TypeToken<List<Season>> {
    public SeasonListTypeToken() {
    }
}
