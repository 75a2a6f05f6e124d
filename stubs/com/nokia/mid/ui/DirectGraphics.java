/*
 * Stand-in for the Nokia UI API (com.nokia.mid.ui), which no registry serves. Written from what
 * this project calls, so the game builds and runs on MicroEmulator's MIDP 2.0.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Pixel access over a MIDP Graphics. Pixels are 0xAARRGGBB ints (TYPE_INT_8888_ARGB), the one
 * format the callers use, and manipulation 0 (none) is the one they pass.
 */
public class DirectGraphics {

    public static final int TYPE_INT_8888_ARGB = 8888;

    private final Graphics g;

    DirectGraphics(Graphics g) {
        this.g = g;
    }

    public void drawImage(Image img, int x, int y, int anchor, int manipulation) {
        g.drawImage(img, x, y, anchor);
    }

    public void drawPixels(int[] pixels, boolean transparency, int offset, int scanlength, int x,
            int y, int width, int height, int manipulation, int format) {
        g.drawRGB(pixels, offset, scanlength, x, y, width, height, transparency);
    }

    /**
     * Reads back the mutable image this Graphics draws on. On MicroEmulator such a Graphics is an
     * org.microemu.device.DisplayGraphics, whose getImage() hands it out; it is called by name, as
     * the MIDlet class loader keeps its own copy of that interface.
     */
    public void getPixels(int[] pixels, int offset, int scanlength, int x, int y, int width,
            int height, int format) {
        Image img;
        try {
            img = (Image) g.getClass().getMethod("getImage", new Class[0]).invoke(g, new Object[0]);
        } catch (Exception e) {
            throw new IllegalStateException("no image behind " + g);
        }
        img.getRGB(pixels, offset, scanlength, x, y, width, height);
    }
}
