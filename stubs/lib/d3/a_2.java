// Stand-in for ExoPlayer's BinarySearchSeeker.SeekTimestampConverter (minified d3.a_2.d).
package d3;

public class a_2 {
    public interface d {
        long a(long timeUs);
    }
}
