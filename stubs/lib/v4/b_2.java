// Stand-in for ExoPlayer's BundleableUtil (minified v4.b_2).
package v4;

import android.os.Bundle;

import java.util.ArrayList;

public class b_2 {
    public static y6.s_2 a(v2.h_2.a_2 creator, ArrayList<Bundle> bundles) {
        return null;
    }
}
