package ttml;

// Marks styled text that is not shown: the cue drops the text it covers.
public final class RemovableTextSpan {
}
