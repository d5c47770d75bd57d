// Stand-in for ExoPlayer's Mp3Extractor (readable name app.mp3.Mp3Reader).
package app.mp3;

import app.listeners.CallbackDispatcher;

public class Mp3Reader {
    public static CallbackDispatcher REQUIRED_FRAMES;
}
