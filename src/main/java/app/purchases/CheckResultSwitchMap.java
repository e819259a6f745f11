package app.purchases;

// Maps the enum's ordinals to the case labels of switches over it.
public abstract class CheckResultSwitchMap {
  public static final int[] $SwitchMap$d9$CheckResult;

  static {
    // Sized by the enum's constant count. Unmapped ordinals stay 0, which takes a switch's default
    // branch.
    int[] map = new int[d9.CheckResult.values().length];
    try {
      map[d9.CheckResult.NOT_CHECKED.ordinal()] = 1;
    } catch (NoSuchFieldError ignored) {
    }
    try {
      map[d9.CheckResult.NOT_FOUND.ordinal()] = 2;
    } catch (NoSuchFieldError ignored) {
    }
    $SwitchMap$d9$CheckResult = map;
  }
}
