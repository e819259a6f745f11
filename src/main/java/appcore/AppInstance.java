/*
 * Global registry of apps keyed by name; constructors register, byName looks up, and both lock the
 * same static map.
 */
package appcore;

import java.util.HashMap;
import java.util.Map;

// A named app; each one created can be found again by its name, and a name can be taken only once.
public class AppInstance {
   private static final Map<String, AppInstance> APPS = new HashMap<>();
   public final String name;

   public AppInstance(String name) {
      this.name = name;
      synchronized (APPS) {
         // putIfAbsent checks and inserts in one step, so a second app named "a" throws instead of
         // replacing the first.
         if (APPS.putIfAbsent(name, this) != null) {
            throw new IllegalStateException("App named " + name + " already exists");
         }
      }
   }

   public static AppInstance byName(String name) {
      synchronized (APPS) {
         AppInstance app = APPS.get(name);
         if (app == null) {
            throw new IllegalStateException("No app named " + name);
         }
         return app;
      }
   }
}
