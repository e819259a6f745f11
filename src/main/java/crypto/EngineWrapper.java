package crypto;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

// A cipher transformation; instances come from the given provider, or the default one for null.
public final class EngineWrapper {
    private final String transformation;

    public EngineWrapper(String transformation) {
        this.transformation = transformation;
    }

    public Cipher getInstance(Provider provider) throws NoSuchAlgorithmException, NoSuchPaddingException {
        return provider == null ? Cipher.getInstance(transformation) : Cipher.getInstance(transformation, provider);
    }
}
