/*
 * Turns the XML strings returned by the SOAP calls into holder objects. rows parses a string and
 * collects the elements of one table tag, and text and number read one child column. store also
 * writes the year, season and place rows through BaseService, replacing that table's stored
 * content. Survey results are keyed by a SurveyNo/Surnoc/Hissa string, which getSurveyNos lists
 * and getAllSurveyAndOwners matches against, so both build it through surveyNo.
 */
package com.ixvimex.offcsreportskharif.appParserClasses;

import android.content.ContentValues;
import android.content.Context;

import com.ixvimex.offcsreportskharif.appDataBase.BaseService;
import com.ixvimex.offcsreportskharif.appPojoClasses.Configure_Files_Details;
import com.ixvimex.offcsreportskharif.appPojoClasses.DistrictData;
import com.ixvimex.offcsreportskharif.appPojoClasses.HobliData;
import com.ixvimex.offcsreportskharif.appPojoClasses.OwnerData;
import com.ixvimex.offcsreportskharif.appPojoClasses.SeasonData;
import com.ixvimex.offcsreportskharif.appPojoClasses.SurveyorDetails;
import com.ixvimex.offcsreportskharif.appPojoClasses.TalukData;
import com.ixvimex.offcsreportskharif.appPojoClasses.VillageData;
import com.ixvimex.offcsreportskharif.appPojoClasses.YearData;
import com.ixvimex.offcsreportskharif.appPojoClasses.surveyorDetailsPojo;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.BiFunction;

import javax.xml.parsers.DocumentBuilderFactory;

/** Reads the web service's result strings; the place, year and season tables are also stored. */
public class Parser {

    /**
     * Only store uses this, to write the downloaded lookup tables.
     */
    private final BaseService baseService;

    public Parser(Context context) {
        baseService = new BaseService(context);
    }

