// Stand-in: a shutdown callback.
package de.mxro.service.callbacks;

public interface ShutdownCallback {

    void onSuccess();

}
