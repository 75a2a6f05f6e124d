/*
 * Builds a small animation in memory in two header forms, file style with an image name and stream
 * style with flags and numeric image ids, and checks that Animation reads both into the same
 * tables and box lookups. The same data then drives frame stepping, the drawing of cut and
 * mirrored modules onto white images, and Sprite playback and collision. The strip image is red on
 * its left half and blue on its right, so a sampled colour shows which half of a module landed
 * where and whether it was mirrored.
 */
package cn.g9.j2me.game;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.junit.runner.RunWith;

import emulator.MIDletRunner;
import emulator.TestFiles;

@RunWith(MIDletRunner.class)
public class AnimationTest {
    static final int RED = 0xff0000;
    static final int BLUE = 0x0000ff;

    /**
     * One image; module 0 is the whole 8x4 image, module 1 its right half. Frame 0 has both boxes
     * and module 0 at (2, 3); frame 1 has module 1 flipped at (0, 0) and module 0 at (4, 0).
     * Action 0 shows frame 0 for 2 steps, then frame 1 for 1; action 1 shows frame 1.
     */
    public static byte[] anim(boolean stream) throws IOException {
        TestFiles f = new TestFiles();
        DataOutputStream out = f.out;
        // Only the header differs: the stream form starts with an int that comes back as flags,
        // the file form with a byte.
        if (stream) {
            out.writeInt(0x55);
        } else {
            out.writeByte(1);//names
        }
        out.writeByte(Animation.BYTE);//module values
        out.writeShort(2);
        out.writeByte(Animation.BYTE);//boxes
        out.writeShort(2);
        out.writeByte(Animation.BYTE);//sprite values
        out.writeByte(Animation.BYTE);//action frames
        out.writeShort(2);
        out.writeByte(Animation.BYTE);//mech values
        // The stream form gives its images as a count and short ids, read back as imageID {7}; the
        // file form gives one image file name.
        if (stream) {
            out.writeByte(1);
            out.writeShort(7);
        } else {
            out.writeUTF("hero.png");
        }
        byte[] mods = {0, 0, 0, 8, 4, 0, 4, 0, 4, 4};
        out.write(mods);
        out.write(new byte[]{0x11, -5, -6, 20, 7, -1, -2, 3, 4});
        out.writeShort(1);
        out.write(new byte[]{0, 0, 2, 3});
        out.writeByte(0);
        out.writeShort(2);
        out.write(new byte[]{1, 1, 0, 0, 0, 0, 4, 0});
        out.writeShort(2);
        out.write(new byte[]{0, 2, 1, 1, 0x31, 1, 2, 3, 4});
        out.writeShort(1);
        out.write(new byte[]{1, 1, 0});
        return f.toByteArray();
    }

    static Image strip() {
        int[] argb = new int[8 * 4];
        for (int i = 0; i < argb.length; i++) {
            argb[i] = i % 8 < 4 ? 0xff000000 | RED : 0xff000000 | BLUE;
        }
        return Image.createRGBImage(argb, 8, 4, true);
    }

    static int pixel(Image img, int x, int y) {
        int[] argb = new int[1];
        img.getRGB(argb, 0, 1, x, y, 1, 1);
        // Alpha is masked off so results compare with the plain RGB constants and with white.
        return argb[0] & 0xffffff;
    }

    /** Draws frame of anim at (10, 10) onto a white 32x20 image. */
    static Image draw(Animation anim, int frame, boolean flipX) {
        // A new mutable image starts white, so 0xffffff at a pixel means nothing was drawn there.
        Image screen = Image.createImage(32, 20);
        Graphics g = screen.getGraphics();
        anim.drawFrame(new RegionGraphics(g), new Image[]{strip()}, 10, 10, frame, flipX, false);
        return screen;
    }

