package app.listeners;

import com.fenvozo.livestore.models.Season;

import java.util.List;

import app.json.TypeCapture;

class SeasonListTypeToken extends TypeCapture<List<Season>> {
    public SeasonListTypeToken() {
    }
}
