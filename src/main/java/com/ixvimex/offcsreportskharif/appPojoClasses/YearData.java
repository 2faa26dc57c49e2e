/*
 * Immutable pair of a year code and the year's display text, as read from the service or the
 * stored Year table.
 */
package com.ixvimex.offcsreportskharif.appPojoClasses;

public class YearData {

    private final Integer yearCode;
    private final String year;

    public YearData(Integer yearCode, String year) {
        this.yearCode = yearCode;
        this.year = year;
    }

    public Integer getYearCode() {
        return yearCode;
    }

    public String getYear() {
        return year;
    }
}
