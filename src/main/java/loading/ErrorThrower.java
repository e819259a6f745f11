/*
 * Interface with one method, flush, taking no arguments and returning nothing.
 */
package loading;

// Raises the error that stopped loading, if any.
public interface ErrorThrower {
    void flush();
}
