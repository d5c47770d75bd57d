// Stand-in for material's PasswordToggleEndIconDelegate (textfield.PasswordToggleDelegate).
package textfield;

import android.widget.EditText;

public class PasswordToggleDelegate {
    public EditText editText;

    public void refreshEndIcon() {
    }
}
