package app.tvui;

import com.fenvozo.livestore.activities.mobile.SeriesMobilePlayer;
import com.fenvozo.livestore.models.EpisodeModel;

import app.functions.BiCallback;
import app.ui.series.SeriesPlaybackListener;

import java.util.Collections;
import java.util.Objects;

public final class BiCallbackAdapter implements BiCallback {
    public final int kind;
    public final androidx.fragment.app.DialogFragment target;

    public BiCallbackAdapter(androidx.fragment.app.DialogFragment target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object accept(Object o, Object o1) {
        switch (kind) {
            case 0:
                ClearHistoryFragment fragment = (ClearHistoryFragment) target;
                Integer index = (Integer) o;
                Boolean enabled = (Boolean) o1;
                int defaultMode = ClearHistoryFragment.DEFAULT_MODE;
                Objects.requireNonNull(fragment);
                if (enabled) {
                    if (fragment.selectedNames.contains(fragment.itemNames[index.intValue()])) {
                        fragment.selectedNames.removeAll(Collections.singletonList(fragment.itemNames[index.intValue()]));
                    }
                } else if (!fragment.selectedNames.contains(fragment.itemNames[index.intValue()])) {
                    fragment.selectedNames.add(fragment.itemNames[index.intValue()]);
                }
                break;
            case 1:
                EpisodeFragment fragment2 = (EpisodeFragment) target;
                EpisodeModel episode = (EpisodeModel) o;
                Integer position = (Integer) o1;
                EpisodeFragment.EpisodeListener episodeListener = fragment2.listener;
                int episodeIndex = position;
                SeriesPlaybackListener playback = (SeriesPlaybackListener) episodeListener;
                playback.player.episodeDialog.dismiss();
                SeriesMobilePlayer player = playback.player;
                if (player.episodePosition != episodeIndex) {
                    player.episodePosition = episodeIndex;
                    player.releasePlayer();
                    SeriesMobilePlayer player2 = playback.player;
                    player2.playEpisode(player2.episodePosition);
                }
                break;
            default:
                HiddenCategoriesFragment fragment3 = (HiddenCategoriesFragment) target;
                Integer index2 = (Integer) o;
                Boolean enabled2 = (Boolean) o1;
                int defaultMode2 = HiddenCategoriesFragment.DEFAULT_MODE;
                Objects.requireNonNull(fragment3);
                if (enabled2) {
                    if (!fragment3.hiddenIds.contains(fragment3.ids[index2.intValue()])) {
                        fragment3.hiddenIds.add(fragment3.ids[index2.intValue()]);
                    }
                } else if (fragment3.hiddenIds.contains(fragment3.ids[index2.intValue()])) {
                    fragment3.hiddenIds.removeAll(Collections.singletonList(fragment3.ids[index2.intValue()]));
                }
                break;
        }
        return null;
    }
}
