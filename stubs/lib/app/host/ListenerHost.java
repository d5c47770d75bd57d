// Stand-in for an unidentified library callback interface (app.host.ListenerHost.HostCallback).
package app.host;

public class ListenerHost {
    public interface HostCallback {
    }
}
