package audio;

/** The configuration of a released audio track. */
public final class TrackConfig {
}
