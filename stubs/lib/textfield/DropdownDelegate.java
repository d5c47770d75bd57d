// Stand-in for material's DropdownMenuEndIconDelegate (textfield.DropdownDelegate).
package textfield;

import android.widget.AutoCompleteTextView;

import com.google.android.material.internal.CheckableImageButton;

public class DropdownDelegate {
    public AutoCompleteTextView autoCompleteView;
    public CheckableImageButton endIconView;

    public void onEndIconClick() {
    }
}
