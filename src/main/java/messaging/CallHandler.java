/*
 * Receives each decoded call together with the result object used to reply.
 */
package messaging;

import views.CallResult;

// Handles a decoded method call.
public interface CallHandler {
    void onMethodCall(ChannelCall call, CallResult result);
}
