/*
 * Tests GraphicsBase's anchor arithmetic and drawString, which cuts glyphs from a font strip;
 * results are read back from the screen as colours that identify each glyph.
 */
package cn.g9.j2me.game;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.junit.runner.RunWith;

import emulator.MIDletRunner;

@RunWith(MIDletRunner.class)
public class GraphicsBaseTest {

    @Test
    public void anchorOffsetsPackLeftAndUp() {
        // The x offset is packed into the high 16 bits and the y offset into the low: centred and
        // bottom on a 40 x 20 area give 20 and 20.
        assertEquals(20 << 16 | 20, GraphicsBase.getAnchorOffset(Graphics.HCENTER | Graphics.BOTTOM, 0, 40, 20));
        assertEquals(40 << 16 | 10, GraphicsBase.getAnchorOffset(Graphics.RIGHT | Graphics.VCENTER, 0, 40, 20));
        assertEquals(0, GraphicsBase.getAnchorOffset(Graphics.LEFT | Graphics.TOP, 0, 40, 20));
        // A quarter turn swaps width and height.
        assertEquals(20 << 16 | 40, GraphicsBase.getAnchorOffset(Graphics.RIGHT | Graphics.BOTTOM, GraphicsBase.TRANS_ROT90, 40, 20));
        try {
            // BASELINE has no offset here and is rejected.
            GraphicsBase.getAnchorOffset(Graphics.BASELINE | Graphics.LEFT, 0, 40, 20);
            fail();
        } catch (IllegalArgumentException e) {
        }
    }

    /** Ten 4 x 4 glyphs, digit d in blue d * 20. */
    static Image digits() {
        int[] argb = new int[40 * 4];
        for (int i = 0; i < argb.length; i++) {
            argb[i] = 0xff000000 | (i % 40 / 4) * 20;
        }
        return Image.createRGBImage(argb, 40, 4, true);
    }

    @Test
    public void drawStringCutsPaddedDigitsFromTheFontStrip() {
        Image font = digits();
        Image screen = Image.createImage(40, 10);
        Graphics g = screen.getGraphics();
        GraphicsBase gb = new RegionGraphics(g);
        int[] row = new int[40];

        // With a gap of 1 and padding to 3, "7" draws as glyph 0, glyph 0 and glyph 7 in cells at
        // x 0, 5 and 10, with white from 14.
        gb.drawString(g, font, "7", "0123456789", 0, 0, 4, 4, Graphics.LEFT | Graphics.TOP, 1, 3);
        screen.getRGB(row, 0, 40, 0, 0, 40, 1);
        assertEquals(0, row[0] & 0xffffff);
        assertEquals(0, row[5] & 0xffffff);
        assertEquals(140, row[10] & 0xffffff);
        assertEquals(0xffffff, row[14] & 0xffffff);

        // Right-anchored, a character missing from the strip keeps its cell empty.
        gb.drawString(g, font, "2-9", "0123456789", 40, 6, 4, 4, Graphics.RIGHT | Graphics.TOP, 1, 0);
        // The string is 3 x 4 + 2 x 1 = 14 wide, so it starts at 26: '2' covers 26 to 29, '-'
        // leaves 31 to 34 white, and '9' covers 36 to 39.
        screen.getRGB(row, 0, 40, 0, 6, 40, 1);
        assertEquals(40, row[27] & 0xffffff);
        assertEquals(0xffffff, row[32] & 0xffffff);
        assertEquals(180, row[37] & 0xffffff);
    }

    @Test
    public void drawStringAnchorsTheWidthItDraws() {
        // Three glyphs 4 wide and 2 apart take 16 pixels: 24..39 right of 40, 12..27 around 20.
        Image screen = Image.createImage(40, 10);
        Graphics g = screen.getGraphics();
        GraphicsBase gb = new RegionGraphics(g);
        int[] row = new int[40];
        gb.drawString(g, digits(), "123", "0123456789", 40, 0, 4, 4, Graphics.RIGHT | Graphics.TOP, 2, 0);
        screen.getRGB(row, 0, 40, 0, 0, 40, 1);
        assertEquals(20, row[24] & 0xffffff);
        assertEquals(60, row[39] & 0xffffff);
        gb.drawString(g, digits(), "123", "0123456789", 20, 6, 4, 4, Graphics.HCENTER | Graphics.TOP, 2, 0);
        screen.getRGB(row, 0, 40, 0, 6, 40, 1);
        assertEquals(20, row[12] & 0xffffff);
        assertEquals(60, row[27] & 0xffffff);
    }
}
