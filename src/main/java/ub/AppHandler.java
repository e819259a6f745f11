/*
 * Callers pass an initialised app and get back any reply object, or an exception.
 */
package ub;

import k7.InitializedApp;

// Builds the reply for an initialised app.
public interface AppHandler {
    Object handle(InitializedApp app) throws Exception;
}
