// Stand-in: a seed callback.
package nx.remote.grammars;

public interface SeedCallback {

    void onSuccess(final String nodeUri, final String nodeSecret);

    void onFailure(final Throwable t);

}
