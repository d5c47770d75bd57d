/*
 * Holds an error code and two values. When used as a Feed.Consumer, it delivers them to the
 * PlaybackSession.Listener passed to invoke. The listener is first told its position was reset,
 * then receives the old and new positions with the error code.
 */
package app.listeners;

import com.fenvozo.livestore.activities.ChangePlaylistActivity;
import com.fenvozo.livestore.models.AppInfoModel;

import app.tvui.ConnectFragment;
import v2.PlaybackSession;
import v4.Feed;

public final class PlaylistActionCallback implements ConnectFragment.ConnectListener, Feed.Consumer {
    public final int error;
    public final Object first;
    public final Object second;

    /**
     * The fields are typed Object so that both constructors can share them. invoke casts them back
     * to PlaybackSession.Position.
     */
    public PlaylistActionCallback(int error, PlaybackSession.Position first, PlaybackSession.Position second) {
        this.error = error;
        this.first = first;
        this.second = second;
    }

    public PlaylistActionCallback(ChangePlaylistActivity activity, int error, AppInfoModel.UrlModel urlModel) {
        this.error = error;
        this.first = activity;
        this.second = urlModel;
    }

    @Override
    public final void invoke(Object object) {
        PlaybackSession.Position oldPosition = (PlaybackSession.Position) this.first;
        PlaybackSession.Position newPosition = (PlaybackSession.Position) this.second;
        PlaybackSession.Listener listener = (PlaybackSession.Listener) object;
        listener.onPositionReset();
        listener.onPositionChanged(oldPosition, newPosition, error);
    }
}
