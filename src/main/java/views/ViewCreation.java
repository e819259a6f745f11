package views;

import java.nio.ByteBuffer;

// A platform view creation request: id, type, logical position and size, layout direction and its params.
public final class ViewCreation {
    public final int id;
    public final String viewType;
    public final double top;
    public final double left;
    public final double width;
    public final double height;
    public int direction;
    public final int hybrid;
    public final ByteBuffer params;

    public ViewCreation(int id, String viewType, double top, double left, double width, double height, int direction,
            int hybrid, ByteBuffer params) {
        this.id = id;
        this.viewType = viewType;
        this.top = top;
        this.left = left;
        this.width = width;
        this.height = height;
        this.direction = direction;
        this.hybrid = hybrid;
        this.params = params;
    }
}
