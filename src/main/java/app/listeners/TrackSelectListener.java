/*
 * Subtitle track choice handler shared by SeriesPlayerActivity (mode 0) and MovieMobilePlayer (any
 * other mode). It stores the chosen index on the activity. It then converts the flat list position
 * into a page number and an index within that page of tracks, and hands both to the activity's
 * selectTrack.
 */
package app.listeners;

import com.fenvozo.livestore.activities.SeriesPlayerActivity;
import com.fenvozo.livestore.activities.mobile.MovieMobilePlayer;

import java.util.List;

import base.BaseActivity;
import media.PageList;
import app.tvui.SubtitleTrackFragment;

public final class TrackSelectListener implements SubtitleTrackFragment.SubtitleSelectListener {
    public final int mode;
    public final BaseActivity host;
    /**
     * Only the size of items is used here.
     */
    public final List items;
    public final PageList tracks;

    public TrackSelectListener(BaseActivity host, List items, PageList tracks, int mode) {
        this.mode = mode;
        this.host = host;
        this.items = items;
        this.tracks = tracks;
    }

    @Override
    public void onTrackSelected(int position) {
        switch (mode) {
            case 0: {
                SeriesPlayerActivity activity = (SeriesPlayerActivity) host;
                activity.trackIndex = position;
                // The last item turns the selection off; otherwise the flat index is split into page and index
                if (position != items.size() - 1) {
                    int pageNum = 0;
                    // Worked case: with pages of 2 and 3 tracks and position 3, page 0 is skipped
                    // (3 >= 2, so position becomes 1). The loop stops at page 1 and selects index
                    // 1 of page 1. A position beyond all pages leaves pageNum equal to
                    // tracks.count.
                    for (int i = 0; i < tracks.count; ++i) {
                        int tracksInPage = (tracks.getPage(i)).length;
                        if (position < tracksInPage) {
                            break;
                        }
                        position -= tracksInPage;
                        ++pageNum;
                    }
                    activity.selectTrack(tracks, pageNum, position);
                } else {
                    activity.selectTrack(tracks, -1, -1);
                }
                break;
            }
            default: {
                // Same mapping as mode 0, applied to the mobile movie player.
                MovieMobilePlayer activity = (MovieMobilePlayer) host;
                activity.trackIndex = position;
                if (position != items.size() - 1) {
                    int pageNum = 0;
                    for (int i = 0; i < tracks.count; ++i) {
                        int tracksInPage = (tracks.getPage(i)).length;
                        if (position < tracksInPage) {
                            break;
                        }
                        position -= tracksInPage;
                        ++pageNum;
                    }
                    activity.selectTrack(tracks, pageNum, position);
                } else {
                    activity.selectTrack(tracks, -1, -1);
                }
                break;
            }
        }

    }
}
