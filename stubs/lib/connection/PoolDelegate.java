// Stand-in for OkHttp 4's RealConnectionPool (okhttp 3 is served).
package connection;

import tasks.TaskScheduler;

public class PoolDelegate {
    public PoolDelegate(TaskScheduler scheduler) {
    }
}
