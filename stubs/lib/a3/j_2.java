// Stand-in for ExoPlayer's DrmSessionManager.DrmSessionReference (minified a3.j_2.b_2).
package a3;

public class j_2 {
    public interface b_2 {
        void a();
    }
}
