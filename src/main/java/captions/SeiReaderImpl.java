/*
 * Holds the caption outputs list given at construction through a public final reference.
 */
package captions;

import extract.CaptionUtil;
import java.util.List;

// Reads closed captions out of SEI data into its outputs.
public final class SeiReaderImpl {
   public final List<CaptionUtil.Output> outputs;

   public SeiReaderImpl(List<CaptionUtil.Output> outputs) {
      this.outputs = outputs;
   }
}
