// Stand-in: a remote response.
package delight.rpc;

public interface RemoteResponse {

}
