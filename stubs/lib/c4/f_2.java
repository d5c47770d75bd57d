// Stand-in for an unidentified ExoPlayer callback interface (minified c4.f_2.a_2).
package c4;

public class f_2 {
    public interface a_2 {
    }
}
