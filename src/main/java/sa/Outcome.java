package sa;

// The outcome of one request: a Success holds a value, a Failure an error.
public abstract class Outcome {
}
