// Stand-in for ExoPlayer's FlagSet (readable name app.mediautil.BitFlags).
package app.mediautil;

import android.util.SparseBooleanArray;

public class BitFlags {
    public BitFlags(SparseBooleanArray flags) {
    }
}
