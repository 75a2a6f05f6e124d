/*
 * Turns key events into game-key bitmasks in the same way as CanvasBase, but built on the Nokia
 * FullCanvas, and with its own separate set of static state. Key callbacks translate each code
 * with getKey, fold the bit into fastCurrentKey and queue a snapshot. The game then calls
 * updateKey once per tick to turn the oldest snapshot into held, pressed, released and
 * double-pressed masks, which the static isKey queries test. Constructors write static settings
 * that every instance shares, and painting goes through the subclass's getGraphicsBase.
 */
package cn.g9.j2me.game;

import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Graphics;

/**
 *  Nokia FullCanvas 按键处理
 */
public abstract class CanvasBaseNokia extends FullCanvas {

    /**
     * 像 getGameKey 类似，但增加了更多的键值支持
     */
    public static final int GMK_LEFT = 1;
    public static final int GMK_RIGHT = 2;
    public static final int GMK_UP = 4;
    public static final int GMK_DOWN = 8;
    public static final int GMK_FIRE = 16;
    public static final int GMK_SOFT_FIRE = 32;
    public static final int GMK_SOFT_CANCEL = 64;
    public static final int GMK_5 = 128;
    public static final int GMK_2 = 256;
    public static final int GMK_4 = 512;
    public static final int GMK_6 = 1024;
    public static final int GMK_8 = 2048;
    public static final int GMK_1 = 4096;
    public static final int GMK_3 = 8192;
    public static final int GMK_7 = 16384;
    public static final int GMK_9 = 32768;
    public static final int GMK_0 = 65536;
    public static final int GMK_SEND = 131072;
    public static final int GMK_END = 262144;
    // 星(*)和井(#)键
    public static final int GMK_STAR = 524288;
    public static final int GMK_POUND = 1048576;

    /**
     * Sets the shared flags for separate digits 2, 4, 5, 6 and 8 and a 4-tick double-press limit.
     * Soft key codes set by an earlier two-argument construction stay in force.
     */
    public CanvasBaseNokia() {
        super();
        this.IsSeparateNumberKey = true;
        this.KeyDblTickMax = 2 * 2;
    }

    /**
     * getKey compares these codes with the absolute value of the incoming code, so only
     * non-negative values can ever match.
     */
    public CanvasBaseNokia(int KeySoftFireCode, int KeySoftCancelCode) {
        super();
        this.IsSeparateNumberKey = true;
        this.KeyDblTickMax = 2 * 2;
        this.KeySoftFireKey = KeySoftFireCode;
        this.KeySoftCancelKey = KeySoftCancelCode;
    }

    /**
     * 屏幕绘画函数
     */
    protected void paint(Graphics g) {
        // The subclass supplies the GraphicsBase for this frame's Graphics before the two-argument
        // paint runs.
        GraphicsBase gb = getGraphicsBase(g);
        paint(gb, g);
    }

    protected abstract void paint(GraphicsBase gb, Graphics g);

    protected abstract GraphicsBase getGraphicsBase(Graphics g);

    /**
     * 虚拟键监视控制部分
     */
    protected static int KeySoftFireKey = -1;
    protected static int KeySoftCancelKey = -1;
    /**
     * fastCurrentKey follows key events as they arrive. The other masks are recomputed only in
     * updateKey; lastPressed and keyTick remember the first half of a double press.
     */
    protected static int keyCurrent, keyPressed, keyReleased, keyDblPressed,
            lastPressed, keyTick, fastCurrentKey, keytmp;
    /**
     * When set, keytmp is ORed into each sample, making its bits appear held on every tick.
     */
    protected static boolean IsKeyTmp;
    protected static int KeyDblTickMax;
    protected static boolean IsSeparateNumberKey;
    protected static int GAMEGMK_QUEUE_SIZE = 32;
    /**
     * Circular buffer written at queueStart and read at queueEnd; one slot always stays free, so
     * it holds up to 31 snapshots.
     */
    protected static int[] gkQueue = new int[GAMEGMK_QUEUE_SIZE];
    protected static int queueStart, queueEnd;

    /**
     * Held keys and any queued events are discarded, so nothing reads as pressed until new events
     * arrive; keytmp and IsKeyTmp keep their values.
     */
    public static void clearKey() {
        keyCurrent = keyPressed = keyReleased = keyDblPressed = lastPressed = keyTick = fastCurrentKey = 0;
        // GMKQueue 缓冲区数据清空
        for (int i = 0; i < GAMEGMK_QUEUE_SIZE; i++) {
            gkQueue[i] = 0;
        }
        queueStart = queueEnd = 0;
    }

