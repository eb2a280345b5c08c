package air.database.TableDataStruct;

import air.database.DataBaseHelper;
import air.functional_class.DebugHelper;

import android.content.ContentValues;
import android.content.Context;

import java.io.Serializable;
import java.util.LinkedHashMap;

/**
 * Holds one user row: the value constructor clears the table before inserting.
 */
public class USER implements Serializable {
    // Table name of this table on Database
    private static final String TABLE_NAME = "DAYDAYCOOK_USER";
    // KEY name (Auto Increasement)
    private static final String KEY_ID = "id";
    // user_id column on this table
    private static final String USER_ID_COLUMN = "user_id";
    // username column on this table
    private static final String USER_NAME_COLUMN = "user_name";
    // password column on this table
    private static final String PASSWORD_COLUMN = "password";
    // phone_number column on this table
    private static final String PHONE_NUMBER_COLUMN = "phone_number";

    // Create Table SQL for this table
    public static String GetTableCreateSQL() {
        return "CREATE TABLE "
                + TABLE_NAME
                + "( "
                + KEY_ID + " INTEGER PRIMARY KEY, "
                + USER_NAME_COLUMN + " TEXT,  "
                + USER_ID_COLUMN + " TEXT, "
                + PASSWORD_COLUMN + " TEXT, "
                + PHONE_NUMBER_COLUMN + " TEXT "
                + ")";
    }

    // Destruct Table SQL for this table
    public static String GetTableDestructSQL() {
        return "DROP TABLE IF EXISTS " + TABLE_NAME;
    }

    // Insert data to the table
    private static int InsertData(Context context, int user_id, String name, String password, String phone_number) {
        // initialize data map
        ContentValues contentValues = new ContentValues();
        // set data to map
        contentValues.put(USER_NAME_COLUMN, name);
        // The int id goes into a TEXT column and is parsed back with parseInt on load.
        contentValues.put(USER_ID_COLUMN, user_id);
        contentValues.put(PASSWORD_COLUMN, password);
        contentValues.put(PHONE_NUMBER_COLUMN, phone_number);
        // run query
        return (int) DataBaseHelper.getInstance(context).insert(TABLE_NAME, contentValues);
    }

    // Clear data to the table
    public static boolean ClearData(Context context) {
        // initialize SQL
        String sql = "DELETE FROM " + TABLE_NAME;

        // run SQL
        return DataBaseHelper.getInstance(context).runQuery(sql);
    }

    // [start] this table feild
    private Context context;
    /**
     * -1 with empty strings means no user is loaded.
     */
    private int user_id = -1;
    private String name = "";
    private String password = "";
    private String phone_number = "";
    // [end] this table feild

    public USER(Context context) {
        CreateFormDataBase(context);
    }

    public USER(Context context, int user_id, String name, String password, String phone_number) {
        // Clearing first keeps the table at a single row.
        ClearData(context);
        InsertData(context, user_id, name, password, phone_number);

        CreateFormDataBase(context);
    }

    private void CreateFormDataBase(Context context) {
        this.context = context;
        try {
            // initialize SQL
            String sql = "SELECT * FROM " + TABLE_NAME;

            // run SQL
            LinkedHashMap<Integer, LinkedHashMap<String, String>> results = DataBaseHelper.getInstance(context).runQueryWithResult(sql, null);

            // An empty table gives defaults. Unlike APP_SETTING, nothing is written back.
            if (results != null && results.size() > 0) {
                LinkedHashMap<String, String> result = results.get(0);
                // modify the tree object feilds
                this.user_id = Integer.parseInt(result.get(USER_ID_COLUMN));
                this.name = result.get(USER_NAME_COLUMN);
                this.password = result.get(PASSWORD_COLUMN);
                this.phone_number = result.get(PHONE_NUMBER_COLUMN);
            } else {
                setDefault();
            }
        } catch (Exception ex) {
            DebugHelper.PrintErrorMessage("USER -> CreateFormDataBase : " + ex.getMessage());
            setDefault();
        }
    }

    public void setDefault() {
        this.user_id = -1;
        this.name = "";
        this.password = "";
        this.phone_number = "";
    }

    public int getUser_id() {
        return this.user_id;
    }

    public String getName() {
        return this.name;
    }

    public String getPassword() {
        return this.password;
    }

    public String getPhoneNumber() {
        return this.phone_number;
    }

    /**
     * Deletes the stored rows and resets the fields to the same values as setDefault.
     */
    public void Clear() {
        ClearData(this.context);
        this.user_id = -1;
        this.name = "";
        this.password = "";
        this.phone_number = "";
    }
}
