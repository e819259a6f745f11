/*
 * Holds one value: resolve returns it whatever error is passed in, and invoke only null-checks its
 * argument as a MetricsListener.
 */
package app.bridge;

import authcore.ValueSource;

import com.google.android.gms.internal.firebase_auth_api.j_2;

import mediautil.ListenerEvent;

public final class ValueProvider implements ListenerEvent, ValueSource {
   public final Object value;

   public ValueProvider(Object value) {
      this.value = value;
   }

   public Object resolve(j_2 error) {
      return this.value;
   }

   public void invoke(Object p0) {
      ((MetricsListener) p0).getClass();
   }

   /**
    * eventTime and timestamp are dropped.
    */
   public ValueProvider(EventMoment eventTime, Object value, long timestamp) {
      this.value = value;
   }
}
