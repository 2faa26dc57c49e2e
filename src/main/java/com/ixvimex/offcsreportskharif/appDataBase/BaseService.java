/*
 * Keeps the year, season and place lookup tables in a local SQLite database at schema version 1.
 * onCreate builds the six tables on first open, replaceRows refills one table at a time, and
 * select reads rows back as code-and-name holders. Taluk, hobli and village rows also store their
 * parent codes, so each level can be filtered by the levels chosen above it. No table declares a
 * key, so duplicate rows are stored as given.
 */
package com.ixvimex.offcsreportskharif.appDataBase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixvimex.offcsreportskharif.appPojoClasses.DistrictData;
import com.ixvimex.offcsreportskharif.appPojoClasses.HobliData;
import com.ixvimex.offcsreportskharif.appPojoClasses.SeasonData;
import com.ixvimex.offcsreportskharif.appPojoClasses.TalukData;
import com.ixvimex.offcsreportskharif.appPojoClasses.VillageData;
import com.ixvimex.offcsreportskharif.appPojoClasses.YearData;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class BaseService extends SQLiteOpenHelper {

    /**
     * Changing this name opens a different, empty database file, which onCreate then sets up.
     */
    public static final String DATABASE_NAME = "cropSurveyReportDatabase.db";

    public BaseService(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Parser stores every column as text. The INTEGER affinity of the code columns turns
        // numeric text into integers, which getInt then reads.
        db.execSQL("CREATE TABLE Year (YearCode INTEGER, Year TEXT)");
        db.execSQL("CREATE TABLE Season (SeasonCode INTEGER, SeasonNameKn TEXT)");
        db.execSQL("CREATE TABLE District (DistrictCode INTEGER, DistrictNameKn TEXT)");
        db.execSQL("CREATE TABLE Taluk (DistrictCode INTEGER, TalukCode INTEGER, TalukNameKn TEXT)");
        db.execSQL("CREATE TABLE Hobli (DistrictCode INTEGER, TalukCode INTEGER, HobliCode INTEGER, HobliNameKn TEXT)");
        db.execSQL("CREATE TABLE Village (DistrictCode INTEGER, TalukCode INTEGER, HobliCode INTEGER, VillageCode INTEGER, VillageNameKn TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Replaces every row of the table with the given rows. */
    public void replaceRows(String table, List<ContentValues> rows) {
        // The delete and all inserts run in one transaction. If an insert throws, endTransaction
        // runs without setTransactionSuccessful and rolls back, so the table keeps its old rows.
        // An empty list just clears the table.
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete(table, null, null);
            for (ContentValues row : rows) {
                db.insertOrThrow(table, null, row);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Binds the codes in order to the ? placeholders as text and maps each cursor row through the
     * given function. It returns an empty list when no row matches, and try-with-resources closes
     * the cursor even if the mapping throws.
     */
    private <T> List<T> select(Function<Cursor, T> row, String sql, Integer... codes) {
        String[] args = new String[codes.length];
        for (int i = 0; i < codes.length; i++) {
            args[i] = String.valueOf(codes[i]);
        }
        List<T> list = new ArrayList<>();
        try (Cursor c = getReadableDatabase().rawQuery(sql, args)) {
            while (c.moveToNext()) {
                list.add(row.apply(c));
            }
        }
        return list;
    }

    public List<YearData> getYearData() {
        return select(c -> new YearData(c.getInt(0), c.getString(1)), "SELECT YearCode, Year FROM Year");
    }

    public List<SeasonData> getSeasonData() {
        return select(c -> new SeasonData(c.getInt(0), c.getString(1)), "SELECT SeasonCode, SeasonNameKn FROM Season");
    }

    public List<DistrictData> getDistrictData() {
        return select(c -> new DistrictData(c.getInt(0), c.getString(1)), "SELECT DistrictCode, DistrictNameKn FROM District");
    }

    public List<TalukData> getTalukData(Integer districtCode) {
        // Column 0 must be the code and column 1 the name, matching the holder's constructor
        // order.
        return select(c -> new TalukData(c.getInt(0), c.getString(1)),
                "SELECT TalukCode, TalukNameKn FROM Taluk WHERE DistrictCode = ?", districtCode);
    }

    public List<HobliData> getHobliData(Integer districtCode, Integer talukCode) {
        // For example, district 5 and taluk 3 bind as ["5", "3"] and return only the hoblis stored
        // under that pair.
        return select(c -> new HobliData(c.getInt(0), c.getString(1)),
                "SELECT HobliCode, HobliNameKn FROM Hobli WHERE DistrictCode = ? AND TalukCode = ?",
                districtCode, talukCode);
    }

    public List<VillageData> getVillageData(Integer districtCode, Integer talukCode, Integer hobliCode) {
        return select(c -> new VillageData(c.getInt(0), c.getString(1)),
                "SELECT VillageCode, VillageNameKn FROM Village WHERE DistrictCode = ? AND TalukCode = ? AND HobliCode = ?",
                districtCode, talukCode, hobliCode);
    }
}
