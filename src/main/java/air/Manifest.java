/*
 * Declares the string name of the app's C2D_MESSAGE permission.
 */
package air;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "air.com.daydaycook.mobile.C2D_MESSAGE";
  }
}
