/*
 * Stand-in for the Nokia UI API (com.nokia.mid.ui), which no registry serves. Written from what
 * this project calls, so the game builds and runs on MicroEmulator's MIDP 2.0.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

/**
 * A Canvas that fills the whole screen. The key constants and getGameAction are Canvas's own.
 */
public abstract class FullCanvas extends Canvas {

    protected FullCanvas() {
        setFullScreenMode(true);
    }
}
