/*
 * Tests the seed-handling connection from NxServerSeed against a fallback that answers every
 * message with the marker response own. The seed supplier only adds each SeedCallback to seeds, so
 * each test completes the seeds by hand. The test then reads what callback collected in results,
 * by index.
 */
package nx.server.seed;

import static org.junit.Assert.*;

import delight.async.callbacks.ListCallback;
import delight.concurrency.Concurrency;
import delight.rpc.RemoteConnection;
import delight.rpc.RemoteResponse;

import java.util.*;

import nx.remote.grammars.SeedCallback;
import nx.remote.messages.seed.SeedMessage;
import nx.remote.messages.seed.v01.*;
import nx.server.seed.internal.SeedHandlingConnection;

import org.junit.Test;

public class NxServerSeedTest {

    private final List<SeedCallback> seeds = new Vector<SeedCallback>();

    private final List<Object> results = new Vector<Object>();

    private final RemoteResponse own = new RemoteResponse() {
    };

    /**
     * The fallback answers at once with one copy of own per message, so assertSame can tell its
     * answers apart from seed answers.
     */
    private final RemoteConnection connection = NxServerSeed.newSeedHandlingConnection(new Concurrency(), seeds::add,
            (messages, callback) -> callback.onSuccess(Collections.nCopies(messages.size(), own)));

    private final ListCallback<RemoteResponse> callback = new ListCallback<RemoteResponse>() {

        @Override
        public void onSuccess(final List<RemoteResponse> responses) {
            results.addAll(responses);
        }

        @Override
        public void onFailure(final Throwable t) {
            results.add(t.getMessage());
        }
    };

    @Test
    public void answersInOrder() {
        connection.call(Arrays.asList(new RequestSeedMessage(), new SeedMessage() {
        }, new RequestSeedMessage()), callback);
        // The first request gets a URI and secret and the second a failure, yet results must keep
        // input order: seed, fallback answer, then the failure at index 2.
        seeds.get(0).onSuccess("u", "s");
        final Exception failure = new Exception();
        seeds.get(1).onFailure(failure);
        assertEquals("u s", ((SeededResponse) results.get(0)).nodeUri + " " + ((SeededResponse) results.get(0)).nodeSecret);
        assertSame(own, results.get(1));
        assertSame(failure, ((SeedFailureResponse) results.get(2)).exception);
    }

    @Test
    public void stopWaitsForSeed() throws Exception {
        connection.call(Arrays.asList(new RequestSeedMessage()), callback);
        // Expected to run only after the pending seed completes, which is why "stopped" is at
        // index 1, after the seeded response.
        connection.stop(() -> results.add("stopped"));
        Thread.sleep(100);
        seeds.get(0).onSuccess("u", "s");
        Thread.sleep(500);
        connection.call(Arrays.asList(new RequestSeedMessage()), callback);
        assertEquals("stopped", results.get(1));
        // A call made after stop is expected to fail with a message that mentions reinitializing.
        assertTrue(results.get(2).toString().contains("reinitializing"));
    }

    @Test
    public void unsupportedFails() {
        new SeedHandlingConnection(new Concurrency(), seeds::add).call(Arrays.asList(new SeedMessage() {
        }, new RequestSeedMessage()), callback);
        assertTrue(results.get(0).toString().contains("not supported"));
        // The unsupported message fails the whole call, yet the request seed still reached the
        // supplier once.
        assertEquals(1, seeds.size());
    }

}
