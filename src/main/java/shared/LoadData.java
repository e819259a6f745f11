/*
 * Immutable holder of one int data type code, fixed at construction.
 */
package shared;

// What a media load fetched, by its data type.
public final class LoadData {
   public final int dataType;

   public LoadData(int dataType) {
      this.dataType = dataType;
   }
}
