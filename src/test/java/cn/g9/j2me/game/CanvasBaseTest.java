/*
 * Tests CanvasBase key handling through minimal subclasses: raw key codes map to one GMK bit each,
 * presses and releases queue as snapshots consumed one per updateKey call, and double presses are
 * detected within a few updates. Key state and soft-key codes are static, so setUp clears the
 * queue and tearDown restores the built-in soft keys for the next test.
 */
package cn.g9.j2me.game;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import emulator.MIDletRunner;

@RunWith(MIDletRunner.class)
public class CanvasBaseTest {

    /** The CanvasBase a caller writes: it hands in a GraphicsBase and paints through it. */
    static class Keys extends CanvasBase {
        Keys() {
        }

        Keys(int fire, int cancel) {
            super(fire, cancel);
        }

        /**
         * Painting goes through a RegionGraphics, and paint stays empty since only key handling is
         * exercised.
         */
        protected GraphicsBase getGraphicsBase(Graphics g) {
            return new RegionGraphics(g);
        }

        protected void paint(GraphicsBase gb, Graphics g) {
        }
    }

    static class NokiaKeys extends CanvasBaseNokia {
        protected GraphicsBase getGraphicsBase(Graphics g) {
            return new RegionGraphics(g);
        }

        protected void paint(GraphicsBase gb, Graphics g) {
        }
    }

    Keys keys;
    int left;

    @Before
    public void setUp() {
        keys = new Keys();
        left = keys.getKeyCode(Canvas.LEFT);
        CanvasBase.clearKey();
    }

    @After
    public void tearDown() {
        new Keys(-1, -1);//back to the built-in soft key codes
    }

    /**
     * Clears the queue, feeds one code and reads the bitmask of a single update; an unmapped code
     * such as -99 yields 0.
     */
    int mapped(Keys canvas, int keyCode) {
        CanvasBase.clearKey();
        canvas.keyPressed(keyCode);
        CanvasBase.updateKey();
        return CanvasBase.keyPressed;
    }

    @Test
    public void keyCodesMapToOneBitEach() {
        assertEquals(CanvasBase.GMK_LEFT, mapped(keys, left));
        assertEquals(CanvasBase.GMK_FIRE, mapped(keys, keys.getKeyCode(Canvas.FIRE)));
        assertEquals(CanvasBase.GMK_SOFT_FIRE, mapped(keys, -6));
        assertEquals(CanvasBase.GMK_SOFT_CANCEL, mapped(keys, -7));
        assertEquals(CanvasBase.GMK_5, mapped(keys, Canvas.KEY_NUM5));
        assertEquals(CanvasBase.GMK_2, mapped(keys, Canvas.KEY_NUM2));
        assertEquals(CanvasBase.GMK_STAR, mapped(keys, Canvas.KEY_STAR));
        assertEquals(0, mapped(keys, -99));

        // Codes handed to the constructor replace the built-in soft keys.
        Keys own = new Keys(21, 22);
        // Soft codes given to the constructor match as negative key codes, and the built-in -6
        // stops matching.
        assertEquals(CanvasBase.GMK_SOFT_FIRE, mapped(own, -21));
        assertEquals(CanvasBase.GMK_SOFT_CANCEL, mapped(own, -22));
        assertEquals(0, mapped(own, -6));
        assertEquals(CanvasBase.GMK_POUND, mapped(own, Canvas.KEY_POUND));
    }

    @Test
    public void aTapBetweenTwoFramesIsSeenOnTwoUpdates() {
        keys.keyPressed(left);
        keys.keyReleased(left);
        CanvasBase.updateKey();
        // A press and a release before one update are kept apart: the first update reports the
        // press, with isKeyHold true when any bit of the mask is held, and the second update
        // reports the release.
        assertTrue(CanvasBase.isKeyPressed(CanvasBase.GMK_LEFT));
        assertTrue(CanvasBase.isKeyHold(CanvasBase.GMK_LEFT | CanvasBase.GMK_UP));
        CanvasBase.updateKey();
        assertTrue(CanvasBase.isKeyReleased(CanvasBase.GMK_LEFT));
        assertFalse(CanvasBase.isAnyKeyHold());

        // A held key stays held with no new press; clearKeyHold lets it go.
        keys.keyPressed(left);
        CanvasBase.updateKey();
        CanvasBase.updateKey();
        // The second update sees no new press, but the key is still held.
        assertFalse(CanvasBase.isAnyKeyPressed());
        assertTrue(CanvasBase.isKeyHold(CanvasBase.GMK_LEFT));
        CanvasBase.clearKeyHold(CanvasBase.GMK_LEFT);
        CanvasBase.updateKey();
        assertTrue(CanvasBase.isKeyReleased(CanvasBase.GMK_LEFT));
    }

