// Stand-in: connection combinators.
package nx.remote;

import de.mxro.service.callbacks.ShutdownCallback;

import delight.async.callbacks.ListCallback;
import delight.async.flow.CallbackMap;
import delight.concurrency.Concurrency;
import delight.rpc.DeprecatedRemoteConnection;
import delight.rpc.RemoteConnection;
import delight.rpc.RemoteMessage;
import delight.rpc.RemoteResponse;

import java.util.ArrayList;
import java.util.List;

import one.utils.OneUtilsCollections;

public class RemoteConnections {

    public static RemoteConnection forkConnection(final DeprecatedRemoteConnection primary, final RemoteConnection secondary,
            final OneUtilsCollections.Predicate<RemoteMessage> predicate) {
        return new RemoteConnection() {

            @Override
            public void call(final List<RemoteMessage> messages, final ListCallback<RemoteResponse> callback) {
                final CallbackMap<RemoteMessage, RemoteResponse> joiner = new CallbackMap<RemoteMessage, RemoteResponse>(messages, callback);
                for (final boolean accepted : new boolean[] { false, true }) {
                    final List<RemoteMessage> part = new ArrayList<RemoteMessage>();
                    for (final RemoteMessage message : messages) {
                        if (predicate.testElement(message) == accepted) {
                            part.add(message);
                        }
                    }
                    if (part.isEmpty()) {
                        continue;
                    }
                    (accepted ? secondary : primary).call(part, new ListCallback<RemoteResponse>() {

                        @Override
                        public void onSuccess(final List<RemoteResponse> responses) {
                            for (int i = 0; i < part.size(); i++) {
                                joiner.createCallback(part.get(i)).onSuccess(responses.get(i));
                            }
                        }

                        @Override
                        public void onFailure(final Throwable t) {
                            joiner.createCallback(part.get(0)).onFailure(t);
                        }
                    });
                }
            }

            @Override
            public void stop(final ShutdownCallback callback) {
                secondary.stop(callback);
            }
        };
    }

    public static RemoteConnection synchronizeConnection(final DeprecatedRemoteConnection connection, final Concurrency concurrency) {
        return new RemoteConnection() {

            @Override
            public synchronized void call(final List<RemoteMessage> messages, final ListCallback<RemoteResponse> callback) {
                connection.call(messages, callback);
            }

            @Override
            public synchronized void stop(final ShutdownCallback callback) {
                ((RemoteConnection) connection).stop(callback);
            }
        };
    }

}
