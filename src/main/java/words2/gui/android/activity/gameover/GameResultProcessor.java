/*
 * Base for the builders that merge a game's robot opponents into server statistics of type T.
 * build returns null for missing data, returns the data unchanged when no opponent is a robot, and
 * otherwise returns what buildWithRobots produces.
 */
package words2.gui.android.activity.gameover;

import java.util.ArrayList;
import java.util.List;

import words2.common.dto.GamePlayDto;
import words2.common.dto.GameResultDto;
import words2.common.dto.UserTypeDto;

public abstract class GameResultProcessor<T> {
    protected final GameResultDto result;
    protected final T data;
    protected final List<GamePlayDto> robotPlays = new ArrayList<>();

    protected GameResultProcessor(GameResultDto result, T data) {
        this.result = result;
        this.data = data;
    }

    public T build() {
        if (data == null) {
            return null;
        }
        return !hasRobotOpponents() ? data : buildWithRobots();
    }

    protected abstract T buildWithRobots();

    /**
     * Fills the robotPlays field as a side effect, so subclasses can rely on it only inside
     * buildWithRobots called from build.
     */
    protected boolean hasRobotOpponents() {
        for (GamePlayDto dto : result.opponentGamePlays) {
            if (dto.user.type == UserTypeDto.ROBOT) {
                robotPlays.add(dto);
            }
        }
        return !robotPlays.isEmpty();
    }
}
