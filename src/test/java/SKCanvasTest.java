import static org.junit.Assert.*;

import java.util.Collections;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import emulator.MIDletRunner;

/**
 * The table as the player meets it: SK_Canvas's key handler and game step on MicroEmulator's
 * device. The deck is shuffled with a fixed seed, so the computer seats play the same way each run.
 */
@RunWith(MIDletRunner.class)
public class SKCanvasTest {
    static final int LEFT_SOFT = -6;
    static final int RIGHT_SOFT = -7;

    SK_Canvas canvas;
    GameAI ai;

    @Before
    public void setUp() {
        canvas = new SK_Canvas();
        ai = canvas.control.ai;
        canvas.step();//state 0 shuffles; the test puts its own order in
        canvas.poker.poker = new GamePoker().poker;
        Collections.shuffle(canvas.poker.poker, new Random(7));
    }

    void press(int gameAction, int times) {
        for (int i = 0; i < times; i++) {
            canvas.keyPressed(canvas.getKeyCode(gameAction));
        }
    }

    /** Steps the game until it waits in one of the states, passing whenever trump may be declared. */
    void stepUntil(int a, int b) {
        for (int i = 0; i < 5000; i++) {
            if (ai.gameState == a || ai.gameState == b) {
                return;
            }
            if (ai.gameState == 10) {
                canvas.keyPressed(RIGHT_SOFT);
            } else {
                canvas.step();
            }
        }
        fail("state " + ai.gameState);
    }

    /** The player holds the deal and is dealt the hand and the bottom. */
    void dealToTheDealer() {
        ai.suzerain = 0;
        canvas.control.firstgame = false;
        stepUntil(3, 3);
    }

    /** Then buries cards 0-7 of the hand. */
    void dealAndBury() {
        dealToTheDealer();
        for (int i = 0; i < 8; i++) {
            press(Canvas.FIRE, 1);
            press(Canvas.RIGHT, 1);
        }
        canvas.keyPressed(LEFT_SOFT);
    }

    @Test
    public void thePlayerDeclaresTrumpOrPasses() {
        // Seat 0 is dealt a 2, the rank card, first; seats 1-3 get none in that round.
        java.util.Vector deck = canvas.poker.poker;
        for (int i = 0; i < deck.size(); i++) {
            GameCard card = (GameCard) deck.elementAt(i);
            if (card.value == 2 && card.color == 3) {
                deck.removeElementAt(i);
                deck.insertElementAt(card, 0);
                break;
            }
        }
        for (int i = 1; i < 4; i++) {
            while (((GameCard) deck.elementAt(i)).value == 2) {
                deck.addElement(deck.elementAt(i));
                deck.removeElementAt(i);
            }
        }
        canvas.step();
        assertEquals(10, ai.gameState);
        assertEquals(3, canvas.control.getColorSelecter);
        assertTrue(canvas.hint().startsWith(canvas.control.StarColorStr));

        canvas.keyPressed(LEFT_SOFT);
        assertEquals(1, ai.gameState);
        assertEquals(3, ai.setColor);
        assertEquals(0, ai.suzerain);
        assertEquals(1, canvas.control.getShowCardCount);
        assertEquals(1, ai.CardPlay[0].size());
        GameCard shown = (GameCard) ai.CardPlay[0].elementAt(0);
        assertEquals(3, shown.color);
        assertEquals(2, shown.value);

        // Passing puts back the trump held before.
        ai.gameState = 10;
        canvas.control.getTempColor = 4;
        canvas.keyPressed(RIGHT_SOFT);
        assertEquals(1, ai.gameState);
        assertEquals(4, ai.setColor);
    }

    @Test
    public void theHandIsDealtAndEightCardsAreBuried() {
        dealToTheDealer();
        assertEquals(33, canvas.handCards().size());
        for (int seat = 1; seat < 4; seat++) {
            assertEquals(25, canvas.cardCount(seat));
        }

        // Select toggles the card under the cursor; left from the first card wraps to the last.
        press(Canvas.FIRE, 1);
        assertTrue(canvas.control.FindCard(0).isSelected);
        press(Canvas.FIRE, 1);
        assertFalse(canvas.control.FindCard(0).isSelected);
        press(Canvas.LEFT, 1);
        assertEquals(32, canvas.cursor);
        press(Canvas.RIGHT, 1);

        for (int i = 0; i < 7; i++) {
            press(Canvas.FIRE, 1);
            press(Canvas.RIGHT, 1);
        }
        canvas.keyPressed(LEFT_SOFT);
        assertEquals(3, ai.gameState);
        assertEquals(33, canvas.handCards().size());

        press(Canvas.FIRE, 1);
        canvas.keyPressed(LEFT_SOFT);
        assertEquals(4, ai.gameState);
        assertEquals(25, canvas.handCards().size());
        assertEquals(8, canvas.control.downCard.size());
        assertEquals(0, ai.nowPlayer);
    }

