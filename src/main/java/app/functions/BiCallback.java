package app.functions;

import kotlin.Unit;

public interface BiCallback<A, B, R> extends callback.BiCallback<A, B, R> {
    Object accept(A a, B b);

    @Override
    default R invoke(A a, B b) {
        accept(a, b);
        return (R) Unit.INSTANCE;
    }
}
