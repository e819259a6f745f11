/*
 * Records whether a task queue runs its tasks serially; DEFAULT is one shared JSON method codec
 * built when the class loads.
 */
package messaging;

// Task queue options (serial or concurrent); DEFAULT is the JSON method codec channels use by default.
public final class ChannelConfig {
    public static final MethodCodecs DEFAULT = new MethodCodecs(MessageCodecs.JSON);
    public final boolean serial;

    public ChannelConfig(boolean serial) {
        this.serial = serial;
    }
}