    @Test
    public void aLegalCardIsPlayedAndAnIllegalOneRefused() {
        dealAndBury();
        stepUntil(5, 5);
        // The dealer leads the first trick: one card is always legal.
        press(Canvas.FIRE, 1);
        canvas.keyPressed(LEFT_SOFT);
        assertEquals(4, ai.gameState);
        assertEquals(24, canvas.handCards().size());
        assertEquals(1, ai.CardPlay[0].size());

        // Play on until the player follows a single while holding the led suit and another.
        for (int trick = 0; trick < 24; trick++) {
            stepUntil(5, 8);
            assertEquals(5, ai.gameState);
            int led = -1;
            int other = -1;
            for (int i = 0; ai.nowPlayerCount > 0 && ai.nowCardType == 0 && i < canvas.handCards().size(); i++) {
                GameCard card = canvas.control.FindCard(i);
                boolean follows = ai.nowCardColor == ai.setColor ? card.main == 1 : card.main == 0 && card.color == ai.nowCardColor;
                if (follows) {
                    led = i;
                } else {
                    other = i;
                }
            }
            if (led < 0 || other < 0) {
                ai.ComPlay();
                continue;
            }
            int size = canvas.handCards().size();
            press(Canvas.RIGHT, (other - canvas.cursor + size) % size);
            press(Canvas.FIRE, 1);
            canvas.keyPressed(LEFT_SOFT);
            assertEquals(5, ai.gameState);
            assertEquals(size, canvas.handCards().size());
            assertEquals(0, ai.getAllSelected(canvas.players[0]).size());

            GameCard card = canvas.control.FindCard(led);
            press(Canvas.RIGHT, (led - canvas.cursor + size) % size);
            press(Canvas.FIRE, 1);
            canvas.keyPressed(LEFT_SOFT);
            assertEquals(4, ai.gameState);
            assertEquals(size - 1, canvas.handCards().size());
            assertSame(card, ai.CardPlay[0].elementAt(0));
            return;
        }
        fail("the player never had to follow suit");
    }

    @Test
    public void aWholeHandEndsInTheResultAndAKeyStartsTheNext() {
        dealAndBury();
        for (int i = 0; i < 5000 && ai.gameState != 8; i++) {
            if (ai.gameState == 5) {
                ai.ComPlay();//the computer's play stands in for the player's
            } else {
                canvas.step();
            }
        }
        assertEquals(8, ai.gameState);
        for (int seat = 0; seat < 4; seat++) {
            assertEquals(0, canvas.cardCount(seat));
            assertEquals(0, ai.CardPlay[seat].size());
        }
        // The bottom's points went to the last trick's side, doubled or more by its shape.
        TractorControl control = canvas.control;
        assertEquals(200 - ai.getCardScore(control.downCard) + control.getDownScore(),
                control.nowUpDownScore + control.nowLeftRightScore);
        assertEquals(TractorControl.Sscore, control.nowLeftRightScore);

        int dealer = ai.suzerain;
        canvas.keyPressed(canvas.getKeyCode(Canvas.FIRE));
        assertEquals(0, ai.gameState);
        assertEquals(0, canvas.control.nowUpDownScore);
        assertEquals(dealer == 0 || dealer == 2 ? ai.playerRank : ai.comRank, ai.setRank);
        canvas.step();
        assertEquals(1, ai.gameState);
    }

