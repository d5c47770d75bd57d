/*
 * Wraps an InputConnection so content committed by the keyboard goes to the listener first. The
 * wrapped connection handles the commit only when the listener reports it unhandled. The listener
 * must be a CallbackDispatcher, because commitContent casts it to that type.
 */
package app.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

public final class ContentCommitConnection extends InputConnectionWrapper {
    public final CommitContentListener listener;

    @Override
    public boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle bundle) {
        // A wrapper is built only for non-null info on API 25 or later; otherwise the listener
        // receives null content.
        InputContentWrapper content = inputContentInfo != null && Build.VERSION.SDK_INT >= 25 ? new InputContentWrapper(new InputContentWrapper.Source(inputContentInfo)) : null;
        if (((CallbackDispatcher) listener).onCommitContent(content, flags, bundle)) {
            return true;
        }
        return super.commitContent(inputContentInfo, flags, bundle);
    }

    public ContentCommitConnection(InputConnection inputConnection, CommitContentListener listener) {
        // Passing false makes the wrapper immutable, so its wrapped connection cannot be replaced
        // later with setTarget.
        super(inputConnection, false);
        this.listener = listener;
    }
}
