/*
 * Turns device key events into game-key bitmasks that a game polls once per tick. The keyPressed
 * and keyReleased callbacks map each key code through getKey to one GMK bit, update the live mask
 * fastCurrentKey and queue a snapshot of it. updateKey, called once per game tick, takes the
 * oldest snapshot and derives the held, newly pressed, newly released and double-pressed masks
 * that the static isKey queries read. All key state is static, so every instance and subclass
 * shares it, and each constructor overwrites the shared settings. Painting first asks the subclass
 * for a GraphicsBase, then calls the abstract two-argument paint.
 */
package cn.g9.j2me.game;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * 标准Canvas 按键处理
 */
public abstract class CanvasBase extends Canvas {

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
     * Writes the shared static settings: digits 2, 4, 5, 6 and 8 report their own bits, and the
     * double-press limit is 4 ticks. Soft key codes are left as they were, which is -1 until a
     * two-argument constructor sets them.
     */
    public CanvasBase() {
        super();
        this.IsSeparateNumberKey = true;
        this.KeyDblTickMax = 2 * 2;
    }

    /**
     * The given codes are compared with the absolute value of each key code, so they only match
     * when passed as non-negative numbers.
     */
    public CanvasBase(int KeySoftFireCode, int KeySoftCancelCode) {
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
        // The subclass supplies the GraphicsBase for this Graphics, and all drawing then goes
        // through the two-argument paint.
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
     * keyCurrent, keyPressed, keyReleased and keyDblPressed are the per-tick masks read by the
     * queries. fastCurrentKey is the live mask that key events change directly. lastPressed and
     * keyTick track the first press of a possible double press.
     */
    protected static int keyCurrent, keyPressed, keyReleased, keyDblPressed,
            lastPressed, keyTick, fastCurrentKey, keytmp;
    /**
     * While true, updateKey ORs keytmp into every sample, so those bits count as held whatever the
     * real key events are.
     */
    protected static boolean IsKeyTmp;
    protected static int KeyDblTickMax;
    protected static boolean IsSeparateNumberKey;
    protected static int GAMEGMK_QUEUE_SIZE = 32;
    /**
     * Ring buffer of mask snapshots: queueStart is the next write slot and queueEnd the next read
     * slot. When they are equal the buffer is empty, so it holds at most 31 entries.
     */
    protected static int[] gkQueue = new int[GAMEGMK_QUEUE_SIZE];
    protected static int queueStart, queueEnd;

    /**
     * Held keys are forgotten and the next updateKey reports no press; keytmp and IsKeyTmp keep
     * their values.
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
     * Stores the whole current mask, not a change. With 31 entries already queued the snapshot is
     * dropped and false is returned; the callers ignore the result.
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
     * When the queue is empty this returns the live mask, so a key that is still down keeps
     * reading as held.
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
     * Call once per game tick. It consumes one snapshot per call, so a press and a release that
     * both happen between two ticks show up on successive ticks instead of cancelling out.
     */
    public static void updateKey() {
        int currentKey = popQueue();
        if (IsKeyTmp) {
            currentKey = currentKey | keytmp;
        }
        // Example: keyCurrent is 1 (LEFT held) and the sample is 17, so keyPressed = ~1 & 17 = 16
        // (FIRE is new) and keyReleased = 1 & ~17 = 0.
        keyPressed = ~keyCurrent & currentKey;
        keyReleased = keyCurrent & ~currentKey;
        keyCurrent = currentKey;
        // Raised before the test below, so it counts ticks since the last first press.
        keyTick++;
        if (keyPressed != 0) {
            // The mask must equal the first press exactly. With the limit 4, the first press sets
            // keyTick to 0; a second press on the third following tick (keyTick 3) counts, but one
            // on the fourth (keyTick 4) starts a new sequence. Pressing a different key or a key
            // combination also starts over.
            if (lastPressed != 0 && keyTick < KeyDblTickMax
                    && lastPressed == keyPressed) {
                keyDblPressed = keyPressed;
                // A third quick press then begins a new pair instead of counting again.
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
     * True only in the tick in which one of the bits went from 0 to 1.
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
     * The bits leave the live mask and a snapshot is queued, so a later updateKey reports them as
     * released even while the key is still down. Snapshots queued earlier still hold the bits and
     * are processed first.
     */
    public static void clearKeyHold(int gameKey) {
        fastCurrentKey = fastCurrentKey & ~gameKey;
        pushQueue(fastCurrentKey);
    }

    /**
     * getKey reads the flag on each event, so the change takes effect from the next key event.
     */
    public static void setIsSeparateNumberKey(boolean isSeparateNumberKey) {
        CanvasBase.IsSeparateNumberKey = isSeparateNumberKey;
    }

    /**
     * @param keyDblTickMax
     *                双击判定的最大间隔，单位为 updateKey 的调用次数
     */
    public static void setDblTickMax(int keyDblTickMax) {
        KeyDblTickMax = keyDblTickMax;
    }

    /**
     * Key events only edit the live mask and the queue; the masks the queries see change only
     * inside updateKey. A code that maps to 0 still queues an unchanged snapshot.
     */
    protected void keyPressed(int keyCode) {
        int key = getKey(keyCode);
        fastCurrentKey |= key;
        pushQueue(fastCurrentKey);
    }

    /**
     * Only the released key's bit is cleared, so other keys held at the same time stay set.
     */
    protected void keyReleased(int keyCode) {
        fastCurrentKey &= ~getKey(keyCode);
        pushQueue(fastCurrentKey);
    }

    /**
     * Returns one GMK bit, or 0 for an unknown code. Direction and fire game actions are checked
     * first, then the soft-key and digit tables. With IsSeparateNumberKey set, digits 2, 4, 5, 6
     * and 8 override the result.
     */
    private int getKey(int keyCode) {
        int r = 0;
        int gameAction = 0;
        try {
            // If this throws, gameAction stays 0, which matches no direction case, so the code
            // goes to the tables.
            gameAction = super.getGameAction(keyCode);
        } catch (Exception ex) {
        }
        switch (gameAction) {
        case Canvas.LEFT:
            r = CanvasBase.GMK_LEFT;
            break;
        case Canvas.RIGHT:
            r = CanvasBase.GMK_RIGHT;
            break;
        case Canvas.UP:
            r = CanvasBase.GMK_UP;
            break;
        case Canvas.DOWN:
            r = CanvasBase.GMK_DOWN;
            break;
        case Canvas.FIRE:
            r = CanvasBase.GMK_FIRE;
            break;
        default:
            // The tables compare the absolute value, so a negative code and a positive code of the
            // same size map to the same key.
            keyCode = Math.abs(keyCode);
            if (KeySoftFireKey == -1) {
                // 未指定软键键值时，按常见机型的软键键值(取绝对值后)判断
                switch (keyCode) {
                case 6:
                case 22:
                    r = CanvasBase.GMK_SOFT_FIRE;
                    break;
                case 7:
                case 21:
                    r = CanvasBase.GMK_SOFT_CANCEL;
                    break;
                case Canvas.KEY_NUM1:
                    r = CanvasBase.GMK_1;
                    break;
                case Canvas.KEY_NUM3:
                    r = CanvasBase.GMK_3;
                    break;
                case Canvas.KEY_NUM7:
                    r = CanvasBase.GMK_7;
                    break;
                case Canvas.KEY_NUM9:
                    r = CanvasBase.GMK_9;
                    break;
                case Canvas.KEY_NUM0:
                    r = CanvasBase.GMK_0;
                    break;
                case Canvas.KEY_POUND:
                    r = CanvasBase.GMK_POUND;
                    break;
                case Canvas.KEY_STAR:
                    r = CanvasBase.GMK_STAR;
                    break;
                }
            } else {
                if (keyCode == KeySoftFireKey) {
                    r = CanvasBase.GMK_SOFT_FIRE;
                } else if (keyCode == KeySoftCancelKey) {
                    r = CanvasBase.GMK_SOFT_CANCEL;
                } else {
                    switch (keyCode) {
                    case Canvas.KEY_NUM1:
                        r = CanvasBase.GMK_1;
                        break;
                    case Canvas.KEY_NUM3:
                        r = CanvasBase.GMK_3;
                        break;
                    case Canvas.KEY_NUM7:
                        r = CanvasBase.GMK_7;
                        break;
                    case Canvas.KEY_NUM9:
                        r = CanvasBase.GMK_9;
                        break;
                    case Canvas.KEY_NUM0:
                        r = CanvasBase.GMK_0;
                        break;
                    case Canvas.KEY_POUND:
                        r = CanvasBase.GMK_POUND;
                        break;
                    case Canvas.KEY_STAR:
                        r = CanvasBase.GMK_STAR;
                        break;
                    }
                }
            }
            break;
        }

        // This runs after the game-action switch. If getGameAction reported UP for KEY_NUM2, the
        // result becomes GMK_2 and the direction bit is lost. With the flag off, those digits
        // yield their game action, or 0.
        if (IsSeparateNumberKey) {
            switch (keyCode) {
            case Canvas.KEY_NUM2:
                r = CanvasBase.GMK_2;
                break;
            case Canvas.KEY_NUM4:
                r = CanvasBase.GMK_4;
                break;
            case Canvas.KEY_NUM5:
                r = CanvasBase.GMK_5;
                break;
            case Canvas.KEY_NUM6:
                r = CanvasBase.GMK_6;
                break;
            case Canvas.KEY_NUM8:
                r = CanvasBase.GMK_8;
                break;
            }
        }
        return r;
    }
}
