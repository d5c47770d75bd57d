// Stand-in for Guava's ImmutableCollection as shaded in ExoPlayer (minified y6.q_2).
package y6;

import java.util.AbstractList;

public abstract class q_2<E> extends AbstractList<E> {
}
