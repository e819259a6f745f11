/*
 * Holds the list of elements as given; the constructor does not copy it.
 */
package items;

import java.util.List;

/** A group of elements. */
public final class Group {
    public final List<?> elements;

    public Group(List<?> elements) {
        this.elements = elements;
    }
}