    /**
     * Each entry is a full mask snapshot. When the buffer is full the event is dropped and false
     * is returned, which callers ignore.
     */
    private static boolean pushQueue(int gameKey) {
        if (((queueStart + 1) % GAMEGMK_QUEUE_SIZE) != queueEnd) {
            gkQueue[queueStart] = gameKey;
            queueStart = (queueStart + 1) % GAMEGMK_QUEUE_SIZE;
            return true;
        }
        return false;
    }

    /**
     * With nothing queued the live mask is returned, so a key held without new events stays held.
     */
    private static int popQueue() {
        if (queueStart == queueEnd) {
            return fastCurrentKey;
        }
        int Key = gkQueue[queueEnd];
        queueEnd = (queueEnd + 1) % GAMEGMK_QUEUE_SIZE;
        return Key;
    }

    /**
     * Handles one queued snapshot per call, so fast taps made between ticks are spread over
     * several ticks rather than lost.
     */
    public static void updateKey() {
        int currentKey = popQueue();
        if (IsKeyTmp) {
            currentKey = currentKey | keytmp;
        }
        // For example, keyCurrent 16 (FIRE) and sample 4 (UP) give keyPressed 4 and keyReleased
        // 16.
        keyPressed = ~keyCurrent & currentKey;
        keyReleased = keyCurrent & ~currentKey;
        keyCurrent = currentKey;
        // Incremented before the comparison, so the first tick after a press sees keyTick 1.
        keyTick++;
        if (keyPressed != 0) {
            // The second press must have the identical mask and arrive while keyTick is under
            // KeyDblTickMax; with 4 this is up to the third tick after the first press. Otherwise
            // the new press becomes the first press of a new pair.
            if (lastPressed != 0 && keyTick < KeyDblTickMax
                    && lastPressed == keyPressed) {
                keyDblPressed = keyPressed;
                // Reset so a third rapid press is not counted as another double press.
                lastPressed = 0;
            } else {
                keyTick = 0;
                keyDblPressed = 0;
                lastPressed = keyPressed;
            }
        } else if (keyDblPressed != 0) {
            keyDblPressed = 0;
        }
    }

    /**
     * 按键状态查询，gameKey 可为多个键的组合，任一键命中即返回 true
     */
    public static boolean isKeyHold(int gameKey) {
        if ((keyCurrent & gameKey) != 0) {
            return true;
        }
        return false;
    }

    public static boolean isAnyKeyPressed() {
        if (keyPressed != 0) {
            return true;
        }
        return false;
    }

    public static boolean isAnyKeyHold() {
        if (keyCurrent != 0) {
            return true;
        }
        return false;
    }

    public static boolean isKeyDblPressed(int gameKey) {
        if ((keyDblPressed & gameKey) != 0) {
            return true;
        }
        return false;
    }

    /**
     * Matches when any of the bits in gameKey went from 0 to 1 in the last updateKey.
     */
    public static boolean isKeyPressed(int gameKey) {
        if ((keyPressed & gameKey) != 0) {
            return true;
        }
        return false;
    }

    public static boolean isKeyReleased(int gameKey) {
        if ((keyReleased & gameKey) != 0) {
            return true;
        }
        return false;
    }

    /**
     * Once queued, this snapshot makes updateKey report the bits as released even if the key is
     * still physically down; older queued snapshots that still hold the bits are read first.
     */
    public static void clearKeyHold(int gameKey) {
        fastCurrentKey = fastCurrentKey & ~gameKey;
        pushQueue(fastCurrentKey);
    }

    /**
     * Takes effect on the next key event, because getKey checks it every time.
     */
    public static void setIsSeparateNumberKey(boolean isSeparateNumberKey) {
        CanvasBaseNokia.IsSeparateNumberKey = isSeparateNumberKey;
    }

    /**
     * @param keyDblTickMax
     *                双击判定的最大间隔，单位为 updateKey 的调用次数
     */
    public static void setDblTickMax(int keyDblTickMax) {
        KeyDblTickMax = keyDblTickMax;
    }

    /**
     * Only the live mask and the queue change here; the tick masks change when updateKey runs.
     * Unknown codes add 0 but still queue a snapshot.
     */
    protected void keyPressed(int keyCode) {
        int key = getKey(keyCode);
        fastCurrentKey |= key;
        pushQueue(fastCurrentKey);
    }

    /**
     * Clears just this key's bit, so other simultaneously held keys remain in the mask.
     */
    protected void keyReleased(int keyCode) {
        fastCurrentKey &= ~getKey(keyCode);
        pushQueue(fastCurrentKey);
    }

