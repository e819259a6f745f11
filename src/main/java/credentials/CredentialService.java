package credentials;

import android.os.IInterface;

// The remote credential service.
public interface CredentialService extends IInterface {
}
