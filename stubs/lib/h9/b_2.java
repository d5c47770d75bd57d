// Stand-in for ExoPlayer's ExoTimeoutException (minified h9.b_2).
package h9;

public class b_2 extends RuntimeException {
    public b_2(int timeoutOperation) {
    }
}
