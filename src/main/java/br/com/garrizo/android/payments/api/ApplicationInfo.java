package br.com.garrizo.android.payments.api;

import org.parceler.Parcel;

/**
 * The calling application as the payments app sees it: its credentials and its software version.
 * BEAN serialization: Parceler goes through the getters and setters.
 */
@Parcel(Parcel.Serialization.BEAN)
public class ApplicationInfo {

    private Credentials credentials;

    private String softwareVersion;

    public Credentials getCredentials() {
        return credentials;
    }

    public void setCredentials(Credentials credentials) {
        this.credentials = credentials;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }
}
