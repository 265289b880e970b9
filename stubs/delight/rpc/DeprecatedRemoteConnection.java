// Stand-in: a connection.
package delight.rpc;

import delight.async.callbacks.ListCallback;

import java.util.List;

public interface DeprecatedRemoteConnection {

    void call(final List<RemoteMessage> messages, final ListCallback<RemoteResponse> callback);

}
