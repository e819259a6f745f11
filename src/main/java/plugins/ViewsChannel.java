/*
 * Holds the controller as a public untyped field, which stays null until assigned.
 */
package plugins;

// The platform views channel; its method calls go to the attached views controller.
public final class ViewsChannel {
    public Object controller;
}
