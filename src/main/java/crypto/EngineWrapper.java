/*
 * Holds a transformation string and creates Cipher instances for it.
 */
package crypto;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

// A cipher transformation; instances come from the default provider.
public final class EngineWrapper {
    private final String transformation;

    public EngineWrapper(String transformation) {
        this.transformation = transformation;
    }

    public Cipher getInstance(Provider provider) throws NoSuchAlgorithmException, NoSuchPaddingException {
        // Each call returns a new Cipher; an unsupported transformation throws
        // NoSuchAlgorithmException or NoSuchPaddingException.
        return Cipher.getInstance(transformation);
    }
}
