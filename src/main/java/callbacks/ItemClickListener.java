/*
 * Lets Java code implement a Kotlin three-argument function through a void method: invoke calls
 * onItemClick and returns Unit.
 */
package callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public interface ItemClickListener<A, B, C, R> extends Function3<A, B, C, R> {
    void onItemClick(A a, B b, C c);

    @Override
    default R invoke(A a, B b, C c) {
        onItemClick(a, b, c);
        return (R) Unit.INSTANCE;
    }
}
