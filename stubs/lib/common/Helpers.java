// Stand-in for material's DropdownMenuEndIconDelegate.isEditable helper (common.Helpers).
package common;

import android.widget.AutoCompleteTextView;

public class Helpers {
    public static boolean isEditable(AutoCompleteTextView view) {
        return false;
    }
}
