// Stand-in: a value callback.
package delight.async.callbacks;

public interface ValueCallback<V> {

    void onSuccess(final V value);

    void onFailure(final Throwable t);

}
