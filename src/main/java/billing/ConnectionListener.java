/*
 * Callback pair; onSetupFinished receives a ConnectionState whose code 0 means success.
 */
package billing;

// Told when the billing connection is set up or lost.
public interface ConnectionListener {
    void onSetupFinished(ConnectionState state);

    void onDisconnected();
}
