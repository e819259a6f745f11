/*
 * Renderer holding its fixed event dispatcher and a wakeup listener that stays null until
 * assigned, since the constructor never sets it.
 */
package audio;

import render.RendererBase;
import render.WakeupListener;
import rendering.AudioEventDispatcher;

/** The audio renderer: its event dispatcher and wakeup listener. */
public final class AudioRendererImpl extends RendererBase {
    public final AudioEventDispatcher eventDispatcher;
    public WakeupListener wakeupListener;

    public AudioRendererImpl(AudioEventDispatcher eventDispatcher) {
        this.eventDispatcher = eventDispatcher;
    }
}
