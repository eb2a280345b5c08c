/*
 * Hashes a string to a 32-character hex MD5 digest, and logs and returns an empty string if
 * hashing fails.
 */
package air.functional_class;

import java.security.MessageDigest;

public class MD5Conversion {

    // Lower-case hex MD5 of the string's UTF-8 bytes
    public static String getMD5FromString(String input) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(input.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest)
                sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception ex) {
            DebugHelper.PrintErrorMessage("MD5Conversion -> getMD5FromString : " + ex.toString());
            return "";
        }
    }
}
