package pigeon;

// The multi-factor calls the channel can make.
public interface MultiFactorHost {
}
