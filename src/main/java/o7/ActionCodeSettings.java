/*
 * A mutable holder with public fields and only Java's defaults: strings stay null and flags stay
 * false until the caller sets them.
 */
package o7;

// Action-code settings: where the link continues, the iOS and Android apps that open it, and its link domains.
public final class ActionCodeSettings {
    public String url;
    public String iOSBundle;
    public String iOSAppStoreId;
    public String androidPackageName;
    public boolean androidInstallApp;
    public String androidMinimumVersion;
    public boolean handleCodeInApp;
    public String dynamicLinkDomain;
    public String linkDomain;
}
