// Stand-in for an unidentified ExoPlayer no-argument callback (minified p2.c_2).
package p2;

public interface c_2 {
    void f();
}
