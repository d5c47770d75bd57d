// Stand-in for Guava's ImmutableList as shaded in ExoPlayer (readable name app.collect.FrozenList).
package app.collect;

public class FrozenList {
}
