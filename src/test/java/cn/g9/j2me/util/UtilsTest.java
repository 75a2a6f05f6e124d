/*
 * Tests the Utils helpers on top of the Nokia graphics stubs: pixel reads and image creation,
 * image doubling, palette rewriting in a PNG, an index-tracking sort, bounded random numbers and a
 * circle-rectangle collision check. rgb reads an image's pixels back row by row, and the palette
 * test reuses ResourceTest's PNG helpers.
 */
package cn.g9.j2me.util;

import static org.junit.Assert.*;

import java.util.zip.CRC32;

import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.junit.runner.RunWith;

import emulator.MIDletRunner;

@RunWith(MIDletRunner.class)
public class UtilsTest {
    /**
     * Six opaque colors, laid out as a 3 x 2 image in the tests.
     */
    static final int[] PIXELS = {0xffff0000, 0xff00ff00, 0xff0000ff, 0xff123456, 0xffffffff, 0xff000000};

    static int[] rgb(Image img) {
        int[] argb = new int[img.getWidth() * img.getHeight()];
        img.getRGB(argb, 0, img.getWidth(), 0, 0, img.getWidth(), img.getHeight());
        return argb;
    }

    @Test
    public void pixelsGoThroughTheNokiaGraphicsBothWays() {
        Image src = Image.createRGBImage(PIXELS, 3, 2, true);
        assertArrayEquals(PIXELS, Utils.getRGB(src));
        Image made = Utils.createImg(PIXELS, 3, 2);
        assertEquals(3, made.getWidth());
        assertArrayEquals(PIXELS, rgb(made));

        Image zoomed = Utils.zoomInImage(src);
        int[] big = rgb(zoomed);
        assertEquals(6, zoomed.getWidth());
        assertEquals(4, zoomed.getHeight());
        // Each source pixel becomes a 2 x 2 block. big[2] (x 2, y 0) and big[9] (x 3, y 1) both
        // come from pixel 1, and big[23] (x 5, y 3) comes from pixel 5.
        assertEquals(PIXELS[1], big[2]);
        assertEquals(PIXELS[1], big[6 + 3]);
        assertEquals(PIXELS[5], big[3 * 6 + 5]);
    }

    @Test
    public void replaceColorRewritesThePaletteAndItsChecksum() throws Exception {
        byte[] png = ResourceTest.indexedPng(new int[]{0xff0000, 0x00ff00, 0});
        // The array reads as old, new pairs: green becomes 0x123456 and red becomes 0x00ffff, as
        // the pixel checks below show.
        Utils.replaceColor(png, new int[]{0x00ff00, 0x123456, 0xff0000, 0x00ffff});
        int plte = ResourceTest.chunk(png, "PLTE");
        int length = Utils.assembleInt(png, plte);
        CRC32 crc = new CRC32();
        // A PNG chunk CRC covers the type and data but not the length field, so it starts 4 bytes
        // in and spans 4 + length bytes.
        crc.update(png, plte + 4, 4 + length);
        assertEquals((int) crc.getValue(), Utils.assembleInt(png, plte + 8 + length));
        Image img = Image.createImage(png, 0, png.length);
        assertEquals(0xff123456, rgb(img)[0]);
        assertEquals(0xff00ffff, rgb(img)[1]);
    }

    @Test
    public void sortKeepsTheOriginalPositions() {
        int[] values = {5, 9, 1, 7};
        int[] index = new int[4];
        Utils.sort(values, index, true);
        assertArrayEquals(new int[]{9, 7, 5, 1}, values);
        // index[i] is where values[i] started: 9 was at 1, 7 at 3, 5 at 0 and 1 at 2.
        assertArrayEquals(new int[]{1, 3, 0, 2}, index);
        Utils.sort(values, index, false);
        assertArrayEquals(new int[]{1, 5, 7, 9}, values);
        // The index still names positions in the first input {5, 9, 1, 7}, not in the
        // already-sorted array.
        assertArrayEquals(new int[]{2, 0, 3, 1}, index);
    }

    @Test
    public void getRandomStaysWithinBothBounds() {
        boolean[] seen = new boolean[3];
        for (int i = 0; i < 300; i++) {
            int r = Utils.getRandom(3, 5);
            // Both bounds are inclusive, and 300 draws over three values are expected to hit each
            // value.
            assertTrue(r >= 3 && r <= 5);
            seen[r - 3] = true;
        }
        assertTrue(seen[0] && seen[1] && seen[2]);
    }

    @Test
    public void aCircleMeetsARectangleAtACornerAnEdgeOrInside() {
        // Circle of radius 10 centred at (10, 10).
        assertTrue(Utils.isArcRectCollides(0, 0, 10, 16, 16, 20, 20));//corner within the radius
        // (18, 18) lies about 11.3 from the centre, beyond the radius, while (16, 16) lies about
        // 8.5 away, within it.
        assertFalse(Utils.isArcRectCollides(0, 0, 10, 18, 18, 20, 20));//corner just outside
        assertTrue(Utils.isArcRectCollides(0, 0, 10, 19, 0, 20, 20));//left edge within the radius
        // An edge at x = 21 is 11 from the centre.
        assertFalse(Utils.isArcRectCollides(0, 0, 10, 21, 0, 20, 20));
        assertFalse(Utils.isArcRectCollides(0, 0, 10, 5, 25, 10, 5));//below, beyond the radius
        // The rectangle encloses the whole circle, with no corner or edge near it, and still
        // counts as a hit.
        assertTrue(Utils.isArcRectCollides(0, 0, 10, -50, -50, 200, 200));//the circle inside
    }
}
