// Stand-in for ExoPlayer's ExoPlaybackException (minified v2.o_2).
package v2;

import android.os.Bundle;

public class o_2 implements h_2 {
    public o_2(Bundle bundle) {
    }

    public static o_2 c(RuntimeException cause, int errorCode) {
        return new o_2(null);
    }
}
