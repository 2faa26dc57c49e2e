/*
 * Immutable holder for one FarmerDetails row of a result: name, mobile number, survey ID and
 * creation date, all as raw trimmed text. surveyorAdapter shows each field in its own text view of
 * a list row.
 */
package com.ixvimex.offcsreportskharif.appPojoClasses;

public class surveyorDetailsPojo {

    private final String name;
    private final String mobileNo;
    private final String surveyID;
    private final String createdDate;

    public surveyorDetailsPojo(String name, String mobileNo, String surveyID, String createdDate) {
        this.name = name;
        this.mobileNo = mobileNo;
        this.surveyID = surveyID;
        this.createdDate = createdDate;
    }

    public String getName() {
        return name;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getSurveyID() {
        return surveyID;
    }

    public String getCreatedDate() {
        return createdDate;
    }
}
