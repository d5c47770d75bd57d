package callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

public interface OnKeyObjectPressedListener<A, B, C, D, R> extends Function4<A, B, C, D, R> {
    void onKeyObjectPressed(A a, B b, C c, D d);

    @Override
    default R invoke(A a, B b, C c, D d) {
        onKeyObjectPressed(a, b, c, d);
        return (R) Unit.INSTANCE;
    }
}
