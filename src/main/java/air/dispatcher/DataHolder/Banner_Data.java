/*
 * Declares an empty serializable type with no fields or behaviour.
 */
package air.dispatcher.DataHolder;

import java.io.Serializable;

public class Banner_Data implements Serializable
{
}
