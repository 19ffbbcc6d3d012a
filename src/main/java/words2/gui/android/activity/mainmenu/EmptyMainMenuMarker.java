/*
 * Declares no fields or methods, so an instance carries no data beyond its type.
 */
package words2.gui.android.activity.mainmenu;

public class EmptyMainMenuMarker {
}
