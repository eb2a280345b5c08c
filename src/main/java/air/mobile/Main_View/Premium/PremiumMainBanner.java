/*
 * Declares an empty banner class with no fields or behavior.
 */
package air.mobile.Main_View.Premium;

public class PremiumMainBanner {
}
