// Stand-in: a callback joiner.
package delight.async.flow;

import delight.async.callbacks.ListCallback;
import delight.async.callbacks.ValueCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CallbackMap<K, V> {

    private final List<K> open;

    private final List<V> values;

    private final ListCallback<V> callback;

    private int missing;

    public CallbackMap(final List<K> keys, final ListCallback<V> callback) {
        open = new ArrayList<K>(keys);
        values = new ArrayList<V>(Collections.<V>nCopies(keys.size(), null));
        this.callback = callback;
        missing = keys.size();
        if (missing == 0) {
            callback.onSuccess(values);
        }
    }

    public synchronized ValueCallback<V> createCallback(final K key) {
        final int index = open.indexOf(key);
        open.set(index, null);
        return new ValueCallback<V>() {

            @Override
            public void onSuccess(final V value) {
                synchronized (CallbackMap.this) {
                    values.set(index, value);
                    if (--missing != 0) {
                        return;
                    }
                }
                callback.onSuccess(values);
            }

            @Override
            public void onFailure(final Throwable t) {
                synchronized (CallbackMap.this) {
                    if (missing <= 0) {
                        return;
                    }
                    missing = -1;
                }
                callback.onFailure(t);
            }
        };
    }

}
