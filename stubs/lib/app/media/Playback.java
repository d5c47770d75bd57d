// Stand-in for ExoPlayer's Player.Commands and a no-argument Player.Listener event (readable name app.media.Playback).
package app.media;

import app.mediautil.BitFlags;

public class Playback {
    public static class Commands implements Restorable {
        public static String KEY_COMMANDS;
        public static Commands EMPTY;

        public Commands(BitFlags flags) {
        }
    }

    public interface Listener {
        void onPlayerEvent();
    }
}