    /** The rows of one table of a result string. */
    private static List<Element> rows(String xml, String table) throws Exception {
        // Parses the whole string on each call. getElementsByTagName matches the tag at any depth,
        // in document order. Malformed XML throws, and the exception goes to the caller.
        NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new InputSource(new StringReader(xml))).getElementsByTagName(table);
        List<Element> rows = new ArrayList<>();
        for (int i = 0; i < nodes.getLength(); i++) {
            rows.add((Element) nodes.item(i));
        }
        return rows;
    }

    private static String text(Element row, String column) {
        NodeList nodes = row.getElementsByTagName(column);
        // A missing column reads as an empty string rather than null. Only the first matching
        // child is read, and its text is trimmed.
        return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent().trim();
    }

    private static Integer number(Element row, String column) {
        // Throws NumberFormatException when the column is missing or not numeric, because
        // Integer.valueOf("") fails.
        return Integer.valueOf(text(row, column));
    }

    /**
     * Replaces the stored rows of a database table by the given columns of a result's table, and
     * returns each row as a holder of its last two columns, its code and its name.
     */
    private <T> List<T> store(String xml, String table, String dbTable, BiFunction<Integer, String, T> holder,
                              String... columns) throws Exception {
        // The last two columns give the holder's code and name; any earlier columns are parent
        // codes that are stored but not passed to the holder. For example, the taluk columns
        // DistrictCode, TalukCode, TalukNameKn give code TalukCode and name TalukNameKn.
        String code = columns[columns.length - 2], name = columns[columns.length - 1];
        List<ContentValues> stored = new ArrayList<>();
        List<T> list = new ArrayList<>();
        for (Element row : rows(xml, table)) {
            ContentValues values = new ContentValues();
            for (String column : columns) {
                values.put(column, text(row, column));
            }
            stored.add(values);
            list.add(holder.apply(values.getAsInteger(code), values.getAsString(name)));
        }
        // This runs only after the whole string has parsed, so a parse error leaves the stored
        // table untouched. A result with no rows of this tag clears it.
        baseService.replaceRows(dbTable, stored);
        return list;
    }

    public List<YearData> getAllYearData(String xml) throws Exception {
        // Years are read from the result's Table elements and seasons from Table1. Districts,
        // taluks, hoblis and villages are read from Table through Table3.
        return store(xml, "Table", "Year", YearData::new, "YearCode", "Year");
    }

    public List<SeasonData> getAllSeasonData(String xml) throws Exception {
        return store(xml, "Table1", "Season", SeasonData::new, "SeasonCode", "SeasonNameKn");
    }

    public List<DistrictData> getAllDistrictData(String xml) throws Exception {
        return store(xml, "Table", "District", DistrictData::new, "DistrictCode", "DistrictNameKn");
    }

    public List<TalukData> getAllTalukData(String xml) throws Exception {
        return store(xml, "Table1", "Taluk", TalukData::new, "DistrictCode", "TalukCode", "TalukNameKn");
    }

    public List<HobliData> getAllHobliData(String xml) throws Exception {
        return store(xml, "Table2", "Hobli", HobliData::new, "DistrictCode", "TalukCode", "HobliCode", "HobliNameKn");
    }

    public List<VillageData> getAllVillageData(String xml) throws Exception {
        return store(xml, "Table3", "Village", VillageData::new,
                "DistrictCode", "TalukCode", "HobliCode", "VillageCode", "VillageNameKn");
    }

    public List<SurveyorDetails> getAllSurveyorDetails(String xml) throws Exception {
        List<SurveyorDetails> list = new ArrayList<>();
        for (Element row : rows(xml, "SurveyorDetails")) {
            // Missing columns become empty strings, so a row is never dropped for lacking one.
            list.add(new SurveyorDetails(text(row, "SurveyorName"), text(row, "PhoneNo"), text(row, "SurveyNoRange")));
        }
        return list;
    }

    private static String surveyNo(Element row) {
        return text(row, "SurveyNo") + "/" + text(row, "Surnoc") + "/" + text(row, "Hissa");
    }

    /** The survey numbers of the result, as SurveyNo/Surnoc/Hissa, sorted. */
    public Set<String> getSurveyNos(String xml) throws Exception {
        // A TreeSet drops duplicate keys and sorts them as strings, not as numbers. For example,
        // "10/1/2" sorts before "9/1/2", and several owners on one survey number give one entry.
        Set<String> surveyNos = new TreeSet<>();
        for (Element row : rows(xml, "Table")) {
            surveyNos.add(surveyNo(row));
        }
        return surveyNos;
    }

    /** The owners of the result's rows whose SurveyNo/Surnoc/Hissa is the given one. */
    public List<OwnerData> getAllSurveyAndOwners(String xml, String surveyNo) {
        List<OwnerData> owners = new ArrayList<>();
        try {
            // If parsing fails or a number column is not numeric, the catch returns the owners
            // matched before the failure, or an empty list if none were.
            for (Element row : rows(xml, "Table")) {
                if (surveyNo(row).equals(surveyNo)) {
                    // OwnerNo, MainOwnerNo and LandCode go through number(), so a matching row
                    // with an empty one of these stops the scan.
                    owners.add(new OwnerData(text(row, "OwnerName"), number(row, "OwnerNo"),
                            number(row, "MainOwnerNo"), number(row, "LandCode"), text(row, "IsCropDataCollected")));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return owners;
    }

    public List<surveyorDetailsPojo> getSurvorDetails(String xml) throws Exception {
        List<surveyorDetailsPojo> list = new ArrayList<>();
        for (Element row : rows(xml, "FarmerDetails")) {
            list.add(new surveyorDetailsPojo(text(row, "Name"), text(row, "MobileNo"),
                    text(row, "SurveyID"), text(row, "CreatedDate")));
        }
        return list;
    }

    public Configure_Files_Details ParseXmlConfigurationFile(String xml) throws Exception {
        // Only the first Confif_BD row is read. A result without one throws
        // IndexOutOfBoundsException to the caller.
        Element row = rows(xml, "Confif_BD").get(0);
        return new Configure_Files_Details(text(row, "VersionNo"), text(row, "ApplicationURL"),
                text(row, "DateofExpairy"));
    }
}
