/*
 * Single-method callback receiving timeUs and the SEI bytes as a ParsableBytes buffer.
 */
package extract;

import mediautil.ParsableBytes;

// Takes the SEI bytes of one sample at its presentation time.
public interface SeiConsumer {
   void scheduleAt(long timeUs, ParsableBytes sei);
}
