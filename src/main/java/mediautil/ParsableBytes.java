/*
 * Reads bytes from a fixed array by moving a public position toward the limit, which is the
 * array's length.
 */
package mediautil;

import java.util.Arrays;

// Bytes read from front to back up to a limit.
public final class ParsableBytes {
   private final byte[] data;
   public int position;
   public final int limit;

   public ParsableBytes(byte[] data) {
      this.data = data;
      this.limit = data.length;
   }

   public int bytesLeft() {
      return limit - position;
   }

   /**
    * Masking with 0xFF maps bytes to 0..255, so -1 reads as 255.
    */
   public int readUnsignedByte() {
      return data[position++] & 0xFF;
   }

   // Fails past the limit, as readUnsignedByte does past the end.
   public byte[] readBytes(int length) {
      // The check runs before anything moves, so a failed read leaves position unchanged.
      if (length > bytesLeft()) {
         throw new ArrayIndexOutOfBoundsException(limit);
      }
      byte[] out = Arrays.copyOfRange(data, position, position + length);
      position += length;
      return out;
   }
}
