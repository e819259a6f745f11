/*
 * Immutable pair of a library name and a version string with value equality, so equal pairs
 * collapse to one entry in a set; the constructor rejects a null version but does not check the
 * name.
 */
package app.version;

import common.Errors;

public final class LibraryVersion {
    public final String libraryName;
    public final String version;

    public LibraryVersion(String str, String str2) {
        this.libraryName = str;
        if (str2 != null) {
            this.version = str2;
        } else {
            // If Errors.fail returns, throw null raises a NullPointerException; either way
            // construction stops before version is left unassigned.
            Errors.fail("Null version");
            throw null;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof LibraryVersion) {
            LibraryVersion libraryVersion = (LibraryVersion) obj;
            if (this.libraryName.equals(libraryVersion.libraryName) && this.version.equals(libraryVersion.version)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes both fields to match equals: name hash h1 and version hash h2 give ((h1 ^ 1000003)
        // * 1000003) ^ h2, with the multiplication wrapping on int overflow.
        return ((this.libraryName.hashCode() ^ 1000003) * 1000003) ^ this.version.hashCode();
    }

    @Override
    public final String toString() {
        return new StringBuilder("LibraryVersion{libraryName=").append(this.libraryName).append(", version=")
                .append(this.version).append("}").toString();
    }
}
