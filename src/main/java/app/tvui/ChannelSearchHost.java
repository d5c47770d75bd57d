/*
 * Wraps a GroupEditorFragment as the search fragment's filter host; it adds no behaviour of its
 * own.
 */
package app.tvui;

import tvui.GroupEditorFragment;

public final class ChannelSearchHost implements SearchChannelFragment.FilterHost {
    public final GroupEditorFragment fragment;

    public ChannelSearchHost(GroupEditorFragment fragment) {
        this.fragment = fragment;
    }
}
