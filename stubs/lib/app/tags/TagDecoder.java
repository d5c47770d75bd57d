// Stand-in for ExoPlayer's Id3Decoder.FramePredicate (readable name app.tags.TagDecoder).
package app.tags;

public class TagDecoder {
    public interface FramePredicate {
        boolean matchesFormat(int majorVersion, int id0, int id1, int id2, int id3);
    }
}
