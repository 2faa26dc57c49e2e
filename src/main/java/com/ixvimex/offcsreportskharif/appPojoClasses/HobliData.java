/*
 * Immutable code-and-name pair for one hobli. It keeps no parent codes, so its code means
 * something only with the district and taluk it was read for.
 */
package com.ixvimex.offcsreportskharif.appPojoClasses;

public class HobliData {

    private final Integer hobliCode;
    private final String hobliNameKn;

    public HobliData(Integer hobliCode, String hobliNameKn) {
        this.hobliCode = hobliCode;
        this.hobliNameKn = hobliNameKn;
    }

    public Integer getHobliCode() {
        return hobliCode;
    }

    public String getHobliNameKn() {
        return hobliNameKn;
    }
}
