/*
 * Forwards each method call to whatever CallHandler the owner's target holds at that moment.
 * Setting or clearing target therefore takes effect on the next call without registering this
 * handler again.
 */
package handlers;

import app.version.Dispatcher;

import messaging.CallHandler;
import messaging.ChannelCall;

import views.CallResult;

// Method handler of a system channel (20 mouse cursor, 22 scribe, 23 spell check): hands each call to the
// method handler the channel owner holds in its target once one is set; until then calls are not implemented.
public final class ChannelHandler implements CallHandler {
    private final Dispatcher owner;

    public ChannelHandler(Dispatcher owner, int kind) {
        this.owner = owner;
    }

    @Override
    public void onMethodCall(ChannelCall call, CallResult result) {
        // A null or non-handler target fails instanceof, and the caller gets notImplemented.
        if (owner.target instanceof CallHandler) {
            ((CallHandler) owner.target).onMethodCall(call, result);
        } else {
            result.notImplemented();
        }
    }
}
