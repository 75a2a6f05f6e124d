/*
 * Drives GameAI directly on hands built with give, checking how a play's type follows from its
 * group counts, that a follower holding the led suit must follow it, that a throw which can be
 * beaten shrinks to one part, how a tractor clears counter slots, and how the computer follows a
 * tractor. Each scenario writes the lead state into ai fields by hand, and setUp is called again
 * inside a test to start a second scenario on a fresh table.
 */
import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Test;

public class GameAITest extends TableFixture {
    /**
     * Takes the first unselected match in any bucket, so calling it twice selects both cards of a
     * pair; a card not held fails the test.
     */
    void select(int seat, int color, int value) {
        for (int b = 0; b < 5; b++) {
            Vector cards = players[seat].saveCard[b];
            for (int i = 0; i < cards.size(); i++) {
                GameCard card = (GameCard) cards.elementAt(i);
                if (card.color == color && card.value == value && !card.isSelected) {
                    card.isSelected = true;
                    return;
                }
            }
        }
        fail("no " + color + ":" + value);
    }

    static String cards(Vector cards) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < cards.size(); i++) {
            GameCard card = (GameCard) cards.elementAt(i);
            sb.append(card.color).append(':').append(card.value).append(' ');
        }
        return sb.toString().trim();
    }

    /** Seat 3 has led a single card of suit 0 and it is seat 0's turn. */
    void singleLed(int value) {
        // Count 1 means one seat has played; type 0 with one card is a single, whose power is the
        // value passed in.
        ai.nowPlayerCount = 1;
        ai.nowPlayer = 0;
        ai.nowCardType = 0;
        ai.nowCardNum = 1;
        ai.nowCardColor = 0;
        ai.nowPower = value;
        ai.nowPowerPlayer = 3;
    }

    @Test
    public void playTypeComesFromTheGroupsCounted() {
        // No groups gives -1; a single 0, a pair 1, a tractor 2, and singles mixed with pairs 3.
        assertEquals(-1, ai.checkPlayType());
        ai.check_singleCount = 1;
        assertEquals(0, ai.checkPlayType());
        ai.check_doubleCount = 1;
        assertEquals(3, ai.checkPlayType());
        ai.check_singleCount = 0;
        assertEquals(1, ai.checkPlayType());
        ai.check_doubleCount = 0;
        ai.check_tractor[1] = 1;
        assertEquals(2, ai.checkPlayType());
    }

    @Test
    public void aFollowerMustFollowTheLedSuitWhileHoldingIt() {
        ai.setColor = 1;
        give(0, new int[][]{{0, 9}, {0, 14}, {2, 3}, {1, 7}});
        singleLed(12);

        // 2:3 is off-suit while the hand holds suit 0, so the play is refused: four cards stay,
        // the turn stays and the selection is cleared.
        select(0, 2, 3);
        ai.checkPlayerPlay(players[0]);
        assertEquals(4, cardCount(players[0]));
        assertEquals(1, ai.nowPlayerCount);
        assertEquals("", cards(ai.getAllSelected(players[0])));

        // The ace of suit 0 follows and beats the led queen, so seat 0 takes the lead and the turn
        // passes to seat 1.
        select(0, 0, 14);
        ai.checkPlayerPlay(players[0]);
        assertEquals("0:14", cards(ai.CardPlay[0]));
        assertEquals(2, ai.nowPlayerCount);
        assertEquals(1, ai.nowPlayer);
        assertEquals(0, ai.nowPowerPlayer);
        assertEquals(4, ai.gameState);

        // Void in the led suit: a trump may go, and it takes the trick.
        setUp();
        ai.setColor = 1;
        give(0, new int[][]{{2, 3}, {1, 7}});
        singleLed(13);
        // Trump is suit 1, so 1:7 may go on a suit-0 lead the hand cannot follow.
        select(0, 1, 7);
        ai.checkPlayerPlay(players[0]);
        assertEquals("1:7", cards(ai.CardPlay[0]));
        assertEquals(0, ai.nowPowerPlayer);
        assertEquals(27, ai.nowPower);
    }

    @Test
    public void aThrowThatCanBeBeatenIsCutToItsLowestSingleOrPair() {
        ai.setColor = 1;
        give(0, new int[][]{{0, 9}, {0, 14}, {2, 3}});
        give(1, new int[][]{{0, 10}, {3, 3}});
        ai.nowPlayer = 0;
        // Seat 1's 0:10 beats 0:9, so only the 9 is played and the ace stays in hand.
        select(0, 0, 9);
        select(0, 0, 14);
        ai.checkPlayerPlay(players[0]);
        assertEquals("0:9", cards(ai.CardPlay[0]));
        assertEquals(0, ai.nowCardType);
        assertEquals(1, ai.nowCardNum);
        assertEquals(2, cardCount(players[0]));

        // The tractor and the single hold, but seat 1's pair of 10s beats the pair of 9s: the pair
        // goes, at its own power.
        setUp();
        ai.setColor = 1;
        give(0, new int[][]{{0, 3}, {0, 3}, {0, 4}, {0, 4}, {0, 9}, {0, 9}, {0, 14}, {2, 3}});
        give(1, new int[][]{{0, 10}, {0, 10}, {3, 3}});
        ai.nowPlayer = 0;
        int[] thrown = {3, 3, 4, 4, 9, 9, 14};
        for (int i = 0; i < thrown.length; i++) {
            select(0, 0, thrown[i]);
        }
        ai.checkPlayerPlay(players[0]);
        assertEquals("0:9 0:9", cards(ai.CardPlay[0]));
        assertEquals(1, ai.nowCardType);
        assertEquals(9, ai.nowPower);
    }

    @Test
    public void aTractorTakenFromTheRankBlockClearsTheSlotThatHeldThePair() {
        int[] counter = new int[20];
        counter[12] = 2;
        counter[14] = 2;
        counter[19] = 2;
        // The pairs at slots 12 and 14 are cleared while the big-joker pair at 19 is kept.
        ai.deleteTractorCounter(counter, 12, 2);
        assertEquals(0, counter[12]);
        assertEquals(0, counter[14]);
        assertEquals(0, counter[16]);
        assertEquals(2, counter[19]);
    }

    /** Seat 1 has led a tractor of three pairs in suit 1; seat 2 follows with what it holds. */
    String followTractor(int[][] hand) {
        setUp();
        ai.setColor = 0;
        give(2, hand);
        ai.nowPlayerCount = 1;
        ai.nowPlayer = 2;
        ai.nowCardType = 2;
        ai.nowCardColor = 1;
        ai.nowCardNum = 6;
        ai.nowTractorLong = 3;
        ai.nowPower = 14;
        ai.nowPowerPlayer = 1;
        ai.ComPlay();
        return cards(ai.CardPlay[2]);
    }

    @Test
    public void aShorterTractorAndPairsFollowATractor() {
        // From a 7-8 tractor and pairs of 3s and queens, the tractor goes with the lower pair, the
        // 3s.
        assertEquals("1:3 1:3 1:7 1:7 1:8 1:8",
                followTractor(new int[][]{{1, 7}, {1, 7}, {1, 8}, {1, 8}, {1, 3}, {1, 3}, {1, 12}, {1, 12}, {3, 4}}));
        // With no third adjacent pair, the pair of 5s completes the 7-8 tractor, leaving only 3:4
        // in hand.
        assertEquals("1:5 1:5 1:7 1:7 1:8 1:8",
                followTractor(new int[][]{{1, 5}, {1, 5}, {1, 7}, {1, 7}, {1, 8}, {1, 8}, {3, 4}}));
    }
}
