// Stand-in for ExoPlayer's BundleableUtil (readable name app.mediautil.BundleCollections).
package app.mediautil;

import android.os.Bundle;

import java.util.ArrayList;

import app.collect.FrozenList;
import app.media.Restorable;

public class BundleCollections {
    /**
     * Always null here; BundleableUtil returns the decoded list.
     */
    public static FrozenList fromBundleList(Restorable.Creator creator, ArrayList<Bundle> bundles) {
        return null;
    }
}
