package cues;

import android.graphics.Bitmap;
import android.text.Layout;

// One cue to show: text or bitmap, with its placement.
public record TextCue(CharSequence text, Layout.Alignment textAlignment, Layout.Alignment multiRowAlignment,
        Bitmap bitmap, float line, int lineType, int lineAnchor, float position, int positionAnchor, int textSizeType,
        float textSize, float size, float bitmapHeight, boolean windowColorSet, int windowColor, int verticalType,
        float shearDegrees, int zIndex) {
}
