/*
 * Nodes form a tree that is queried at one time value. collectEventTimes walks the whole tree to
 * gather the sorted moments where visible content can change. The other three methods skip
 * subtrees that are not active at the given time and pass the region down from parent to child.
 * collectText fills one TextCueBuilder per region and records each node's offsets in its own
 * fields. applyStyles reuses those offsets, so it must run after collectText for the same time and
 * the same output map, and before the next collectText call overwrites them.
 */
package ttml;

import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.util.Pair;
import cues.TextCueBuilder;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

// One node of a timed-text document: a text leaf, a line break ("br"), an image holder or an
// element ("p", "span", "div", "body") with children. Times are in microseconds, -1 when unset;
// a null region or style is inherited from the parent.
public final class TimedTextNode {
    public final String regionId;
    private final String tag;
    private final String text;
    private final long start;
    private final long end;
    private final String styleId;
    private final String imageId;
    private final TimedTextNode[] children;
    /**
     * Character offsets into this node's region builder, set by the last collectText call and read
     * by applyStyles; they stay stale if this node was skipped.
     */
    private int spanStart;
    private int spanEnd;

    public TimedTextNode(String tag, String text, long start, long end, String regionId, String styleId,
            String imageId, TimedTextNode... children) {
        this.tag = tag;
        this.text = text;
        this.start = start;
        this.end = end;
        this.regionId = regionId;
        this.styleId = styleId;
        this.imageId = imageId;
        this.children = children;
    }

    private boolean isActive(long timeUs) {
        // Start is inclusive and end exclusive, and -1 leaves that side open: with start 1000 and
        // end 2000, time 1000 is active and time 2000 is not.
        return (start == -1 || start <= timeUs) && (end == -1 || timeUs < end);
    }

    private String region(String inherited) {
        return regionId != null ? regionId : inherited;
    }

    // Paragraphs, what lies inside them and image holders add their start and end times.
    public void collectEventTimes(TreeSet<Long> times, boolean insideParagraph) {
        // The flag only turns on going down the tree, so a "body" or "div" outside any paragraph
        // adds no times, yet a "p" beneath it and everything inside that paragraph still do.
        boolean inParagraph = insideParagraph || "p".equals(tag);
        if (inParagraph || imageId != null) {
            // The TreeSet drops duplicates and keeps order, so a boundary shared by several nodes
            // appears once.
            if (start != -1) {
                times.add(start);
            }
            if (end != -1) {
                times.add(end);
            }
        }
        for (TimedTextNode child : children) {
            child.collectEventTimes(times, inParagraph);
        }
    }

    // Adds (region, image id) for each image holder showing at timeUs.
    public void collectImageRegions(long timeUs, String inheritedRegion, List<Pair<Object, Object>> out) {
        // An inactive node hides its whole subtree, even children whose own times would be active.
        if (!isActive(timeUs)) {
            return;
        }
        String region = region(inheritedRegion);
        if (imageId != null) {
            out.add(new Pair<>(region, imageId));
        }
        for (TimedTextNode child : children) {
            child.collectImageRegions(timeUs, region, out);
        }
    }

    // Appends the text showing at timeUs to one builder per region; a paragraph ends with a line break.
    public void collectText(long timeUs, boolean insideParagraph, String inheritedRegion, TreeMap<Object, Object> out) {
        // Image holders and everything under them add no text and record no offsets.
        if (!isActive(timeUs) || imageId != null) {
            return;
        }
        String region = region(inheritedRegion);
        boolean inParagraph = insideParagraph || "p".equals(tag);
        // Taken before anything is appended; a region with no builder yet counts as length 0.
        spanStart = length(out, region);
        // A node with text appends only that text and ignores its children and its tag.
        if (text != null) {
            builder(out, region).append(text);
        } else if ("br".equals(tag)) {
            // A "br" outside any paragraph adds nothing.
            if (inParagraph) {
                builder(out, region).append('\n');
            }
        } else {
            for (TimedTextNode child : children) {
                child.collectText(timeUs, inParagraph, region, out);
            }
            // A paragraph appends its line break only when its region already has a builder, so a
            // paragraph that produced no text in a fresh region creates no cue. A region filled by
            // an earlier paragraph still gets the break.
            if ("p".equals(tag) && out.containsKey(region)) {
                builder(out, region).append('\n');
            }
        }
        // For an element this range covers all of its children's text plus its own trailing break.
        spanEnd = length(out, region);
    }

    private static int length(TreeMap<Object, Object> out, String region) {
        TextCueBuilder cue = (TextCueBuilder) out.get(region);
        return cue == null ? 0 : cue.text.length();
    }

    private static SpannableStringBuilder builder(TreeMap<Object, Object> out, String region) {
        // Builders are created lazily, one per region key, and the cast relies on every value in
        // the map having been made here.
        TextCueBuilder cue = (TextCueBuilder) out.computeIfAbsent(region,
                key -> new TextCueBuilder(new SpannableStringBuilder()));
        return (SpannableStringBuilder) cue.text;
    }

    // Sets each showing node's style span (styles by id) over its text, in regions that are defined.
    public void applyStyles(long timeUs, Map<Object, Object> styles, Map<Object, Object> regions,
            String inheritedRegion, TreeMap<Object, Object> out) {
        if (!isActive(timeUs) || imageId != null) {
            return;
        }
        String region = region(inheritedRegion);
        // A style id missing from the map yields null, and that node then gets no span.
        Object style = styleId != null ? styles.get(styleId) : null;
        // Text in a region missing from the regions map stays unstyled, and an empty range (start
        // equal to end) is skipped; a non-empty range also means the builder already exists.
        if (style != null && regions.containsKey(region) && spanEnd > spanStart) {
            // A span object stands at one place only, so each styled node gets its own.
            Object span = style instanceof RemovableTextSpan ? new RemovableTextSpan() : style;
            builder(out, region).setSpan(span, spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Children are handled whether or not this node got a span, so their spans nest inside the
        // parent's range.
        for (TimedTextNode child : children) {
            child.applyStyles(timeUs, styles, regions, region, out);
        }
    }
}
