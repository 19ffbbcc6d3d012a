/*
 * Merges the robot opponents of a finished game into the server's leaderboard rows. Rows are
 * walked in order, with insert as the index of the next row and offset as the number of robots
 * placed so far. Each robot that outranks a row is inserted before it, and every later row's
 * position is shifted by offset. Robots that outrank no row are appended after the last position.
 */
package words2.gui.android.activity.gameover;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javase.common.util.Pair;

import words2.common.dto.GamePlayDto;
import words2.common.dto.GameResultDto;
import words2.common.dto.LeaderboardItemDto;
import words2.common.dto.UserTypeDto;
import words2.gui.android.util.GamePlayComparator;

public class LeaderboardBuilder extends GameResultProcessor<List<LeaderboardItemDto>> {

    /**
     * Index in data of the row being examined, advanced past each inserted robot and each
     * processed row.
     */
    private int insert;
    /**
     * Number of robots inserted so far, added to the position of every later row.
     */
    private int offset;

    protected LeaderboardBuilder(GameResultDto result, List<LeaderboardItemDto> data) {
        // Copies the list so robot rows can be inserted without changing the server's list; a
        // missing list stays null for build.
        super(result, data == null ? null : new ArrayList<>(data));
    }

    /**
     * Places the first pending robot before the row when its score is higher, or equal with a
     * last-move time no later than the row's. Returns true only when a robot was inserted, so the
     * caller repeats for the next robot. A robot whose id matches the row is dropped without
     * insertion, since it is already listed.
     */
    private boolean insertRobotBefore(long position, long userId, int score, int timeMs, List<GamePlayDto> robotPlays) {
        if (robotPlays.isEmpty()) {
            return false;
        }
        GamePlayDto firstRobotPlay = robotPlays.get(0);

        if (firstRobotPlay.user.id == userId) {
            robotPlays.remove(0);
            return false;
        }
        Pair<Integer, Integer> robotValue = scoreKey(firstRobotPlay);
        int robotScore = robotValue.first;
        int robotTimeMs = robotValue.second;
        if (score > robotScore) {
            return false;
        }
        if (score == robotScore && timeMs < robotTimeMs) {
            return false;
        }
        // leaderboard value packs the score and the time of the last move
        double value = robotScore * 1_000_000 + robotTimeMs;
        data.add(insert, new LeaderboardItemDto(
                position + offset,
                firstRobotPlay.user.id,
                firstRobotPlay.user.type,
                firstRobotPlay.user.name,
                value));
        robotPlays.remove(0);
        ++offset;
        ++insert;
        return true;
    }

    private Pair<Integer, Integer> scoreKey(GamePlayDto play) {
        int scoreInPoints = play.score;
        // The time comes from the last move's tenth seconds times 100, e.g. 35 gives 3500 ms; a
        // play without moves counts as 0.
        int timeMs = play.moves.items.isEmpty() ? 0 : play.moves.items.get(play.moves.items.size() - 1).tenthSeconds * 100;

        return Pair.of(scoreInPoints, timeMs);
    }

    @Override
    protected List<LeaderboardItemDto> buildWithRobots() {
        List<GamePlayDto> robotPlays = new ArrayList<>();
        for (GamePlayDto played : result.opponentGamePlays) {
            if (played.user.type == UserTypeDto.ROBOT) {
                robotPlays.add(played);
            }
        }
        if (robotPlays.isEmpty()) {
            return data;
        }
        // Robots are consumed from the head of the list in this order.
        Collections.sort(robotPlays, new GamePlayComparator());
        // The loop continues after the robots run out while offset is non-zero, because later rows
        // still need shifting.
        while (insert < data.size() && (!robotPlays.isEmpty() || offset != 0)) {
            LeaderboardItemDto item = data.get(insert);
            if (!robotPlays.isEmpty()) {
                // Unpacks the value: 42_003_500 gives a time of 3500 ms and a score of 42.
                int score = (int) item.getValue();
                int timeMs = score % 1_000_000;
                score /= 1_000_000;

                // E.g. rows at positions 1 (score 50) and 2 (score 30) with one robot scoring 40:
                // the robot goes in before the second row at position 2, and that row moves to
                // position 3.
                while (insertRobotBefore(item.getPosition(), item.getUserId(), score, timeMs, robotPlays)) {

                }
            }
            item.setPosition(item.getPosition() + offset);
            ++insert;
        }

        // remaining robots go after the last entry, or from position 1 on an empty leaderboard
        long basePos = data.isEmpty() ? 0 : data.get(data.size() - 1).getPosition();
        int next = 1;
        for (GamePlayDto play : robotPlays) {
            Pair<Integer, Integer> robotValue = scoreKey(play);
            double value = robotValue.first * 1_000_000 + robotValue.second;
            data.add(new LeaderboardItemDto(
                    basePos + next,
                    play.user.id,
                    play.user.type,
                    play.user.name,
                    value));
            ++next;
        }
        return data;
    }
}
