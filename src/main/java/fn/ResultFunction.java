package fn;

// Receives the outcome of a task.
public interface ResultFunction {
   void invoke(Object outcome);
}
