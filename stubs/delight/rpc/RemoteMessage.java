// Stand-in: a remote message.
package delight.rpc;

public interface RemoteMessage {

}
