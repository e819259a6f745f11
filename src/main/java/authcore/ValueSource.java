package authcore;

import com.google.android.gms.internal.firebase_auth_api.j_2;

// Gives a value, told the error (if any) of the attempt that asked for it.
public interface ValueSource {
   Object resolve(j_2 error);
}
