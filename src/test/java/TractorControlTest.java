/*
 * Exercises TractorControl and its GameAI on the fixture's four seats: a hand played to its end,
 * trump marking and order, bottom scoring, rank and deal changes, and burying. Tests set fields of
 * control or ai directly, call one method and read fields back, relying on setUp joining both to
 * the same players.
 */
import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Test;

public class TractorControlTest extends TableFixture {
    @Test
    public void aWholeHandPlaysOutAndEveryPointIsCounted() {
        // Seat 0's turns are answered with the computer's own routines and every other state goes
        // to playGameLogic; the 5000-step cap turns a stalled state machine into a failure at
        // assertTrue(over) instead of a hang.
        int tricks = 0;
        boolean over = false;
        for (int step = 0; step < 5000 && !over; step++) {
            switch (ai.gameState) {
                case 10://seat 0 passes
                    ai.setColor = control.getTempColor;
                    ai.gameState = 1;
                    break;
                case 3://seat 0 buries as the computer would
                    // comPutCard must run first, because getSelectDownCard only moves cards once
                    // exactly eight are selected.
                    ai.comPutCard();
                    control.getSelectDownCard();
                    break;
                case 5://and plays as the computer would
                    ai.ComPlay();
                    break;
                case 6:
                    tricks++;
                    // Every seat must have played as many cards as seat 0; the hand ends once no
                    // seat holds a card in its hand or any saved pile.
                    int left = 0;
                    for (int i = 3; i >= 0; i--) {
                        assertEquals(ai.CardPlay[0].size(), ai.CardPlay[i].size());
                        ai.CardPlay[i].removeAllElements();
                        left += cardCount(players[i]);
                    }
                    over = left == 0;
                    ai.gameState = 4;
                    break;
                default:
                    control.playGameLogic();
            }
        }
        assertTrue(over);
        assertTrue(tricks <= 25);
        assertEquals(8, control.downCard.size());
        // Points taken by both sides plus those left in the eight-card bottom must total 200, so
        // no point is lost or counted twice.
        assertEquals(200, control.nowUpDownScore + control.nowLeftRightScore + ai.getCardScore(control.downCard));
    }

    @Test
    public void trumpIsMarkedAndSortedLast() {
        ai.setRank = 5;
        ai.setColor = 1;
        Vector hand = players[0].handCard;
        int[][] cards = {{4, 16}, {1, 5}, {0, 5}, {1, 10}, {4, 15}, {2, 3}, {0, 9}, {0, 4}};
        for (int i = 0; i < cards.length; i++) {
            hand.addElement(new GameCard(cards[i][0], cards[i][1]));
        }
        control.setMainColor(0);
        control.sort(hand);
        // Plain cards come first by colour and value, with score equal to value; trump follows by
        // rising score: the colour-1 ten 30, the off-colour rank 5 45, the trump-colour 5 65, and
        // the colour-4 cards 80 and 100.
        int[][] order = {{0, 4, 0, 4}, {0, 9, 0, 9}, {2, 3, 0, 3}, {1, 10, 1, 30}, {0, 5, 1, 45}, {1, 5, 1, 65},
                {4, 15, 1, 80}, {4, 16, 1, 100}};
        for (int i = 0; i < order.length; i++) {
            GameCard card = (GameCard) hand.elementAt(i);
            assertArrayEquals(order[i], new int[]{card.color, card.value, card.main, card.score});
        }

        // With jokers as the trump slot, only jokers and rank cards are trump.
        ai.setColor = 4;
        // Re-marking without re-sorting leaves indices 3 and 5 on the 1/10 and 1/5 cards: the ten
        // turns plain at 10, and the 5 stays trump at the 45 an off-colour rank card had.
        control.setMainColor(0);
        GameCard ten = (GameCard) hand.elementAt(3);
        GameCard five = (GameCard) hand.elementAt(5);
        assertEquals(0, ten.main);
        assertEquals(10, ten.score);
        assertEquals(1, five.main);
        assertEquals(45, five.score);
    }

