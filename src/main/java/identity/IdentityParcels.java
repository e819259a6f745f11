package identity;

import parcels.ParcelWriter;

// Parcel writing for the identity service.
public final class IdentityParcels extends ParcelWriter {
}