    @Test
    public void bothFormatsReadTheSameFramesActionsAndBoxes() throws Exception {
        Animation fromFile = new Animation();
        TestFiles f = new TestFiles();
        f.out.write(anim(false));
        // The file form is read back from a saved path, the stream form straight from bytes.
        fromFile.read(f.save("/data/hero.anim"));
        Animation fromStream = new Animation();
        fromStream.read(new DataInputStream(new ByteArrayInputStream(anim(true))));
        assertEquals(0x55, fromStream.flags);
        assertArrayEquals(new int[]{7}, fromStream.imageID);

        Animation[] both = {fromFile, fromStream};
        for (int i = 0; i < 2; i++) {
            Animation anim = both[i];
            assertArrayEquals(new short[]{0, 0, 0, 8, 4, 0, 4, 0, 4, 4}, anim.getMods());
            assertArrayEquals(new short[]{1, 1, 0, 0, 0, 0, 4, 0}, anim.getFrms()[1]);
            assertArrayEquals(new short[]{0, 2, 1, 1}, anim.getActs()[0]);
            assertArrayEquals(new byte[]{2, 1}, anim.getFrmNumber());
            // Mech values come back as ten bytes, padded with zeros.
            assertArrayEquals(new byte[]{3, 1, 2, 3, 4, 0, 0, 0, 0, 0}, anim.getMechModel());
            // Flipping mirrors the x edges: the attack box's right edge of 20 becomes a left edge
            // at -20. A frame without boxes, frame 1 here, reports 0.
            assertEquals(20, anim.getAttBox(0, Animation.BOX_R, false));
            assertEquals(-20, anim.getAttBox(0, Animation.BOX_L, true));
            assertEquals(5, anim.getAttBox(0, Animation.BOX_R, true));
            assertEquals(-6, anim.getAttBox(0, Animation.BOX_T, true));
            assertEquals(-3, anim.getColBox(0, Animation.BOX_L, true));
            assertEquals(0, anim.getColBox(1, Animation.BOX_B, false));
        }
    }

    @Test
    public void nextFrameWaitsEachPagesDelayThenWrapsOrStays() throws Exception {
        Animation anim = new Animation();
        anim.read(new DataInputStream(new ByteArrayInputStream(anim(true))));
        int[] actions = {0, 0, 0, 0};
        // nextFrame returns true only when an action wraps or finishes; with looping on, the third
        // call wraps back to page 0 and frame 0.
        assertFalse(anim.nextFrame(actions, true));
        assertEquals(0, actions[Animation.PAGE_ID]);
        assertFalse(anim.nextFrame(actions, true));//the second call ends page 0's delay of 2
        assertEquals(1, actions[Animation.PAGE_ID]);
        assertEquals(1, actions[Animation.FRAME_ID]);
        assertTrue(anim.nextFrame(actions, true));
        assertEquals(0, actions[Animation.PAGE_ID]);
        assertEquals(0, actions[Animation.FRAME_ID]);

        int[] once = {1, 0, 1, 0};
        // Without looping, reaching the end returns true, and a further call returns true again
        // rather than wrapping.
        assertTrue(anim.nextFrame(once, false));
        assertEquals(1, once[Animation.PAGE_ID]);
        assertTrue(anim.nextFrame(once, false));
    }

    @Test
    public void drawFrameCutsModulesAndMirrorsThemAroundTheAnchor() throws Exception {
        Animation anim = new Animation();
        anim.read(new DataInputStream(new ByteArrayInputStream(anim(true))));
        Image plain = draw(anim, 0, false);
        // Module 0 at (2, 3) from the anchor covers x 12 to 19 and y 13 to 16, so x 11 and 20 are
        // the first white columns on either side.
        assertEquals(RED, pixel(plain, 12, 13));
        assertEquals(BLUE, pixel(plain, 19, 16));
        assertEquals(0xffffff, pixel(plain, 11, 13));
        assertEquals(0xffffff, pixel(plain, 20, 13));

        // Flipped, the module extends left of the anchor and its halves swap: 10 - 2 - 8 = 0.
        Image flipped = draw(anim, 0, true);
        assertEquals(BLUE, pixel(flipped, 0, 13));
        assertEquals(RED, pixel(flipped, 7, 13));
        assertEquals(0xffffff, pixel(flipped, 8, 13));

        // Frame 1: the sprite's own flip puts module 1 left of the anchor; module 0 follows at 14.
        Image frame1 = draw(anim, 1, false);
        // The flipped 4-wide module 1 spans x 6 to 9, ending just before the anchor column 10,
        // which stays white.
        assertEquals(BLUE, pixel(frame1, 6, 10));
        assertEquals(0xffffff, pixel(frame1, 10, 10));
        assertEquals(RED, pixel(frame1, 14, 10));
    }

