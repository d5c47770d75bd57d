// Stand-in for androidx.arch.core's DefaultTaskExecutor (app.core.ThreadDelegate).
package app.core;

public class ThreadDelegate {
}
