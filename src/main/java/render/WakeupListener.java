/*
 * A single-method callback interface, so a lambda can implement it.
 */
package render;

/** Told when the renderer should wake up to feed more data. */
public interface WakeupListener {
    void onWakeup();
}
