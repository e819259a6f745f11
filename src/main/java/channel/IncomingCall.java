/*
 * A ChannelCall that reads named arguments from either a Map or a JSONObject payload.
 */
package channel;

import java.util.Map;
import messaging.ChannelCall;
import org.json.JSONObject;

// A method call arriving on a channel: its name and its arguments (a Map, a JSONObject or none).
public class IncomingCall extends ChannelCall {
   public IncomingCall(Object method, Object arguments) {
      super(method, arguments);
   }

   // The named argument; null when there are no arguments or no such key.
   public Object argument(String name) {
      if (arguments instanceof Map) {
         return ((Map<?, ?>) arguments).get(name);
      }
      if (arguments instanceof JSONObject) {
         // JSONObject.opt returns null for a missing key, matching the Map branch.
         return ((JSONObject) arguments).opt(name);
      }
      // A payload of any other type also yields null rather than throwing.
      return null;
   }
}
