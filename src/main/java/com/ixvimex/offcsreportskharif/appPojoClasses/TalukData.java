/*
 * Immutable code-and-name pair for one taluk. It keeps no district code, so it identifies a taluk
 * only together with the district it was read for.
 */
package com.ixvimex.offcsreportskharif.appPojoClasses;

public class TalukData {

    private final Integer talukCode;
    private final String talukNameKn;

    public TalukData(Integer talukCode, String talukNameKn) {
        this.talukCode = talukCode;
        this.talukNameKn = talukNameKn;
    }

    public Integer getTalukCode() {
        return talukCode;
    }

    public String getTalukNameKn() {
        return talukNameKn;
    }
}
