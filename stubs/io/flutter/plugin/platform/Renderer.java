// Stands in for the engine's renderer, which holds the native bridge when attached.
package io.flutter.plugin.platform;

import io.flutter.embedding.engine.FlutterJNI;

public class Renderer {
    public FlutterJNI flutterJNI;
}
