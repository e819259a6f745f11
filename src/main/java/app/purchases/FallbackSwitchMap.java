package app.purchases;

import z8.v_2;

// Maps the enum's ordinals to the case labels of switches over it.
public abstract class FallbackSwitchMap {
  public static final int[] $SwitchMap$z8$v_2;

  static {
    int[] map = new int[v_2.values().length];
    // A constant missing at run time raises NoSuchFieldError. The catch leaves its slot at 0, so
    // that value takes the default branch.
    try {
      map[v_2.SHOULD_FALLBACK_TO_CACHED_OFFERINGS.ordinal()] = 1;
    } catch (NoSuchFieldError ignored) {
    }
    try {
      map[v_2.SHOULD_NOT_FALLBACK.ordinal()] = 2;
    } catch (NoSuchFieldError ignored) {
    }
    $SwitchMap$z8$v_2 = map;
  }
}
