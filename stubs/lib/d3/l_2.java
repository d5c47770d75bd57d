// Stand-in for ExoPlayer's ExtractorsFactory (minified d3.l_2).
package d3;

import android.net.Uri;

import java.util.Map;

public interface l_2 {
    h_2[] i(Uri uri, Map responseHeaders);
}
