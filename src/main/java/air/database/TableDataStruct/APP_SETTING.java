package air.database.TableDataStruct;

import air.database.DataBaseHelper;
import air.functional_class.DebugHelper;

import android.content.ContentValues;
import android.content.Context;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;

/**
 * Holds one settings row: the value constructor clears the table before inserting, and every
 * UPDATE has no WHERE, so it applies to all rows.
 */
public class APP_SETTING implements Serializable {
    // Table name of this table on Database
    private static final String TABLE_NAME = "DAYDAYCOOK_APP_SETTING";
    // KEY name (Auto Increasement)
    private static final String KEY_ID = "id";
    // App Language column on this table
    private static final String APP_LANGUAGE_COLUMN = "language";
    // A Count number for app the launched times column on this table
    private static final String LAUNCH_TIMES_COLUMN = "launch_times";
    // Installed Date column on this table
    private static final String INSTALLATION_DATE_COLUMN = "create_date";
    // Last App launched DateTime column on this table
    private static final String LAST_LAUNCH_COLUMN = "last_launch_date";

    // Create Table SQL for this table
    public static String GetTableCreateSQL() {
        return "CREATE TABLE "
                + TABLE_NAME
                + "( "
                + KEY_ID + " INTEGER PRIMARY KEY, "
                + APP_LANGUAGE_COLUMN + " TEXT,  "
                + LAUNCH_TIMES_COLUMN + " INT, "
                + INSTALLATION_DATE_COLUMN + " TIMESTAMP, "
                + LAST_LAUNCH_COLUMN + " TIMESTAMP "
                + ");";
    }

    // Destruct Table SQL for this table
    public static String GetTableDestructSQL() {
        return "DROP TABLE IF EXISTS " + TABLE_NAME;
    }

    // Insert data to the table
    private static int InsertData(Context context, String language, int login_time, Date create_date, Date last_launch_date) {
        // initialize data map
        ContentValues contentValues = new ContentValues();
        // set data to map
        SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        contentValues.put(APP_LANGUAGE_COLUMN, language);
        // The login_time argument goes into the launch_times column.
        contentValues.put(LAUNCH_TIMES_COLUMN, login_time);
        // Dates are stored as text in the same pattern getFromDatabase parses; a different pattern
        // would make loading fall back to defaults.
        contentValues.put(INSTALLATION_DATE_COLUMN, parser.format(create_date));
        contentValues.put(LAST_LAUNCH_COLUMN, parser.format(last_launch_date));
        // run query
        return (int) DataBaseHelper.getInstance(context).insert(TABLE_NAME, contentValues);
    }

    // Clear data to the table
    private static boolean ClearData(Context context) {
        // initialize SQL
        String sql = "DELETE FROM " + TABLE_NAME;

        // run SQL
        return DataBaseHelper.getInstance(context).runQuery(sql);
    }

    // [start] this table feild
    private Context context;
    /**
     * These starting values are always replaced by getFromDatabase, either with stored values or
     * with the fallback values in its catch block.
     */
    private String language = "en";
    private int launch_times = 0;
    private Date create_date = new Date();
    private Date last_launch_date = new Date();
    // [end] this table feild

    public APP_SETTING(Context context) {
        getFromDatabase(context);
    }

    public APP_SETTING(Context context, String language, int launch_time, Date create_date, Date last_launch_date) {
        // Clearing first keeps the table at a single row.
        ClearData(context);
        InsertData(context, language, launch_time, create_date, last_launch_date);

        getFromDatabase(context);
    }

    private void getFromDatabase(Context context) {
        this.context = context;
        // initialize SQL
        String sql = "SELECT * FROM " + TABLE_NAME + ";";

        // run SQL
        LinkedHashMap<String, String> result = DataBaseHelper.getInstance(context).runQueryWithResult(sql, null).get(0);
        // An empty table gives a null row, so the first get below throws. That failure, or an
        // unparsable value, lands in the catch block.
        try {
            // modify the tree object feilds
            this.language = result.get(APP_LANGUAGE_COLUMN);

            // date format parser
            SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

            // Values come back as strings from runQueryWithResult, so the count is parsed.
            this.launch_times = Integer.parseInt(result.get(LAUNCH_TIMES_COLUMN));
            this.create_date = parser.parse(result.get(INSTALLATION_DATE_COLUMN));
            this.last_launch_date = parser.parse(result.get(LAST_LAUNCH_COLUMN));
        } catch (Exception ex) {
            DebugHelper.PrintErrorMessage("APP_SETTING -> CreateFormDataBase : " + ex.getMessage());

            // The fallback count is 1, not the field default of 0.
            this.language = "en";
            this.launch_times = 1;
            this.create_date = new Date();
            this.last_launch_date = new Date();

            // The table is rewritten with the fallback row so the next load finds valid data.
            ClearData(context);
            InsertData(context, this.language, this.launch_times, this.create_date, this.last_launch_date);
        }
    }

    public String getLanguage() {
        return this.language;
    }

    public int getLaunch_times() {
        return this.launch_times;
    }

    public Date getCreate_date() {
        return this.create_date;
    }

    public Date getLast_launch_date() {
        return this.last_launch_date;
    }

    public void setLanguage(String language) {
        // The field changes even if the write below fails.
        this.language = language;

        // initialize SQL (single quotes doubled so the value stays a literal)
        String sql = "UPDATE " + TABLE_NAME + " SET " + APP_LANGUAGE_COLUMN + " = '" + String.valueOf(this.language).replace("'", "''") + "' ;";

        // run SQL
        DataBaseHelper.getInstance(context).runQuery(sql);
    }

    public void setLaunch_times(int launch_times) {
        this.launch_times = launch_times;

        // initialize SQL
        String sql = "UPDATE " + TABLE_NAME + " SET " + LAUNCH_TIMES_COLUMN + " = '" + String.valueOf(this.launch_times) + "' ;";

        // run SQL
        DataBaseHelper.getInstance(context).runQuery(sql);
    }

    /**
     * Only the stored column changes; last_launch_date on this object keeps its value until the
     * object is reloaded.
     */
    public void updateLast_launch_date() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        Date today = new Date();

        String reportDate = df.format(today);

        // initialize SQL
        String sql = "UPDATE " + TABLE_NAME + " SET " + LAST_LAUNCH_COLUMN + " = '" + reportDate + "' ;";

        // run SQL
        DataBaseHelper.getInstance(context).runQuery(sql);
    }
}
