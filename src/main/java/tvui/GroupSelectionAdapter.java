/*
 * Wraps a GroupEditorFragment so it can act as GroupFragment's group-selection listener.
 */
package tvui;

import app.tvui.GroupFragment;

public final class GroupSelectionAdapter implements GroupFragment.OnGroupSelectedListener {
    public final GroupEditorFragment editor;

    public GroupSelectionAdapter(GroupEditorFragment editor) {
        this.editor = editor;
    }
}
