/*
 * Callback interface with a single no-argument method, init, for callers to implement.
 */
package app.callbacks;

public interface InitCallback {
    void init();
}
