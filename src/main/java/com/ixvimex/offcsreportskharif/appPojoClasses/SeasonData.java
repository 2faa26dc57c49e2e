/*
 * Immutable pair of a season code and the season's name text. Parser fills it from Table1 rows,
 * and BaseService fills it from the stored Season table.
 */
package com.ixvimex.offcsreportskharif.appPojoClasses;

public class SeasonData {

    private final Integer seasonCode;
    private final String seasonNameKn;

    public SeasonData(Integer seasonCode, String seasonNameKn) {
        this.seasonCode = seasonCode;
        this.seasonNameKn = seasonNameKn;
    }

    public Integer getSeasonCode() {
        return seasonCode;
    }

    public String getSeasonNameKn() {
        return seasonNameKn;
    }
}
