/*
 * Immutable holder for the configuration row that Parser reads from a Confif_BD element: version
 * number, application URL and expiry date. Each value is trimmed text, or empty when its column is
 * missing.
 */
package com.ixvimex.offcsreportskharif.appPojoClasses;

public class Configure_Files_Details {

    private final String versionNo;
    private final String applicationURL;
    private final String dateofExpairy;

    public Configure_Files_Details(String versionNo, String applicationURL, String dateofExpairy) {
        this.versionNo = versionNo;
        this.applicationURL = applicationURL;
        this.dateofExpairy = dateofExpairy;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public String getApplicationURL() {
        return applicationURL;
    }

    public String getDateofExpairy() {
        return dateofExpairy;
    }
}
