package functions;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public interface SelectionCallback<A, B, C, R> extends Function3<A, B, C, R> {
    void onSelected(A a, B b, C c);

    @Override
    default R invoke(A a, B b, C c) {
        onSelected(a, b, c);
        return (R) Unit.INSTANCE;
    }
}
