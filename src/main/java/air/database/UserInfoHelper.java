/*
 * Keeps one cached USER record behind static methods. Getters load it from the user table on first
 * use. RenewUserRecord replaces both the stored row and the cache, and Clear empties the table and
 * resets the cached fields.
 */
package air.database;

import air.database.TableDataStruct.USER;

import android.content.Context;

// Wrapper for UserInfo class [start]
// Singleton Technique
public class UserInfoHelper {
    private static String UserName = "";
    private static String Password = "";
    private static int UserID = 0;
    private static String MobileNumber = "";

    private static USER userInstance = null;

    private static synchronized USER GetUserInstance(Context context) {
        if (userInstance == null) {
            userInstance = new USER(context);
        }

        return userInstance;
    }

    /**
     * The USER constructor deletes every row, inserts this one and reads it back. It holds the
     * same class lock as GetUserInstance.
     */
    public static synchronized USER RenewUserRecord(Context context, int user_id, String name, String password, String phone_number) {
        userInstance = new USER(context, user_id, name, password, phone_number);
        return userInstance;
    }

    /**
     * Gives -1 when the table is empty or the read fails.
     */
    public static int GetUserID(Context context) {
        return GetUserInstance(context).getUser_id();
    }

    public static String GetUsername(Context context) {
        return GetUserInstance(context).getName();
    }

    public static String GetPassword(Context context) {
        return GetUserInstance(context).getPassword();
    }

    public static String GetMobileNumber(Context context) {
        return GetUserInstance(context).getPhoneNumber();
    }

    /**
     * The cleared instance stays cached, so later getters return defaults without reading the
     * table again.
     */
    public static void Clear(Context context) {
        GetUserInstance(context).Clear();
    }
}
// Wrapper for UserInfo class [end]
