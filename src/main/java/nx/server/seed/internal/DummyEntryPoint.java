/*
 * Holds an empty onModuleLoad; calling it does nothing.
 */
package nx.server.seed.internal;

public class DummyEntryPoint {

    public void onModuleLoad() {

    }

}
