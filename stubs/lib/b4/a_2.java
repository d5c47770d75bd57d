// Stand-in for ExoPlayer's AdPlaybackState and AdGroup (minified b4.a_2).
package b4;

public class a_2 implements v2.h_2 {
    public static v2.h_2.a_2 w;
    public static b4.a_2 q;
    public static String s, t, u, v;

    public a_2(Object adsId, a_3[] adGroups, long adResumePositionUs, long contentDurationUs, int removedAdGroupCount) {
    }

    public static class a_3 implements v2.h_2 {
        public static v2.h_2.a_2 A;
    }
}
