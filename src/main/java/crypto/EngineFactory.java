/*
 * Single-method factory; create may throw the lookup exceptions for an unknown algorithm or
 * padding.
 */
package crypto;

import java.security.NoSuchAlgorithmException;

import javax.crypto.NoSuchPaddingException;

// Creates a crypto engine.
public interface EngineFactory {
    Object create() throws NoSuchAlgorithmException, NoSuchPaddingException;
}
