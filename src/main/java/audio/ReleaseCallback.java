/*
 * Single-method callback; PostedCallback invokes onReleased when it runs with kind 24.
 */
package audio;

// Told once an audio track has been released.
public interface ReleaseCallback {
    void onReleased();
}
