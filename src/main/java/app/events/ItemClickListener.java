package app.events;

import kotlin.Unit;
import callback.TriCallback;

public interface ItemClickListener<A, B, C, R> extends TriCallback<A, B, C, R> {
    void onItemClicked(A a, B b, C c);

    @Override
    default R invoke(A a, B b, C c) {
        onItemClicked(a, b, c);
        return (R) Unit.INSTANCE;
    }
}