    @Test
    public void theTickerScrollsLeftAndWrapsAround() {
        String text = "MMMMMM";//about half the box wide
        Ticker ticker = new Ticker(null, text, new int[]{0, 0, 100, 16, 0, 0, 1, 4});
        Image img = Image.createImage(100, 16);
        Graphics g = img.getGraphics();
        int[] pixels = new int[100 * 16];
        int[] left = new int[60];
        int[] right = new int[60];
        for (int frame = 0; frame < 60; frame++) {
            g.setClip(0, 0, 100, 16);
            g.setColor(0);
            g.fillRect(0, 0, 100, 16);
            ticker.draw(g);
            img.getRGB(pixels, 0, 100, 0, 0, 100, 16);
            left[frame] = 100;
            right[frame] = -1;
            for (int i = 0; i < pixels.length; i++) {
                if ((pixels[i] & 0xff) > 0x80) {//white text
                    left[frame] = Math.min(left[frame], i % 100);
                    right[frame] = Math.max(right[frame], i % 100);
                }
            }
        }
        int width = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL).stringWidth(text);
        assertTrue(left[0] <= 2 && Math.abs(right[0] - width) <= 3);
        for (int frame = 1; frame < 4; frame++) {
            assertEquals(right[frame - 1] - 4, right[frame]);//4 pixels a frame to the left
        }
        // Past the middle, a second copy enters on the right while the first leaves on the left;
        // then only the second copy is left, and the loop comes back to where it started.
        int twoCopies = 0;
        while (twoCopies < 60 && !(left[twoCopies] <= 2 && right[twoCopies] >= 95)) {
            twoCopies++;
        }
        int oneCopy = twoCopies;
        while (oneCopy < 60 && left[oneCopy] <= 2) {
            oneCopy++;
        }
        assertTrue(twoCopies < oneCopy && oneCopy < 30 && right[oneCopy] >= 95);
        int period = 1;
        while (period < 40 && (left[period] != left[0] || right[period] != right[0])) {
            period++;
        }
        assertTrue(period < 40);
        for (int frame = 0; frame + period < 60; frame++) {
            assertEquals(left[frame], left[frame + period]);
            assertEquals(right[frame], right[frame + period]);
        }
    }

    @Test
    public void theSplashAnswersTheSoundQuestionAndHandsOverToTheTable() throws Exception {
        SK_MIDlet midlet = (SK_MIDlet) MIDletRunner.midlet;
        Display display = Display.getDisplay(midlet);
        splashCanvas1 splash = (splashCanvas1) display.getCurrent();
        splash.keyPressed(RIGHT_SOFT);
        assertFalse(midlet.canvas.soundOn);
        for (int i = 0; i < 200 && display.getCurrent() != midlet.canvas; i++) {
            Thread.sleep(50);
        }
        assertSame(midlet.canvas, display.getCurrent());
        for (int i = 0; i < 200 && midlet.canvas.control.ai.gameState < 2; i++) {
            Thread.sleep(50);
        }
        assertTrue(midlet.canvas.control.ai.gameState >= 2);

        // Sound on with no player, as when it could not be made: the table still opens.
        splashCanvas1.showSoundAsk = true;
        splashCanvas1.showLogoEffect = true;
        splashCanvas1.index = 0;
        splash = new splashCanvas1(midlet, midlet.canvas);
        splash.play = null;
        for (int i = 0; i < 200 && display.getCurrent() != splash; i++) {
            Thread.sleep(50);
        }
        splash.keyPressed(LEFT_SOFT);
        assertTrue(midlet.canvas.soundOn);
        for (int i = 0; i < 200 && display.getCurrent() != midlet.canvas; i++) {
            Thread.sleep(50);
        }
        assertSame(midlet.canvas, display.getCurrent());
        midlet.canvas.stop();
    }

    @Test
    public void theTickerFrameOutlinesItsWholeBox() {
        Ticker ticker = new Ticker(null, "", new int[]{10, 2, 80, 12, 0, 0, 1, 4});
        Image img = Image.createImage(100, 16);
        Graphics g = img.getGraphics();
        g.setColor(0);
        g.fillRect(0, 0, 100, 16);
        ticker.drawFrame(g);
        int[] pixel = new int[1];
        int[][] edges = {{10, 7}, {89, 7}, {50, 2}, {50, 13}};
        for (int i = 0; i < edges.length; i++) {
            img.getRGB(pixel, 0, 1, edges[i][0], edges[i][1], 1, 1);
            assertEquals(0xffffff, pixel[0] & 0xffffff);
        }
    }
}
