/*
 * Declares an empty public class with no fields, constructors or methods of its own.
 */
package air.mobile.component.CameraView.API21;

public class Camera21Dialog {
}
