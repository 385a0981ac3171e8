package thm.panchang.hindu.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The saved kundalis: one table of (key, data) rows.
 */
public class DataBaseHelperActivity extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "kundali.db";
    private static final String TABLE_KUNDALI = "kundali";
    private static final String KEY = "kundali_key";
    private static final String DATA = "kundali_data";

    public DataBaseHelperActivity(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_KUNDALI + " (" + KEY + " TEXT PRIMARY KEY, " + DATA + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Stores the record under its key, replacing one with the same key; the row id, -1 on failure. */
    public int insertKundaliMatchSingleRecord(String key, String value) {
        ContentValues values = new ContentValues();
        values.put(KEY, key);
        values.put(DATA, value);
        return (int) getWritableDatabase().insertWithOnConflict(TABLE_KUNDALI, null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Moves the record of oldKey to newKey with the new value; the number of rows changed. */
    public int updateKundaliRecord(String newKey, String oldKey, String value) {
        ContentValues values = new ContentValues();
        values.put(KEY, newKey);
        values.put(DATA, value);
        return getWritableDatabase().update(TABLE_KUNDALI, values, KEY + " = ?", new String[]{oldKey});
    }

    /** Every saved kundali, oldest first. */
    public ArrayList<SQLData> getAllKundaliList() {
        ArrayList<SQLData> list = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query(TABLE_KUNDALI, new String[]{KEY, DATA},
                null, null, null, null, "rowid")) {
            while (cursor.moveToNext()) {
                list.add(new SQLData(cursor.getString(0), cursor.getString(1)));
            }
        }
        return list;
    }

    public void deleteKundali(String key) {
        getWritableDatabase().delete(TABLE_KUNDALI, KEY + " = ?", new String[]{key});
    }
}
