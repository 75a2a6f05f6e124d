/*
 * Stand-in for the Nokia UI API (com.nokia.mid.ui), which no registry serves. Written from what
 * this project calls, so the game builds and runs on MicroEmulator's MIDP 2.0.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class DirectUtils {

    /**
     * A mutable w x h image filled with argb. On MicroEmulator, drawRGB writes the pixels as they
     * are into the opaque mutable image, so the alpha is dropped: 0x80ff0000 comes out opaque red
     * and an alpha of 0 opaque black.
     */
    public static Image createImage(int w, int h, int argb) {
        Image img = Image.createImage(w, h);
        int[] fill = new int[w * h];
        for (int i = 0; i < fill.length; i++) {
            fill[i] = argb;
        }
        img.getGraphics().drawRGB(fill, 0, w, 0, 0, w, h, true);
        return img;
    }

    public static DirectGraphics getDirectGraphics(Graphics g) {
        return new DirectGraphics(g);
    }
}
