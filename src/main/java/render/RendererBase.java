/*
 * Both fields are public, so holders must synchronize on lock themselves.
 */
package render;

import selection.TrackPicker;

/** Base of renderers: the track picker set under the renderer's lock. */
public class RendererBase {
    public final Object lock = new Object();
    public TrackPicker trackPicker;
}
