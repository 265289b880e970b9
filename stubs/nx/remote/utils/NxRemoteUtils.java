// Stand-in: message tests.
package nx.remote.utils;

import delight.rpc.RemoteMessage;

import nx.remote.messages.seed.v01.RequestSeedMessage;

public class NxRemoteUtils {

    public static boolean isRequestSeedMessage(final RemoteMessage message) {
        return message instanceof RequestSeedMessage;
    }

}
