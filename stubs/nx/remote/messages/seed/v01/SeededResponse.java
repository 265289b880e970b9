// Stand-in: a seed answer.
package nx.remote.messages.seed.v01;

import delight.rpc.RemoteResponse;

public class SeededResponse implements RemoteResponse {

    public final String nodeUri;

    public final String nodeSecret;

    public SeededResponse(final String nodeUri, final String nodeSecret) {
        this.nodeUri = nodeUri;
        this.nodeSecret = nodeSecret;
    }

}
