package credentials;

// The remote credential service.
public interface CredentialService {
}