    @Test
    public void theBottomScoresByTheLastTrick() {
        int[][] cards = {{0, 5}, {1, 10}, {2, 13}, {3, 3}};
        for (int i = 0; i < cards.length; i++) {
            control.downCard.addElement(new GameCard(cards[i][0], cards[i][1]));
        }
        ai.nowCardType = 0;
        // Type 1 doubles type 0's 50, type 2 with a tractor length of 2 gives four times it, and
        // type 3 gives nothing.
        assertEquals(50, control.getDownScore());
        ai.nowCardType = 1;
        assertEquals(100, control.getDownScore());
        ai.nowCardType = 2;
        ai.nowTractorLong = 2;
        assertEquals(200, control.getDownScore());
        ai.nowCardType = 3;
        assertEquals(0, control.getDownScore());

        // totle gives the doubled bottom to the side of the last trick's winner.
        ai.nowCardType = 0;
        ai.nowPowerPlayer = 3;
        control.totle();
        // Seat 3 is on the left-right side, so the 50 goes there.
        assertEquals(50, control.nowLeftRightScore);
        assertEquals(0, control.nowUpDownScore);
    }

    /** Returns {playerRank, comRank, next suzerain} after a hand with this score. */
    int[] levelup(int suzerain, int upDown, int leftRight) {
        ai.playerRank = 4;
        ai.comRank = 13;
        ai.suzerain = suzerain;
        control.nowUpDownScore = upDown;
        control.nowLeftRightScore = leftRight;
        control.checkLevelup();
        return new int[]{ai.playerRank, ai.comRank, ai.suzerain};
    }

    @Test
    public void ranksAndTheDealMoveByTheDefendersScore() {
        // Seat 1 deals, so seats 0 and 2 defend and their points count.
        assertArrayEquals(new int[]{4, 3, 3}, levelup(1, 0, 150));   //13 + 3 wraps past the ace to 3
        // With seat 1 dealing, defender totals of 35 and 40 raise comRank by 2 and 1 and pass the
        // deal to seat 3; 80 passes it to seat 2 with no rank change; 155 and 160 raise playerRank
        // by 1 and 2.
        assertArrayEquals(new int[]{4, 2, 3}, levelup(1, 35, 0));
        assertArrayEquals(new int[]{4, 14, 3}, levelup(1, 40, 0));
        assertArrayEquals(new int[]{4, 13, 2}, levelup(1, 80, 0));
        assertArrayEquals(new int[]{5, 13, 2}, levelup(1, 155, 0));
        assertArrayEquals(new int[]{6, 13, 2}, levelup(1, 160, 0));
        // Seat 2 deals: seats 1 and 3 defend.
        assertArrayEquals(new int[]{7, 13, 0}, levelup(2, 200, 0));
        // With seat 2 dealing, its own side's 200 counts for nothing: playerRank rises by 3 and
        // the deal goes to seat 0; the defenders' 180 raises comRank by 2, wrapping to 2, and
        // gives the deal to seat 3.
        assertArrayEquals(new int[]{4, 2, 3}, levelup(2, 0, 180));
    }

    @Test
    public void buryingWaitsForExactlyEightSelectedCards() {
        ai.suzerain = 0;
        ai.gameState = 3;
        int[][] cards = new int[33][];
        for (int i = 0; i < 33; i++) {
            cards[i] = new int[]{i % 4, 3 + i / 4};
        }
        give(0, cards);
        for (int i = 0; i < 7; i++) {
            control.SelectedCard(i, true);
        }
        // Seven selections change nothing: the state, the 33 cards and the empty bottom all stay.
        control.getSelectDownCard();
        assertEquals(3, ai.gameState);
        assertEquals(33, cardCount(players[0]));
        assertEquals(0, control.downCard.size());

        control.SelectedCard(20, true);
        control.getSelectDownCard();
        assertEquals(4, ai.gameState);
        assertEquals(0, ai.nowPlayer);
        assertFalse(control.firstgame);
        // Eight cards move to the bottom, and cardCounter is updated so its entries sum to the 25
        // cards left.
        assertEquals(25, cardCount(players[0]));
        assertEquals(8, control.downCard.size());
        int counted = 0;
        for (int i = 0; i < 5; i++) {
            for (int j = 0; j < 20; j++) {
                counted += players[0].cardCounter[i][j];
            }
        }
        assertEquals(25, counted);
    }
}
