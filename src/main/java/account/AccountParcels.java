package account;

import parcels.ParcelWriter;

// Parcel writing for the account service.
public final class AccountParcels extends ParcelWriter {
}
