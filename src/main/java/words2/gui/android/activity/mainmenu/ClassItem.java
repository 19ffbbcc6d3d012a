/*
 * Immutable holder of one class number, which ClassRowHolder shows as a row label.
 */
package words2.gui.android.activity.mainmenu;

public class ClassItem {

    public final int classNumber;

    public ClassItem(int classNumber) {
        this.classNumber = classNumber;
    }
}
