// Stand-in for the video player engine (ExoPlayer): keeps the stream, state and position on the clock; decodes nothing.
package media;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

public class StreamPlayer {
    public static final int STATE_IDLE = 1, STATE_BUFFERING = 2, STATE_READY = 3, STATE_ENDED = 4;
    /**
     * ExoPlayer's C.TIME_UNSET is Long.MIN_VALUE + 1, not -1.
     */
    public static final long TIME_UNSET = -1;
    /** Length given to a stream that has an end (movie, episode, archive); live streams have none. */
    public static long streamDuration = 60 * 60 * 1000L;
    /** Every URL a player was asked to play, oldest first. */
    public static final List<String> played = new ArrayList<>();

    public interface Listener {
        void onStateChanged(StreamPlayer player, int state);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable endTask = this::end;
    private Listener listener;
    private String url;
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private long duration = TIME_UNSET;
    private long position;
    private long startedAt;
    private PageList textTracks = new PageList(new String[0][]);
    private PageList audioTracks = new PageList(new String[0][]);
    private int[] selectedText = {-1, -1};
    private int[] selectedAudio = {-1, -1};

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setMediaUrl(String url) {
        this.url = url;
        played.add(url);
        position = 0;
        duration = url != null && url.contains("/live/") ? TIME_UNSET : streamDuration;
        setState(STATE_IDLE);
    }

    public String getMediaUrl() {
        return url;
    }

    /**
     * Goes to READY at once; ExoPlayer passes through BUFFERING first and reaches READY only once
     * media is loaded.
     */
    public void prepare() {
        if (url == null) return;
        setState(STATE_READY);
        schedule();
    }

    public void play() {
        setPlayWhenReady(true);
    }

    public void pause() {
        setPlayWhenReady(false);
    }

    public void setPlayWhenReady(boolean play) {
        position = getCurrentPosition();
        startedAt = SystemClock.uptimeMillis();
        playWhenReady = play;
        schedule();
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public boolean isPlaying() {
        return playWhenReady && state == STATE_READY;
    }

    public void seekTo(long positionMs) {
        position = duration == TIME_UNSET ? Math.max(0, positionMs) : Math.max(0, Math.min(positionMs, duration));
        startedAt = SystemClock.uptimeMillis();
        // An ended stream returns straight to READY; ExoPlayer seeks through BUFFERING.
        if (state == STATE_ENDED) setState(STATE_READY);
        schedule();
    }

    public long getCurrentPosition() {
        long now = position + (isPlaying() ? SystemClock.uptimeMillis() - startedAt : 0);
        return duration == TIME_UNSET ? now : Math.min(now, duration);
    }

    public long getDuration() {
        return duration;
    }

    public int getPlaybackState() {
        return state;
    }

    public void stop() {
        position = getCurrentPosition();
        playWhenReady = false;
        setState(STATE_IDLE);
    }

    public void release() {
        stop();
        listener = null;
        url = null;
    }

    /** Track groups of a kind: C.TRACK_TYPE_TEXT (3) or audio (1); the stand-in's streams carry none. */
    public PageList getTracks(int type) {
        return type == 3 ? textTracks : audioTracks;
    }

    /** Side-loads a subtitle file as the one text track group (null: none), kept until the next file. */
    public void setSubtitleFile(String path) {
        textTracks = new PageList(path == null ? new String[0][] : new String[][]{{path}});
    }

    public void selectTrack(int type, int group, int index) {
        int[] chosen = type == 3 ? selectedText : selectedAudio;
        chosen[0] = group;
        chosen[1] = index;
    }

    public int[] getSelectedTrack(int type) {
        return type == 3 ? selectedText : selectedAudio;
    }

    private void schedule() {
        handler.removeCallbacks(endTask);
        if (isPlaying() && duration != TIME_UNSET) handler.postDelayed(endTask, duration - getCurrentPosition());
    }

    private void end() {
        position = duration;
        playWhenReady = false;
        setState(STATE_ENDED);
    }

    /**
     * Notifies even when the state is unchanged; ExoPlayer reports a playback state only when it
     * changes.
     */
    private void setState(int state) {
        this.state = state;
        if (state != STATE_READY) handler.removeCallbacks(endTask);
        if (listener != null) listener.onStateChanged(this, state);
    }
}
