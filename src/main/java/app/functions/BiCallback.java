/*
 * Lets a Java lambda serve as a Kotlin two-argument function, with invoke always returning Unit.
 */
package app.functions;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public interface BiCallback<A, B, R> extends Function2<A, B, R> {
    Object accept(A a, B b);

    @Override
    default R invoke(A a, B b) {
        accept(a, b);
        return (R) Unit.INSTANCE;
    }
}
