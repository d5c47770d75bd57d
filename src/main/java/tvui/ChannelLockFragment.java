/*
 * A LockDialog whose inherited password field is set directly by the newInstance factory.
 */
package tvui;

import app.tvui.LockDialog;

public class ChannelLockFragment extends LockDialog {
    public static ChannelLockFragment newInstance(String password) {
        ChannelLockFragment fragment = new ChannelLockFragment();
        fragment.password = password;
        return fragment;
    }
}
