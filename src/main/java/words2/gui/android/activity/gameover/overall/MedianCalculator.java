/*
 * Finds the median score of a distribution that maps each score to the number of players who
 * reached it. It walks the scores in ascending order and adds up the player counts until it
 * reaches the middle player. The result is fixed when the object is built and is read through
 * getMedian.
 */
package words2.gui.android.activity.gameover.overall;

import java.util.Comparator;
import java.util.Map;
import java.util.TreeSet;

import words2.common.dto.LetterGridScoreDistributionDto;

public class MedianCalculator {

    /**
     * Stays 0 when the distribution has no entries, because the loop body never runs.
     */
    private double median = 0;

    public MedianCalculator(LetterGridScoreDistributionDto scoreDistribution, int numberOfPlayers) {
        // Example: 4 players give middleIndex 2 and an even count; 5 players give 2 and an odd
        // count.
        int middleIndex = numberOfPlayers / 2;
        boolean fromTwoMiddleNumbers = numberOfPlayers % 2 == 0;
        int totalSoFar = 0;

        // Sorts entries by ascending score; the same entry object compares as 0 before the keys
        // are subtracted.
        TreeSet<Map.Entry<Integer, Integer>> set = new TreeSet<>(new Comparator<Map.Entry<Integer,Integer>>() {
            @Override
            public int compare(Map.Entry<Integer, Integer> o1, Map.Entry<Integer, Integer> o2) {
                if (o1 == o2) {
                    return 0;
                } else {
                    return o1.getKey() - o2.getKey();
                }
            }
        });

        set.addAll(scoreDistribution.numberOfPlayersForScore.entrySet());
        for (Map.Entry<Integer, Integer> entry : set) {
            // With a single player, the lowest score, which is the only one, is the median.
            if (numberOfPlayers == 1) {
                median = entry.getKey();
                break;
            } else if (fromTwoMiddleNumbers && totalSoFar == middleIndex) {
                // even count: mean of the two middle scores
                median = (median + entry.getKey()) / 2.0;
                break;
            } else if (totalSoFar > middleIndex) {
                break;
            }

            // Counts are added only after the checks. So for an odd count the loop stops at the
            // first score reached once the total is past middleIndex, and median keeps the score
            // before it: with 5 players scoring 10 to 50, it stops at 40 and leaves 30.
            totalSoFar += entry.getValue();
            median = entry.getKey();
        }
    }

    public double getMedian() {
        return median;
    }
}
