/*
 * Applies a picked position to one of two fragments, chosen by kind. Kind 0 only stores it as an
 * OptionPickerFragment's selectedIndex; any other kind treats the target as a
 * SubtitleColorFragment.
 */
package app.tvui;

import android.graphics.Color;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SubtitleColorSelectionHandler implements Function2<Integer, Boolean, Unit> {
    public final Object target;
    public final int kind;

    public SubtitleColorSelectionHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Integer position, Boolean clicked) {
        switch (kind) {
            case 0:
                ((OptionPickerFragment) target).selectedIndex = position;
                break;
            default: {
                SubtitleColorFragment fragment = (SubtitleColorFragment) target;
                // The fragment's isTextColor flag picks both the palette and the preference key,
                // so one handler serves text and background colours. The position must lie within
                // that palette.
                String color = (fragment.isTextColor ? fragment.textColors : fragment.backgroundColors)[position];
                fragment.prefs.preferences.edit().putString(fragment.isTextColor ? "subtitle_color" : "subtitle_bg_color", color).apply();
                if (fragment.isTextColor) {
                    // Each palette entry must be a string Color.parseColor accepts, such as
                    // "#FFFFFF". The preference is written before the preview changes.
                    fragment.previewLabel.setTextColor(Color.parseColor(color));
                } else {
                    fragment.previewLabel.setBackgroundColor(Color.parseColor(color));
                }
                fragment.selectedIndex = position;
                // The listener is optional. When set, it is told only after the preference,
                // preview and selection are updated.
                if (fragment.listener != null) {
                    fragment.listener.onColorChanged();
                }
            }
        }
        return Unit.INSTANCE;
    }
}
