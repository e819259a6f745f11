/*
 * Mutable builder: callers set public fields, then build copies them into an immutable TextCue and
 * fills the rest with fixed values.
 */
package cues;

import android.graphics.Color;

// Collects a text cue's text and placement; unset numbers stay at their "unset" markers.
public final class TextCueBuilder {
    public CharSequence text;
    /**
     * -Float.MAX_VALUE marks an unset float and Integer.MIN_VALUE an unset int, so 0 stays a real
     * value.
     */
    public float line = -Float.MAX_VALUE;
    public int lineType = Integer.MIN_VALUE;
    public int lineAnchor = Integer.MIN_VALUE;
    public float position = -Float.MAX_VALUE;
    public float size = -Float.MAX_VALUE;
    public float textSize = -Float.MAX_VALUE;
    public int textSizeType = Integer.MIN_VALUE;
    public int verticalType = Integer.MIN_VALUE;

    public TextCueBuilder(CharSequence text) {
        this.text = text;
    }

    public TextCue build() {
        // Alignments and bitmap are null, positionAnchor and bitmapHeight unset, window colour
        // black with its flag false, shear 0 and z-index 0.
        return new TextCue(text, null, null, null, line, lineType, lineAnchor, position, Integer.MIN_VALUE,
                textSizeType, textSize, size, -Float.MAX_VALUE, false, Color.BLACK, verticalType, 0f, 0);
    }
}
