/*
 * Serves each command-line argument once as a node URI, with a random UUID as its secret, while a
 * fallback answers other messages with an empty response. It sends two seed requests and one plain
 * message, prints each answer as URI and secret, failure text or other, then stops the connection.
 */
package nx.server.seed.example;

import delight.async.callbacks.ListCallback;
import delight.concurrency.Concurrency;
import delight.rpc.*;

import java.util.*;

import nx.remote.messages.seed.v01.*;
import nx.server.seed.NxServerSeed;

public class SeedExample {

    public static void main(final String[] args) {
        // A one-element array lets the lambda advance this counter. Once every argument is used,
        // further requests fail with no URI left.
        final int[] next = { 0 };
        final RemoteConnection connection = NxServerSeed.newSeedHandlingConnection(new Concurrency(), callback -> {
            if (next[0] < args.length) {
                callback.onSuccess(args[next[0]++], UUID.randomUUID().toString());
            } else {
                callback.onFailure(new Exception("no URI left"));
            }
        }, (messages, callback) -> callback.onSuccess(Collections.nCopies(messages.size(), new RemoteResponse() {
        })));
        connection.call(Arrays.asList(new RequestSeedMessage(), new RequestSeedMessage(), new RemoteMessage() {
        }), new ListCallback<RemoteResponse>() {

            @Override
            public void onSuccess(final List<RemoteResponse> responses) {
                for (final RemoteResponse r : responses) {
                    System.out.println(r instanceof SeededResponse ? ((SeededResponse) r).nodeUri + " " + ((SeededResponse) r).nodeSecret
                            : r instanceof SeedFailureResponse ? ((SeedFailureResponse) r).exception.getMessage() : "other");
                }
            }

            @Override
            public void onFailure(final Throwable t) {
                System.out.println(t);
            }
        });
        connection.stop(() -> System.out.println("stopped"));
    }

}
