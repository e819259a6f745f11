package app.bridge2;

/**
 * Holds one Runnable in a final field, fixed at construction.
 */
public final class RunnableHolder {
  /** Holds a Runnable */
  public final Runnable runnable;

  /**
   * Constructor
   *
   * @param runnable The runnable to hold
   */
  public RunnableHolder(final Runnable runnable) {
    this.runnable = runnable;
  }
}
