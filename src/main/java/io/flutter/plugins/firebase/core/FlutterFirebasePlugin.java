/*
 * Interface fields are implicitly static and final, so every implementor shares one auth-domain
 * map and one thread pool.
 */
package io.flutter.plugins.firebase.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// What the core plugin shares with the other plugins: auth domains by app name, and its thread pool.
public interface FlutterFirebasePlugin {
    /**
     * ConcurrentHashMap rejects null keys and values.
     */
    Map<String, String> customAuthDomain = new ConcurrentHashMap<>();
    ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
}
