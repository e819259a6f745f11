/*
 * Immutable value holder whose two public final fields are set only by the constructor.
 */
package extract;

// A stream's sample rate and its length in samples.
public final class StreamMetadata {
   public final int sampleRate;
   public final long totalSamples;

   public StreamMetadata(int sampleRate, long totalSamples) {
      this.sampleRate = sampleRate;
      this.totalSamples = totalSamples;
   }
}
