/*
 * Immutable value holding one encoding integer, fixed at construction.
 */
package audio;

/** The configuration of a released audio track. */
public final class TrackConfig {
    public final int encoding;

    public TrackConfig(int encoding) {
        this.encoding = encoding;
    }
}
