// Stand-in: seed messages.
package nx.remote.messages.seed;

import delight.rpc.RemoteMessage;

public interface SeedMessage extends RemoteMessage {

}
