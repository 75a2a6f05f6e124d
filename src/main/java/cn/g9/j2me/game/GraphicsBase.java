/*
 * Defines a drawing layer over a MIDP Graphics object: subclasses supply the image-drawing
 * primitives, and this class adds font metrics, bitmap-font digit rendering and anchor arithmetic.
 * drawString pads and measures the text, asks getAnchorOffset how far to shift the origin, then
 * calls the subclass's drawRegion once per glyph. getAnchorOffset is static and also serves
 * callers that do not have an instance.
 */
package cn.g9.j2me.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class GraphicsBase {

    /**
     * These values match the transform constants of the MIDP 2.0 game Sprite class, so they can be
     * passed on to platform region drawing unchanged.
     */
    public static final int TRANS_NONE = 0;
    public static final int TRANS_ROT90 = 5;
    public static final int TRANS_ROT180 = 3;
    public static final int TRANS_ROT270 = 6;
    public static final int TRANS_MIRROR = 2;
    public static final int TRANS_MIRROR_ROT90 = 7;
    public static final int TRANS_MIRROR_ROT180 = 1;
    public static final int TRANS_MIRROR_ROT270 = 4;

    /**
     * Anchor combinations for the lcdui Graphics anchor parameter; getAnchorOffset accepts any of
     * them.
     */
    public static final int LEFT_TOP = Graphics.LEFT | Graphics.TOP;
    public static final int LEFT_VCENTER = Graphics.LEFT | Graphics.VCENTER;
    public static final int LEFT_BOTTOM = Graphics.LEFT | Graphics.BOTTOM;
    public static final int HCENTER_VCENTER = Graphics.HCENTER | Graphics.VCENTER;
    public static final int HCENTER_BOTTOM = Graphics.HCENTER | Graphics.BOTTOM;
    public static final int HCENTER_TOP = Graphics.HCENTER | Graphics.TOP;
    public static final int RIGHT_TOP = Graphics.RIGHT | Graphics.TOP;
    public static final int RIGHT_VCENTER = Graphics.RIGHT | Graphics.VCENTER;
    public static final int RIGHT_BOTTOM = Graphics.RIGHT | Graphics.BOTTOM;

    /**
     * Every font metric below reads the font currently set on this object, so the results change
     * after setFont is called on it.
     */
    Graphics g;

    protected GraphicsBase(Graphics g) {
        this.g = g;
    }

    public abstract void drawRegion(Image src_img, int x_src, int y_src,
                                    int src_w, int src_h, int transform, int x_dest, int y_dest, int anchor);

    public abstract void drawImage(Image img, int x, int y, int animch,
                                   int anchor);

    public abstract void drawFrame(int frameIndex, Image img, int x, int y,
                                   int transform, int section, int frmInx);

    public Graphics getGraphics() {
        return this.g;
    }

    public int getFontHeight() {
        return g.getFont().getHeight();
    }

    /**
     * Measures one full-width sample character, so the result is the width of a wide glyph in the
     * current font.
     */
    public int getFontWidth() {
        return getStringWidth("中");
    }

    public int getFontWidthAsEn() {
        return getStringWidth("E");
    }

    public int getStringWidth(String str) {
        return g.getFont().stringWidth(str);
    }

    /**
     * Draws text from a horizontal strip image in which glyph k occupies columns k*clipW to
     * (k+1)*clipW-1, using fontStoreroom to map each character to k.
     */
    public void drawString(Graphics g, Image img, String str,
                           String fontStoreroom, int x, int y, int clipW, int clipH, int anchor,
                           int space, int numDigit) {
        StringBuffer sb = new StringBuffer();
        sb.append(str);
        // Left-pads the text with '0' up to numDigit characters; "7" with numDigit 3 becomes
        // "007", and text already that long is left as it is.
        for (int i = sb.length(); i < numDigit; i++) {
            sb.insert(0, "0");
        }
        str = sb.toString();
        int strLength = str.length();
        // The block width counts clipW per glyph plus one gap between neighbours: 3 glyphs, clipW
        // 8, space 2 give 3*8+2*2=28, so HCENTER shifts x left by 14.
        int offset = getAnchorOffset(anchor, 0,
                strLength * clipW + (strLength - 1) * space, clipH);
        // Unpacks the packed offset: the high 16 bits hold the x shift and the low 16 bits the y
        // shift.
        x -= offset >> 16 & (-1);
        y -= offset & 0xffff;
        // x advances even when a character is missing from fontStoreroom, so an unknown character
        // leaves a blank cell rather than closing up the text.
        for (int i = 0, charId; i < strLength; i++, x += clipW + space) {
            charId = fontStoreroom.indexOf(str.charAt(i));

            if (charId != -1)
                drawRegion(img, charId * clipW, 0, clipW, clipH, TRANS_NONE, x,
                           y, 0);
        }

    }

    /**
     * Returns how far an anchor moves the top-left corner from the anchor point, packed as
     * offX<<16 | offY; HCENTER|BOTTOM on a 40x20 box gives (20<<16)|20.
     */
    public static int getAnchorOffset(int anchor, int transform, int w, int h) {
        int offX = 0, offY = 0;
        // transforms with bit 4 set swap width and height
        if ((transform & 4) != 0) {
            int tW = w;
            w = h;
            h = tW;
        }

        // BASELINE has no meaning for an image box, so it is rejected instead of being silently
        // treated as TOP.
        if ((anchor & Graphics.BASELINE) != 0)
            throw new IllegalArgumentException();

        if ((anchor & Graphics.HCENTER) != 0)
            offX = w >> 1;
        else if ((anchor & Graphics.RIGHT) != 0)
            offX = w;

        if ((anchor & Graphics.VCENTER) != 0)
            offY = h >> 1;
        else if ((anchor & Graphics.BOTTOM) != 0)
            offY = h;
        // Callers must split the result with >>16 and &0xffff; offsets of 65536 or more would
        // spill into the other half.
        return offX << 16 | offY;
    }

}
