// Stand-in for ExoPlayer's VideoSize (readable name app.video.VideoSizeInfo).
package app.video;

public class VideoSizeInfo {
}
