/*
 * Immutable holder for one SurveyorDetails row: surveyor name, phone number and survey number
 * range. Each is the raw trimmed text Parser reads, or empty where a column is missing.
 */
package com.ixvimex.offcsreportskharif.appPojoClasses;

public class SurveyorDetails {

    private final String surveyorName;
    private final String phoneNo;
    private final String surveyNoRange;

    public SurveyorDetails(String surveyorName, String phoneNo, String surveyNoRange) {
        this.surveyorName = surveyorName;
        this.phoneNo = phoneNo;
        this.surveyNoRange = surveyNoRange;
    }

    public String getSurveyorName() {
        return surveyorName;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public String getSurveyNoRange() {
        return surveyNoRange;
    }
}
