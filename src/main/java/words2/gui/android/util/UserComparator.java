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
        // Across two different types, HUMAN ranks ahead; two other types, e.g. a robot and a user
        // without a type, order by id.
        if (type1 == UserTypeDto.HUMAN) {
            return -1;
        }
        return type2 == UserTypeDto.HUMAN ? 1 : Long.compare(id1, id2);
    }
}
