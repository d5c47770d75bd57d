// Stand-in for ExoPlayer's AudioAttributes (readable name app.audio.AudioSettings).
package app.audio;

public class AudioSettings {
}
