/*
 * Immutable link from a sink listener back to its renderer, fixed at construction.
 */
package sinklistener;

import render.RendererBase;

/** An audio sink's listener: the renderer that owns the sink. */
public final class SinkListener {
    public final RendererBase renderer;

    public SinkListener(RendererBase renderer) {
        this.renderer = renderer;
    }
}
