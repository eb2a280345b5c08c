package air.database;

import air.database.TableDataStruct.APP_SETTING;
import air.database.TableDataStruct.USER;
import air.functional_class.DebugHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.LinkedHashMap;

// Database helper to maintain all write request
public class DataBaseHelper extends SQLiteOpenHelper {
    /**
     * Raising this version makes onUpgrade drop and recreate both tables, so every stored row is
     * lost.
     */
    private static final String DATABASE_NAME = "daydaycookDB.db";
    private static final int DATABASE_VERSION = 1;
    /**
     * Opened once in getInstance and shared by every query method; each of them checks it is still
     * open before use.
     */
    private static SQLiteDatabase database;
    private static DataBaseHelper instance = null;

    // Singleton Technique
    public static synchronized DataBaseHelper getInstance(Context context) {
        // Only the first caller's context is used; later calls ignore their context and get the
        // same helper.
        if (instance == null) {
            instance = new DataBaseHelper(context, DATABASE_NAME, null, DATABASE_VERSION);
            if (database == null || !database.isOpen()) {
                // Opening the writable database here runs onCreate when the file does not exist
                // yet.
                database = instance.getWritableDatabase();
            }
        }
        return instance;
    }

    // Initial constructor
    private DataBaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    // Transaction execute such SQL as CRUD etc
    // Return boolean for indicate success or not
    public boolean runQueries(String[] sql) {
        boolean success = false;

        // database opended chech
        if (database == null || !database.isOpen()) {
            // A closed or missing database gives false without throwing.
            return success;
        }

        // SQL execute as transaction
        database.beginTransaction();
        // All statements share one transaction: if any throws, setTransactionSuccessful is skipped
        // and none of them take effect. An empty array commits nothing and returns true.
        try {
            for (String eachSQL : sql) {
                database.execSQL(eachSQL);
            }
            database.setTransactionSuccessful();
            success = true;
        } catch (Exception ex) {
            // failed on running SQL query
            DebugHelper.PrintErrorMessage("DataBaseHelper runQuery : ".concat(ex.getMessage()));
        } finally {
            // Commits only if marked successful above, otherwise rolls back.
            database.endTransaction();
        }

        return success;
    }

    /**
     * Single-statement form of runQueries with the same return rules.
     */
    public boolean runQuery(String sql) {
        boolean success = false;

        // database opended chech
        if (database == null || !database.isOpen()) {
            return success;
        }

        // SQL execute as transaction
        database.beginTransaction();
        try {
            database.execSQL(sql);
            database.setTransactionSuccessful();
            success = true;
        } catch (Exception ex) {
            // failed on running SQL query
            DebugHelper.PrintErrorMessage("DataBaseHelper runQuery : ".concat(ex.getMessage()));
        } finally {
            database.endTransaction();
        }

        return success;
    }

    // Transaction execute such SQL as SELECT etc
    // Return rows keyed by their index; rows read before a failure are kept
    public LinkedHashMap<Integer, LinkedHashMap<String, String>> runQueryWithResult(String sql, String[] args) {
        Cursor cursor = null;

        // initialize the return data
        LinkedHashMap<Integer, LinkedHashMap<String, String>> returnData = new LinkedHashMap<>();

        // database opended chech
        if (database == null || !database.isOpen()) {
            return returnData;
        }

        // SQL execute as transaction
        database.beginTransaction();
        try {
            cursor = database.rawQuery(sql, args);
            // reading the data from cursor object
            int currentItem = 0;
            // Rows are keyed 0, 1, 2 in cursor order and every value is read as a string. If two
            // result columns share a name, the later one overwrites the earlier.
            while (cursor.moveToNext()) {
                int numOfColumns = cursor.getColumnCount();

                LinkedHashMap<String, String> item = new LinkedHashMap<>();
                for (int i = 0; i < numOfColumns; i++) {
                    item.put(cursor.getColumnName(i),
                            cursor.getString(i));
                }
                returnData.put(currentItem, item);
                currentItem++;
            }
            // Marked successful only so the read transaction ends normally; no data is changed.
            database.setTransactionSuccessful();
        } catch (Exception ex) {
            // failed on running SQL query
            DebugHelper.PrintErrorMessage("DataBaseHelper runQuery : ".concat(ex.getMessage()));
        } finally {
            // Runs on failure too, so the transaction ends and the cursor is released either way.
            database.endTransaction();
            if (cursor != null) {
                cursor.close();
            }
        }

        // Empty when the database is closed, the query matches nothing, or it fails before the
        // first row.
        return returnData;
    }

    /**
     * Runs outside runQuery's open check and transaction; SQLiteDatabase.insert returns the new
     * row id, or -1 on error.
     */
    public long insert(String TableName, ContentValues contentValues) {
        return database.insert(TableName, null, contentValues);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Errors are logged and swallowed; if the first statement fails, the second table is not
        // created.
        try {
            // [start]Create the table structure that required
            db.execSQL(USER.GetTableCreateSQL());
            db.execSQL(APP_SETTING.GetTableCreateSQL());
            // [end]Create the table structure that required
        } catch (Exception ex) {
            DebugHelper.PrintErrorMessage("DataBaseHelper onCreate : " + ex.getMessage());
        }
    }

    /**
     * Any version change wipes both tables, then rebuilds them through onCreate.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // [start]Destruct the table structure that provided
        db.execSQL(USER.GetTableDestructSQL());
        db.execSQL(APP_SETTING.GetTableDestructSQL());
        // [end]Destruct the table structure that provided
        onCreate(db);
    }
}
