package callbacks;

import kotlin.Unit;

public interface ItemClickListener<A, B, C, R> extends callback.TriCallback<A, B, C, R> {
    void onItemClick(A a, B b, C c);

    @Override
    default R invoke(A a, B b, C c) {
        onItemClick(a, b, c);
        return (R) Unit.INSTANCE;
    }
}
