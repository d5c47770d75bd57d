/*
 * Routes a two-argument callback to one of three dialog fragments, chosen by kind. Kind 0 edits a
 * ClearHistoryFragment's kept names, kind 1 switches episodes in an EpisodeFragment's series
 * player, and any other value edits a HiddenCategoriesFragment's hidden ids. target must be the
 * fragment type that kind expects, or the casts fail. accept always returns null.
 */
package app.tvui;

import com.fenvozo.livestore.activities.mobile.SeriesMobilePlayer;

import app.functions.BiCallback;
import app.ui.series.SeriesPlaybackListener;

import java.util.Collections;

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
                // o is the row index and o1 the check state. Checking a row drops its name from
                // keptNames, and unchecking adds it back once. For example, index 2 checked
                // removes every copy of itemNames[2], because removeAll with a singleton list
                // clears duplicates too.
                ClearHistoryFragment historyFragment = (ClearHistoryFragment) target;
                Integer index = (Integer) o;
                Boolean checked = (Boolean) o1;
                if (checked) {
                    if (historyFragment.keptNames.contains(historyFragment.itemNames[index.intValue()])) {
                        historyFragment.keptNames.removeAll(Collections.singletonList(historyFragment.itemNames[index.intValue()]));
                    }
                } else if (!historyFragment.keptNames.contains(historyFragment.itemNames[index.intValue()])) {
                    historyFragment.keptNames.add(historyFragment.itemNames[index.intValue()]);
                }
                break;
            case 1:
                EpisodeFragment episodeFragment = (EpisodeFragment) target;
                // Only o1 is read here, as the chosen episode position.
                Integer position = (Integer) o1;
                SeriesPlaybackListener playback = (SeriesPlaybackListener) episodeFragment.listener;
                // The episode dialog closes on every pick, but playback restarts only when the
                // position differs, so choosing the episode already playing just closes the
                // dialog.
                playback.player.episodeDialog.dismiss();
                SeriesMobilePlayer player = playback.player;
                if (player.episodePosition != position) {
                    player.episodePosition = position;
                    player.releasePlayer();
                    player.playEpisode(player.episodePosition);
                }
                break;
            default:
                // The reverse of case 0: true adds the category id if it is absent, and false
                // removes every copy of it.
                HiddenCategoriesFragment categoriesFragment = (HiddenCategoriesFragment) target;
                Integer categoryIndex = (Integer) o;
                Boolean hidden = (Boolean) o1;
                if (hidden) {
                    if (!categoriesFragment.hiddenIds.contains(categoriesFragment.ids[categoryIndex.intValue()])) {
                        categoriesFragment.hiddenIds.add(categoriesFragment.ids[categoryIndex.intValue()]);
                    }
                } else if (categoriesFragment.hiddenIds.contains(categoriesFragment.ids[categoryIndex.intValue()])) {
                    categoriesFragment.hiddenIds.removeAll(Collections.singletonList(categoriesFragment.ids[categoryIndex.intValue()]));
                }
                break;
        }
        return null;
    }
}
