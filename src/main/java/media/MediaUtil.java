/*
 * Binary search over long arrays sorted in ascending order.
 */
package media;

// Search helpers over sorted arrays.
public final class MediaUtil {
    private MediaUtil() {
    }

    // Index of the first element above value (at or above it when inclusive), array.length when none.
    public static int searchCeiling(long[] array, long value, boolean inclusive) {
        int low = 0;
        int high = array.length;
        while (low < high) {
            // The unsigned shift keeps the midpoint right even if low + high overflows int.
            int mid = (low + high) >>> 1;
            if (array[mid] < value || (!inclusive && array[mid] == value)) {
                low = mid + 1;
            } else {
                high = mid;
            }
        }
        // Example: for {1,3,3,5} and 3, inclusive gives 1 and exclusive gives 3.
        return low;
    }
}
