/*
 * Exposes only the email that an action code refers to.
 */
package messaging;

// The email details an action code carries.
public interface ActionInfo {
   String getEmail();
}
