package app.callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public interface TriCallback<A, B, C, R> extends Function3<A, B, C, R> {
    void onCategoryClick(A a, B b, C c);

    @Override
    default R invoke(A a, B b, C c) {
        onCategoryClick(a, b, c);
        return (R) Unit.INSTANCE;
    }
}
