/*
 * Answers batches of seed requests one message at a time, asking the SeedProvider once for each
 * request. Each message's result goes to a CallbackMap, which gathers the per-message results into
 * the caller's list callback. A pending counter tracks provider calls still waiting for an answer.
 * Once stop is called, new batches are rejected, and stop polls on a timer until no provider calls
 * remain.
 */
package nx.server.seed.internal;

import de.mxro.service.callbacks.ShutdownCallback;

import delight.async.callbacks.ListCallback;
import delight.async.callbacks.ValueCallback;
import delight.async.flow.CallbackMap;
import delight.concurrency.Concurrency;
import delight.rpc.RemoteConnection;
import delight.rpc.RemoteMessage;
import delight.rpc.RemoteResponse;

import java.util.List;

import nx.remote.grammars.SeedCallback;
import nx.remote.messages.seed.SeedMessage;
import nx.remote.messages.seed.v01.SeedFailureResponse;
import nx.remote.messages.seed.v01.SeededResponse;
import nx.remote.utils.NxRemoteUtils;
import nx.server.seed.SeedProvider;

public class SeedHandlingConnection implements RemoteConnection {

    private final SeedProvider handler;

    private final Concurrency concurrency;

    /**
     * Raised just before each provider call and lowered in both of its callbacks; stop waits for
     * it to reach zero.
     */
    private volatile int pending;

    /**
     * Set by stop and never cleared here, so after shutdown starts every later call fails at once.
     */
    private volatile boolean shuttingDown;

    @Override
    public void call(final List<RemoteMessage> messages, final ListCallback<RemoteResponse> callback) {

        if (shuttingDown) {
            callback.onFailure(new Exception("Seed handler is currently reinitializing. Please try in a few minutes."));
            return;
        }

        final CallbackMap<RemoteMessage, RemoteResponse> joiner = new CallbackMap<RemoteMessage, RemoteResponse>(messages, callback);

        // Messages run one after another: the next one starts only inside the previous one's
        // callback.
        processMessages(0, messages, joiner);
    }

    private final void processMessages(final int idx, final List<RemoteMessage> messages,
            final CallbackMap<RemoteMessage, RemoteResponse> joiner) {

        // Ends the chain; an empty list makes no provider calls.
        if (idx >= messages.size()) {
            return;
        }

        final RemoteMessage message = messages.get(idx);

        // The assertion runs only when assertions are enabled; otherwise a non-seed message fails
        // with ClassCastException on the cast below.
        assert (message instanceof SeedMessage);

        final SeedMessage seedMessage = (SeedMessage) message;

        final ValueCallback<RemoteResponse> localCallback = joiner.createCallback(message);

        processMessage(seedMessage, new ValueCallback<RemoteResponse>() {

            @Override
            public void onSuccess(final RemoteResponse value) {
                localCallback.onSuccess(value);
                // If the provider answers synchronously, each message adds stack frames, so stack
                // depth grows with batch size.
                processMessages(idx + 1, messages, joiner);
            }

            @Override
            public void onFailure(final Throwable t) {
                localCallback.onFailure(t);
                // do not stop processing messages if one message fails
                processMessages(idx + 1, messages, joiner);
            }
        });

    }

    private final void processMessage(final SeedMessage seedMessage, final ValueCallback<RemoteResponse> localCallback) {
        if (NxRemoteUtils.isRequestSeedMessage(seedMessage)) {

            // Counted before the provider is called, so a stop that happens meanwhile still waits
            // for this request.
            pending++;

            handler.handle(new SeedCallback() {

                @Override
                public void onSuccess(final String nodeUri, final String nodeSecret) {
                    final SeededResponse response = new SeededResponse(nodeUri, nodeSecret);
                    pending--;
                    localCallback.onSuccess(response);
                }

                @Override
                public void onFailure(final Throwable t) {
                    pending--;
                    final SeedFailureResponse response = new SeedFailureResponse(t);
                    // A provider failure is delivered as a successful SeedFailureResponse, so this
                    // message's slot holds a response rather than an error.
                    localCallback.onSuccess(response);
                }
            });

            return;
        }

        // Other message types fail only their own slot; processing still moves on to the next
        // message.
        localCallback.onFailure(new Exception("Message of type [" + seedMessage.getClass() + "] not supported."));

    }

    @Override
    public void stop(final ShutdownCallback callback) {
        shuttingDown = true;

        // Retries after a delay of 5 in the timer's units until no requests are pending. For
        // example, if the last of two requests finishes between the first and second checks, the
        // second check reports success.
        if (pending > 0) {
            concurrency.newTimer().scheduleOnce(5, new Runnable() {

                @Override
                public void run() {
                    stop(callback);
                }
            });
            return;
        }

        callback.onSuccess();
    }

    public SeedHandlingConnection(final Concurrency concurrency, final SeedProvider handler) {
        super();

        this.concurrency = concurrency;
        this.handler = handler;
        pending = 0;
        shuttingDown = false;
    }

}
