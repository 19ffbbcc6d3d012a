/*
 * Serializable reference to a target: its kind, plus a possibly null room id and password, with
 * fields readable within the package.
 */
package words2.gui.android.activity.mainmenu;

import java.io.Serializable;

public class TargetRef implements Serializable {
    public enum TargetKind {
        NONE,
        ROOM,
        USER,
    }
    final TargetKind kind;
    final Long roomId;
    final String password;

    public TargetRef(TargetKind kind, Long roomId, String password) {
        this.kind = kind;
        this.roomId = roomId;
        this.password = password;
    }
}
