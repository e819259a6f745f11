package app.purchases;

import z8.Fallback;

// Maps the enum's ordinals to the case labels of switches over it.
public abstract class FallbackSwitchMap {
  public static final int[] $SwitchMap$z8$Fallback;

  static {
    int[] map = new int[Fallback.values().length];
    // A constant missing at run time raises NoSuchFieldError. The catch leaves its slot at 0, so
    // that value takes the default branch.
    try {
      map[Fallback.SHOULD_FALLBACK_TO_CACHED_OFFERINGS.ordinal()] = 1;
    } catch (NoSuchFieldError ignored) {
    }
    try {
      map[Fallback.SHOULD_NOT_FALLBACK.ordinal()] = 2;
    } catch (NoSuchFieldError ignored) {
    }
    $SwitchMap$z8$Fallback = map;
  }
}
