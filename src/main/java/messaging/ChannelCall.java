/*
 * Pairs a call's method with its arguments, both kept as untyped objects exactly as given.
 */
package messaging;

// A method call: the method name and its arguments.
public class ChannelCall {
    public final Object method;
    public final Object arguments;

    public ChannelCall(Object method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }
}
