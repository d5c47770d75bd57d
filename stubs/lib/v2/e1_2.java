// Stand-in for an ExoPlayer Bundleable restored from a Bundle (minified v2.e1_2).
package v2;

import android.os.Bundle;

public class e1_2 implements h_2 {
    public e1_2(Bundle bundle) {
    }
}
