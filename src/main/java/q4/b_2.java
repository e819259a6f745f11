package q4;

// The app's manifest declares no location permission.
public final class b_2 extends Exception {
    public b_2() {
        super("No location permissions are defined in the manifest.");
    }
}