    @Test
    public void theQueueKeepsThirtyOneSnapshots() {
        // Twenty taps queue 40 events, more than the queue keeps, so the extra events are lost.
        for (int i = 0; i < 20; i++) {
            keys.keyPressed(left);
            keys.keyReleased(left);
        }
        int presses = 0;
        for (int i = 0; i < 40; i++) {
            CanvasBase.updateKey();
            if (CanvasBase.isKeyPressed(CanvasBase.GMK_LEFT)) {
                presses++;
            }
        }
        assertEquals(16, presses);//snapshots 1-31: press, release, ... press
    }

    @Test
    public void aSecondPressSoonAfterIsADoublePressForOneUpdate() {
        keys.keyPressed(left);
        keys.keyReleased(left);
        keys.keyPressed(left);
        CanvasBase.updateKey();
        CanvasBase.updateKey();
        // The press, release and press reach one update each; the double press shows only on the
        // third update, two after the first press, and is gone on the fourth.
        assertFalse(CanvasBase.isKeyDblPressed(CanvasBase.GMK_LEFT));
        CanvasBase.updateKey();
        assertTrue(CanvasBase.isKeyDblPressed(CanvasBase.GMK_LEFT));
        CanvasBase.updateKey();
        assertFalse(CanvasBase.isKeyDblPressed(CanvasBase.GMK_LEFT));

        // Too late: four updates after the first press.
        CanvasBase.clearKey();
        keys.keyPressed(left);
        keys.keyReleased(left);
        for (int i = 0; i < 4; i++) {
            CanvasBase.updateKey();
        }
        keys.keyPressed(left);
        CanvasBase.updateKey();
        // A press at the fifth update counts only as an ordinary press.
        assertTrue(CanvasBase.isKeyPressed(CanvasBase.GMK_LEFT));
        assertFalse(CanvasBase.isKeyDblPressed(CanvasBase.GMK_LEFT));
    }

    @Test
    public void theNokiaCanvasMapsAndQueuesKeysTheSameWay() {
        NokiaKeys nokia = new NokiaKeys();
        CanvasBaseNokia.clearKey();
        nokia.keyPressed(nokia.getKeyCode(Canvas.RIGHT));
        nokia.keyReleased(nokia.getKeyCode(Canvas.RIGHT));
        nokia.keyPressed(-6);
        nokia.keyPressed(nokia.getKeyCode(Canvas.RIGHT));
        CanvasBaseNokia.updateKey();
        // The four events come out one per update in order, and the soft key is still held when
        // the right key is pressed again.
        assertTrue(CanvasBaseNokia.isKeyPressed(CanvasBaseNokia.GMK_RIGHT));
        CanvasBaseNokia.updateKey();
        assertTrue(CanvasBaseNokia.isKeyReleased(CanvasBaseNokia.GMK_RIGHT));
        CanvasBaseNokia.updateKey();
        assertTrue(CanvasBaseNokia.isKeyPressed(CanvasBaseNokia.GMK_SOFT_FIRE));
        CanvasBaseNokia.updateKey();
        assertTrue(CanvasBaseNokia.isKeyHold(CanvasBaseNokia.GMK_SOFT_FIRE));
        assertTrue(CanvasBaseNokia.isKeyPressed(CanvasBaseNokia.GMK_RIGHT));
        assertFalse(CanvasBaseNokia.isKeyDblPressed(CanvasBaseNokia.GMK_RIGHT));//another key came between
    }
}
