/*
 * Parses the SEI messages of one sample and hands out their caption bytes. consume reads each
 * message's type and size with readSize and checks the payload against the buffer limit. For
 * caption user data it calls consumeCcData, which slices out the cc_data triplets and gives the
 * same array to every Output. The buffer's position is shared state across these methods, so each
 * message ends by moving position to that message's end.
 */
package extract;

import java.util.List;
import mediautil.ParsableBytes;

// Finds caption data (ATSC A/53 "GA94" user data) in SEI messages and hands it to the outputs.
public final class CaptionUtil {
   // Receives the cc_data triplets of one sample.
   public interface Output {
      void sampleCaption(long timeUs, byte[] ccData);
   }

   private CaptionUtil() {
   }

   // Walks the SEI messages; registered user data of caption type goes to consumeCcData.
   public static void consume(long timeUs, ParsableBytes sei, List<Output> outputs) {
      // A header needs at least a type byte and a size byte, so a single trailing byte ends the
      // loop.
      while (sei.bytesLeft() > 1) {
         int type = readSize(sei);
         int size = readSize(sei);
         int end = sei.position + size;
         // size is -1 when readSize ran out of data; either case abandons the rest of the buffer
         // without calling any output.
         if (size < 0 || end > sei.limit) {
            return;
         }
         // The 8 bytes are the country byte, two provider bytes, four user bytes and the data type
         // byte read below.
         if (type == 4 && size >= 8) {
            int country = sei.readUnsignedByte();
            int provider = sei.readUnsignedByte() << 8 | sei.readUnsignedByte();
            int user = sei.readUnsignedByte() << 24 | sei.readUnsignedByte() << 16 | sei.readUnsignedByte() << 8 | sei.readUnsignedByte();
            int dataType = sei.readUnsignedByte();
            if (country == 0xB5 && provider == 0x31 && user == 0x47413934 && dataType == 3) {
               consumeCcData(timeUs, sei, outputs);
            }
         }
         // Jumping to end skips any payload the branch above did not read, so the next header
         // starts at the right byte.
         sei.position = end;
      }
   }

   // Reads cc_count triplets after the flags and em_data bytes; nothing when the process flag is off.
   public static void consumeCcData(long timeUs, ParsableBytes data, List<Output> outputs) {
      int flags = data.readUnsignedByte();
      // Example: flags 0x42 has the 0x40 bit set and a count of 2 in its low five bits, so 6 bytes
      // are read.
      if ((flags & 0x40) == 0) {
         return;
      }
      data.readUnsignedByte();
      byte[] ccData = data.readBytes((flags & 0x1F) * 3);
      for (Output output : outputs) {
         output.sampleCaption(timeUs, ccData);
      }
   }

   // A size or type: 0xFF bytes add up until a smaller one ends it; -1 when the data runs out.
   private static int readSize(ParsableBytes data) {
      int value = 0;
      int b;
      do {
         if (data.bytesLeft() == 0) {
            return -1;
         }
         b = data.readUnsignedByte();
         // Example: the bytes FF FF 05 add up to 255 + 255 + 5 = 515.
         value += b;
      } while (b == 0xFF);
      return value;
   }
}
