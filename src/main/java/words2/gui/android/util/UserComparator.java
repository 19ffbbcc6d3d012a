package words2.gui.android.util;

import java.util.Comparator;

import words2.common.dto.UserDto;
import words2.common.dto.UserTypeDto;

/**
 * The current user sorts first, then humans before other types, then by ascending id within a
 * type. Users with equal ids count as equal.
 */
public class UserComparator implements Comparator<UserDto> {

    private final long currentUserId;

    public UserComparator(long currentUserId) {
        this.currentUserId = currentUserId;
    }

    @Override
    public int compare(UserDto u1, UserDto u2) {
        if (u1 == u2) {
            return 0;
        }
        long id1 = u1.id;
        long id2 = u2.id;
        if (id1 == id2) {
            return 0;
        }
        if (id1 == currentUserId) {
            return -1;
        }
        if (id2 == currentUserId) {
            return 1;
        }
        UserTypeDto type1 = u1.type;
        UserTypeDto type2 = u2.type;
        if (type1 == type2) {
            return Long.compare(id1, id2);
        }
        // Across two different types, only HUMAN ranks ahead; any two other types order by which
        // argument is first, so more than two non-human types do not give a stable order.
        if (type1 == UserTypeDto.HUMAN) {
            return -1;
        }
        return 1;
    }
}
