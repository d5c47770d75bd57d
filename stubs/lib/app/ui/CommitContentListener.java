// Stand-in for androidx-core's InputConnectionCompat.OnCommitContentListener (app.ui.CommitContentListener).
package app.ui;

public interface CommitContentListener {
}
