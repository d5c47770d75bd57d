/*
 * Keeps a reference to a ServerUrlFragment for use as a ListenerHost.HostCallback.
 */
package app.tvui;

import app.host.ListenerHost;

public final class ServerUrlCallback implements ListenerHost.HostCallback {
    public ServerUrlFragment owner;

    public ServerUrlCallback(ServerUrlFragment owner) {
        this.owner = owner;
    }
}
