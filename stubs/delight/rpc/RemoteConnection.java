// Stand-in: a stoppable connection.
package delight.rpc;

import de.mxro.service.callbacks.ShutdownCallback;

public interface RemoteConnection extends DeprecatedRemoteConnection {

    void stop(final ShutdownCallback callback);

}
