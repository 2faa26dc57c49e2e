/*
 * Immutable record of one land owner from a survey-number result. It holds the owner's name, owner
 * number, main owner number, land code, and the IsCropDataCollected column as raw text. It is
 * Serializable so it can travel as an Intent extra; SurveyList reads it under "OD". All of its
 * fields are Strings or Integers, which are serializable too.
 */
package com.ixvimex.offcsreportskharif.appPojoClasses;

import java.io.Serializable;

public class OwnerData implements Serializable {

    private final String ownerName;
    private final Integer owner_no;
    private final Integer main_owner_no;
    private final Integer land_code;
    private final String isCropDataCollected;

    public OwnerData(String ownerName, Integer owner_no, Integer main_owner_no, Integer land_code, String isCropDataCollected) {
        this.ownerName = ownerName;
        this.owner_no = owner_no;
        this.main_owner_no = main_owner_no;
        this.land_code = land_code;
        this.isCropDataCollected = isCropDataCollected;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public Integer getOwner_no() {
        return owner_no;
    }

    public Integer getMain_owner_no() {
        return main_owner_no;
    }

    public Integer getLand_code() {
        return land_code;
    }

    public String getIsCropDataCollected() {
        return isCropDataCollected;
    }
}
