// Stand-in for Guava's Ints.asList view as shaded in ExoPlayer (readable name app.primitives.IntArrays).
package app.primitives;

import java.util.ArrayList;

public class IntArrays {
    public static class IntListView extends ArrayList<Integer> {
        public IntListView(int[] values) {
        }
    }
}
