// Stand-in: the request-seed message.
package nx.remote.messages.seed.v01;

import nx.remote.messages.seed.SeedMessage;

public class RequestSeedMessage implements SeedMessage {

}
