/*
 * Public mutable string fields with no defaults, so any option never assigned stays null.
 */
package ub;

// The options the app is initialised with, as sent over the channel.
public final class AppOptionsMessage {
    public String apiKey, appId, messagingSenderId, projectId, authDomain, databaseURL, storageBucket, trackingId;
}
