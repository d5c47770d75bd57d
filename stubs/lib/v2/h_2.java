// Stand-in for ExoPlayer's Bundleable and its Creator (minified v2.h_2).
package v2;

import android.os.Bundle;

public interface h_2 {
    interface a_2 {
        h_2 d(Bundle bundle);
    }
}
