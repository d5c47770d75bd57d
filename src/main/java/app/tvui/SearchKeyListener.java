/*
 * Turns raw key-down events on a SearchFragment dialog into edits of its search field. Back
 * dismisses, Delete removes the last character, and any printable character above space is
 * appended. Key-up events and unhandled keys return false.
 */
package app.tvui;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.EditText;

public final class SearchKeyListener implements DialogInterface.OnKeyListener {
    public final SearchFragment fragment;
    public final int kind;

    public SearchKeyListener(SearchFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) return false;
        EditText field = fragment.searchField;
        String text = field.getText().toString();
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            fragment.dismiss();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            // Delete on empty text is still consumed, even though nothing changes.
            if (!text.isEmpty()) field.setText(text.substring(0, text.length() - 1));
            return true;
        }
        int character = event.getUnicodeChar();
        // Comparing above space excludes space, control characters and the 0 that getUnicodeChar
        // returns for keys with no character.
        if (character > ' ') {
            field.setText(text + (char) character);
            return true;
        }
        return false;
    }
}
