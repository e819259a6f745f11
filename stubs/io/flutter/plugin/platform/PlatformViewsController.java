// Stands in for the engine's platform views controller: tracks the created views by id.
package io.flutter.plugin.platform;

import java.util.HashMap;
import java.util.Map;

import views.ViewCreation;
import views.ViewTouch;

public class PlatformViewsController {
    public final Renderer renderer;
    public final Map<Integer, ViewCreation> views = new HashMap<>();

    public PlatformViewsController(Renderer renderer) {
        this.renderer = renderer;
    }

    public void create(ViewCreation creation) {
        if (views.containsKey(creation.id)) {
            throw new IllegalStateException("Platform view already created, id: " + creation.id);
        }
        checkDirection(creation.direction);
        views.put(creation.id, creation);
    }

    public void dispose(int id) {
        view(id);
        views.remove(id);
    }

    /**
     * This and onTouch only check that the id is known here, while Flutter's controller also
     * clears the view's focus or sends the touch to it.
     */
    public void clearFocus(int id) {
        view(id);
    }

    public void onTouch(ViewTouch touch) {
        view(touch.viewId);
    }

    public void setDirection(int id, int direction) {
        checkDirection(direction);
        view(id).direction = direction;
    }

    private ViewCreation view(int id) {
        ViewCreation view = views.get(id);
        if (view == null) {
            throw new IllegalStateException("Unknown platform view id: " + id);
        }
        return view;
    }

    private static void checkDirection(int direction) {
        if (direction != 0 && direction != 1) {
            throw new IllegalStateException("Unknown direction: " + direction);
        }
    }
}
