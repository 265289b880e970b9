/*
 * Supplies a seed asynchronously, reporting the outcome through the callback.
 */
package nx.server.seed;

import nx.remote.grammars.SeedCallback;

public interface SeedProvider {

    void handle(final SeedCallback callback);

}
