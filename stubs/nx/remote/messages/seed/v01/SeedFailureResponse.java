// Stand-in: a seed failure answer.
package nx.remote.messages.seed.v01;

import delight.rpc.RemoteResponse;

public class SeedFailureResponse implements RemoteResponse {

    public final Throwable exception;

    public SeedFailureResponse(final Throwable exception) {
        this.exception = exception;
    }

}
