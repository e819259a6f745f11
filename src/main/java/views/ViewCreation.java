/*
 * Only id and direction are kept; the view type, position, size, hybrid flag and params are
 * accepted and dropped. direction stays mutable so a later direction change can update the stored
 * object in place.
 */
package views;

import java.nio.ByteBuffer;

// A platform view creation request; the controller keeps a view by its id and layout direction.
public final class ViewCreation {
    public final int id;
    public int direction;

    public ViewCreation(int id, String viewType, double top, double left, double width, double height, int direction,
            int hybrid, ByteBuffer params) {
        this.id = id;
        this.direction = direction;
    }
}
