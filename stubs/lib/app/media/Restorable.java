// Stand-in for ExoPlayer's Bundleable and its Creator (readable name app.media.Restorable).
package app.media;

import android.os.Bundle;

public interface Restorable {
    interface Creator {
        Restorable createFromBundle(Bundle bundle);
    }
}
