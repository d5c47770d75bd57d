// Stand-in for ExoPlayer's Consumer (readable name app.mediautil.Consumer).
package app.mediautil;

public interface Consumer {
    void handle(Object value);
}
