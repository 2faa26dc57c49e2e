/*
 * Immutable code-and-name pair for one village. It keeps no parent codes, so it is meaningful only
 * with the district, taluk and hobli it was read for.
 */
package com.ixvimex.offcsreportskharif.appPojoClasses;

public class VillageData {

    private final Integer villageCode;
    private final String villageNameKn;

    public VillageData(Integer villageCode, String villageNameKn) {
        this.villageCode = villageCode;
        this.villageNameKn = villageNameKn;
    }

    public Integer getVillageCode() {
        return villageCode;
    }

    public String getVillageNameKn() {
        return villageNameKn;
    }
}
