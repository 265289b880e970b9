/*
 * Builds one connection that sends seed-request messages to a local seed handler and all other
 * messages to the wrapped connection. The handler side is wrapped by synchronizeConnection with
 * the given Concurrency before the fork is set up.
 */
package nx.server.seed;

import delight.concurrency.Concurrency;
import delight.rpc.DeprecatedRemoteConnection;
import delight.rpc.RemoteConnection;
import delight.rpc.RemoteMessage;

import nx.remote.RemoteConnections;
import nx.remote.utils.NxRemoteUtils;
import nx.server.seed.internal.SeedHandlingConnection;

import one.utils.OneUtilsCollections;

public class NxServerSeed {

    public static RemoteConnection newSeedHandlingConnection(Concurrency concurrency, SeedProvider handler, final DeprecatedRemoteConnection decoratedConnection) {

        // Answers seed requests by asking the supplied SeedProvider.
        final DeprecatedRemoteConnection secondaryConnection = new SeedHandlingConnection(concurrency, handler);

        // Picks the messages that go to the secondary connection; every other message goes to
        // decoratedConnection.
        final OneUtilsCollections.Predicate<RemoteMessage> testForSecondaryConnection = new OneUtilsCollections.Predicate<RemoteMessage>() {
            @Override
            public boolean testElement(final RemoteMessage element) {
                return NxRemoteUtils.isRequestSeedMessage(element);
            }
        };

        return RemoteConnections.forkConnection(
                decoratedConnection, RemoteConnections.synchronizeConnection(secondaryConnection, concurrency),
                testForSecondaryConnection);

    }

}
