// Stand-in for ExoPlayer's ExtractorsFactory (readable name app.extractor.ExtractorFactory).
package app.extractor;

import android.net.Uri;

import java.util.Map;

public interface ExtractorFactory {
    Extractor[] createExtractors(Uri uri, Map responseHeaders);
}
