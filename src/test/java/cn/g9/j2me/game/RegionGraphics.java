/*
 * A GraphicsBase that draws through the MIDP Graphics it was built with; drawRegion passes every
 * argument straight on.
 */
package cn.g9.j2me.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The GraphicsBase a caller hands in: drawRegion and drawImage go straight to MIDP's Graphics.
 */
public class RegionGraphics extends GraphicsBase {

    public RegionGraphics(Graphics g) {
        super(g);
    }

    public void drawRegion(Image img, int xSrc, int ySrc, int w, int h, int transform, int x, int y, int anchor) {
        getGraphics().drawRegion(img, xSrc, ySrc, w, h, transform, x, y, anchor);
    }

    /**
     * The animch argument is not passed on, so only position and anchor reach Graphics.drawImage.
     */
    public void drawImage(Image img, int x, int y, int animch, int anchor) {
        getGraphics().drawImage(img, x, y, anchor);
    }

    public void drawFrame(int frameIndex, Image img, int x, int y, int transform, int section, int frmInx) {
    }
}
