/*
 * Only the view id is stored; every other touch field is accepted and dropped. The Integer id is
 * unboxed on assignment, so a null id throws NullPointerException.
 */
package views;

// A touch for a platform view, as the channel sends it; the controller routes it by the view id.
public final class ViewTouch {
    public final int viewId;

    public ViewTouch(Integer viewId, Number downTime, Number eventTime, Integer action, Integer pointerCount,
            Object pointerProperties, Object pointerCoords, Integer metaState, Integer buttonState, float xPrecision,
            float yPrecision, Integer deviceId, Integer edgeFlags, Integer source, Integer flags, long motionEventId) {
        this.viewId = viewId;
    }
}
