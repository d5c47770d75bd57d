// Stand-in for OkHttp 4's TaskRunner (okhttp 3 is served).
package tasks;

public class TaskScheduler {
    public static final TaskScheduler DEFAULT = new TaskScheduler();
}