    @Test
    public void aSpritePlaysItsActionAndCollidesByItsBoxes() throws Exception {
        Animation anim = new Animation();
        anim.read(new DataInputStream(new ByteArrayInputStream(anim(true))));
        Sprite sprite = new Sprite(anim, new Image[]{strip()});
        // A Sprite needs one call more than Animation.nextFrame to leave page 0: the third call
        // reaches frame 1 and the fourth ends the action.
        sprite.setAction(0, true, false);
        assertEquals(0, sprite.getFrame());
        assertEquals(2, sprite.getActionPageNum());
        sprite.nextFrame();//the first page stays up for this call
        sprite.nextFrame();
        assertEquals(0, sprite.getActionPage());
        sprite.nextFrame();
        assertEquals(1, sprite.getFrame());
        assertFalse(sprite.isActionOver());
        sprite.nextFrame();
        assertTrue(sprite.isActionOver());
        sprite.setAction(0, false, true);//the same action without force keeps playing
        assertEquals(1, sprite.getActionPage());

        sprite.setAction(1, false, true);
        // setFrame overrides the action's frame, so frame 0 draws exactly as in the drawFrame
        // test.
        sprite.setFrame(0);
        Image screen = Image.createImage(32, 20);
        sprite.draw(new RegionGraphics(screen.getGraphics()), 10, 10, false, false);
        assertEquals(RED, pixel(screen, 12, 13));

        sprite.setAction(0, true, true);
        sprite.x = 100;
        sprite.y = 50;
        // Boxes come back in world coordinates as {left, top, right, bottom}: the attack box lies
        // -5, -6, 20 and 7 from (100, 50), and the collision box -1, -2, 3 and 4.
        assertArrayEquals(new short[]{95, 44, 120, 57}, sprite.getAttBox(false));
        assertArrayEquals(new short[]{99, 48, 103, 54}, sprite.getColBox(false));
        short[] a = sprite.getAttBox(false);
        // collide needs strict overlap: a box starting at x 119 overlaps the right edge of 120,
        // one starting at 120 only touches, a zero-size box never hits, and hidden boxes never
        // collide.
        assertTrue(sprite.collide(a[0], a[1], a[2], a[3], 119, 56, 130, 60));
        assertFalse(sprite.collide(a[0], a[1], a[2], a[3], 120, 56, 130, 60));//touching edges
        assertFalse(sprite.collide(a[0], a[1], a[2], a[3], 110, 50, 110, 50));//an empty box
        sprite.setHideBox(true);
        assertFalse(sprite.collide(a[0], a[1], a[2], a[3], 119, 56, 130, 60));

        // These static helpers take x, y, width and height: a box at x 10 touching the 0-to-10 box
        // still intersects, unlike collide, and 2 + 9 = 11 exceeds 0 + 10, so inclusion fails
        // while 2 + 8 fits.
        assertTrue(Sprite.intersectRect(0, 0, 10, 10, 10, 10, 5, 5));
        assertFalse(Sprite.intersectRect(0, 0, 10, 10, 11, 0, 5, 5));
        assertTrue(Sprite.inclusionRect(0, 0, 10, 10, 2, 2, 8, 8));
        assertFalse(Sprite.inclusionRect(0, 0, 10, 10, 2, 2, 9, 8));
    }
}
