package ttml;

// A subtitle region's geometry, in fractions of the viewport.
public record CueRegion(float line, int lineType, int lineAnchor, float position, float width, float height,
        float textSize, int textSizeType, int verticalType) {
}
