// Stand-in for Guava's RegularImmutableList as shaded in ExoPlayer (readable name app.collect.ArrayFrozenList).
package app.collect;

public class ArrayFrozenList extends FrozenList {
    public static FrozenList EMPTY;
    public int size;
}
