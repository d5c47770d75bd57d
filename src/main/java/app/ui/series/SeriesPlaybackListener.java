/*
 * Ties an EpisodeFragment episode listener to the series player it keeps.
 */
package app.ui.series;

import com.fenvozo.livestore.activities.mobile.SeriesMobilePlayer;

import app.tvui.EpisodeFragment;

public final class SeriesPlaybackListener implements EpisodeFragment.EpisodeListener {

    public final SeriesMobilePlayer player;

    public SeriesPlaybackListener(SeriesMobilePlayer player) {
        this.player = player;
    }

}