    /**
     * Gives one GMK bit for a key code, or 0 when nothing matches. Game actions for the four
     * directions and fire are tried first, then the soft-key and digit tables on the absolute
     * code; with IsSeparateNumberKey set, the five digit keys 2, 4, 5, 6 and 8 replace any earlier
     * result.
     */
    private int getKey(int keyCode) {
        int r = 0;
        int gameAction = 0;
        try {
            // An exception leaves gameAction 0, which no direction case matches, so the tables
            // decide the result.
            gameAction = super.getGameAction(keyCode);
        } catch (Exception ex) {
        }
        switch (gameAction) {
        case FullCanvas.LEFT:
            r = CanvasBaseNokia.GMK_LEFT;
            break;
        case FullCanvas.RIGHT:
            r = CanvasBaseNokia.GMK_RIGHT;
            break;
        case FullCanvas.UP:
            r = CanvasBaseNokia.GMK_UP;
            break;
        case FullCanvas.DOWN:
            r = CanvasBaseNokia.GMK_DOWN;
            break;
        case FullCanvas.FIRE:
            r = CanvasBaseNokia.GMK_FIRE;
            break;
        default:
            // Taking the absolute value lets negative and positive codes of equal size match the
            // same table entries.
            keyCode = Math.abs(keyCode);
            if (KeySoftFireKey == -1) {
                // 未指定软键键值时，按常见机型的软键键值(取绝对值后)判断
                switch (keyCode) {
                case 6:
                case 22:
                    r = CanvasBaseNokia.GMK_SOFT_FIRE;
                    break;
                case 7:
                case 21:
                    r = CanvasBaseNokia.GMK_SOFT_CANCEL;
                    break;
                case FullCanvas.KEY_NUM1:
                    r = CanvasBaseNokia.GMK_1;
                    break;
                case FullCanvas.KEY_NUM3:
                    r = CanvasBaseNokia.GMK_3;
                    break;
                case FullCanvas.KEY_NUM7:
                    r = CanvasBaseNokia.GMK_7;
                    break;
                case FullCanvas.KEY_NUM9:
                    r = CanvasBaseNokia.GMK_9;
                    break;
                case FullCanvas.KEY_NUM0:
                    r = CanvasBaseNokia.GMK_0;
                    break;
                case FullCanvas.KEY_POUND:
                    r = CanvasBaseNokia.GMK_POUND;
                    break;
                case FullCanvas.KEY_STAR:
                    r = CanvasBaseNokia.GMK_STAR;
                    break;
                }
            } else {
                if (keyCode == KeySoftFireKey) {
                    r = CanvasBaseNokia.GMK_SOFT_FIRE;
                } else if (keyCode == KeySoftCancelKey) {
                    r = CanvasBaseNokia.GMK_SOFT_CANCEL;
                } else {
                    switch (keyCode) {
                    case FullCanvas.KEY_NUM1:
                        r = CanvasBaseNokia.GMK_1;
                        break;
                    case FullCanvas.KEY_NUM3:
                        r = CanvasBaseNokia.GMK_3;
                        break;
                    case FullCanvas.KEY_NUM7:
                        r = CanvasBaseNokia.GMK_7;
                        break;
                    case FullCanvas.KEY_NUM9:
                        r = CanvasBaseNokia.GMK_9;
                        break;
                    case FullCanvas.KEY_NUM0:
                        r = CanvasBaseNokia.GMK_0;
                        break;
                    case FullCanvas.KEY_POUND:
                        r = CanvasBaseNokia.GMK_POUND;
                        break;
                    case FullCanvas.KEY_STAR:
                        r = CanvasBaseNokia.GMK_STAR;
                        break;
                    }
                }
            }
            break;
        }

        // Runs after the game-action switch, so a digit that getGameAction mapped to a direction
        // yields its digit bit instead. With the flag off, such digits give their game action, or
        // 0.
        if (IsSeparateNumberKey) {
            switch (keyCode) {
            case FullCanvas.KEY_NUM2:
                r = CanvasBaseNokia.GMK_2;
                break;
            case FullCanvas.KEY_NUM4:
                r = CanvasBaseNokia.GMK_4;
                break;
            case FullCanvas.KEY_NUM5:
                r = CanvasBaseNokia.GMK_5;
                break;
            case FullCanvas.KEY_NUM6:
                r = CanvasBaseNokia.GMK_6;
                break;
            case FullCanvas.KEY_NUM8:
                r = CanvasBaseNokia.GMK_8;
                break;
            }
        }
        return r;
    }
}
