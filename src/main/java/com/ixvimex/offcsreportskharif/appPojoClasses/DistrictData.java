/*
 * Immutable code-and-name pair for one district. Parser builds it from a download, and BaseService
 * builds it from the stored District table.
 */
package com.ixvimex.offcsreportskharif.appPojoClasses;

public class DistrictData {

    private final Integer districtCode;
    private final String districtNameKn;

    public DistrictData(Integer districtCode, String districtNameKn) {
        this.districtCode = districtCode;
        this.districtNameKn = districtNameKn;
    }

    public Integer getDistrictCode() {
        return districtCode;
    }

    public String getDistrictNameKn() {
        return districtNameKn;
    }
}
