// Stand-in: a list callback.
package delight.async.callbacks;

import java.util.List;

public interface ListCallback<V> extends ValueCallback<List<V>> {

}
