/*
 * Turns a list selection into an action chosen by kind. Kind 0 passes the position to an
 * AspectRatioFragment's listener and dismisses that fragment. Every other kind only records the
 * position as a LanguageFragment's selectedIndex. The target is cast by kind, so a mismatched pair
 * throws ClassCastException.
 */
package app.tvui;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ResolutionSelectionHandler implements Function2<Integer, Boolean, Unit> {
    public final Object target;
    public final int kind;

    public ResolutionSelectionHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Integer position, Boolean clicked) {
        switch (kind) {
            case 0: {
                AspectRatioFragment fragment = (AspectRatioFragment) target;
                fragment.listener.onSelect(position);
                fragment.dismiss();
                break;
            }
            default:
                ((LanguageFragment) target).selectedIndex = position;
        }
        return Unit.INSTANCE;
    }
}
