/*
 * Plays one action of an Animation and exposes its current frame's attack and collision boxes.
 * setAction selects an action and resets the state array, each nextFrame call passes that array to
 * Animation.nextFrame to advance it, and draw renders the current frame, or a frame forced with
 * setFrame. The box getters read the same current frame and move it to the sprite's x and y. The
 * hide flags suppress both drawing and collide.
 */
package cn.g9.j2me.game;

import javax.microedition.lcdui.Image;

public class Sprite {
    public Animation anim;
    public int z;
    public int x, y;
    /**
     * 攻击动作状态数组
     * 0=当前动作帧ID,1=动作状态,2=动作帧页数,3=动作帧延时,
     */
    private int[] actions = new int[4];
    /**
     * A frame index that overrides the action's current frame when drawing; -1 means no override,
     * and setAction resets it to -1.
     */
    private int frame = -1;
    private boolean isCycle = true;
    /**
     * Set by setAction so that the first nextFrame call after it does not advance, which keeps the
     * starting frame on screen for one tick.
     */
    private boolean isFirstFrame;
    public Image[] imgs; //绘制帧所用的图片
    private boolean isHideBox, isHide; //是否隐藏碰撞与攻击带, 是否隐藏动画
    private boolean isActionOver;

    /**
     * Reused buffers returned by getAttBox(boolean) and getColBox(boolean); each call overwrites
     * them, so a caller that needs two results at once must copy the first.
     */
    private short[] attBoxTmp = new short[4];
    private short[] colBoxTmp = new short[4];

    public boolean isHideBox() {
        return isHideBox;
    }

    public void setHideBox(boolean isHideBox) {
        this.isHideBox = isHideBox;
    }

    public Sprite() {
    }

    public Sprite(Animation anim, Image[] imgs) {
        setAnimation(anim);
        setImgs(imgs);
    }

    public boolean isActionOver() {
        return isActionOver;
    }

    /**
     * 设定要播放的动作
     * @param actionId int 动作ID
     * @param forceChange boolean 即使与当前动作相同也强制重设
     * @param isCycle boolean 动作帧是否循环
     */
    public void setAction(int actionId, boolean forceChange, boolean isCycle) {
        // A non-short-circuit OR. Without forceChange, asking for the action already playing keeps
        // its progress instead of restarting it.
        if (forceChange | actionId != actions[1]) {
            actions[1] = actionId;
            actions[3] = actions[2] = 0;
            // Page and delay are reset to 0 first, so the frame looked up is the first page of the
            // new action.
            actions[0] = anim.getFrame(actions[1], actions[2]);
            isActionOver = false;
            frame = -1;
            this.isCycle = isCycle;
            isFirstFrame = true;
        }
    }

    public void nextFrame() {
        if (isFirstFrame) {
            isFirstFrame = false;
        } else {
            // The return value of Animation.nextFrame becomes the action-over flag, and it is
            // recomputed on every tick after the first.
            isActionOver = anim.nextFrame(actions, isCycle);
        }
    }

    public void draw(GraphicsBase gb, int x, int y, boolean isFlipX,
                     boolean isFlipY) {
        if (!isHide) {
            // A frame set with setFrame wins over the frame the action has reached.
            drawFrame(gb, x, y, frame != -1 ? frame : actions[0], isFlipX,
                      isFlipY);
        }
    }

    public void drawFrame(GraphicsBase gb, int x, int y, int frameIndex,
                          boolean isFlipX, boolean isFlipY) {
        if (!isHide) {
            anim.drawFrame(gb, imgs, x, y, frameIndex, isFlipX, isFlipY);
        }
    }

    /**
     * @return the Images
     */
    public Image[] getImgs() {
        return imgs;
    }

    /**
     * @param images the Images to set
     */
    public void setImgs(Image[] images) {
        this.imgs = images;
    }

    public void releaseImages() {
        this.imgs = null;
    }

    public void setAnimation(Animation anim) {
        this.anim = anim;
    }

    public void setFrame(int frame) {
        this.frame = frame;
    }

    public int getActionID() {
        return actions[1];
    }

    public int getActionPage() {
        return actions[2];
    }

    public int getDelay() {
        return actions[3];
    }

    public int getFrame() {
        return actions[0];
    }

    /**
     * 取得当前动作的分页数
     * @return int 当前动作的分页数
     */
    public int getActionPageNum() {
        // Uses the current action ID as an index into the animation's per-action frame counts.
        return anim.getFrmNumber()[actions[1]];
    }

    public int getAttBox(int border, boolean isFlipX) {
        return anim.getAttBox(actions[0], border, isFlipX);
    }

    public int getColBox(int border, boolean isFlipX) {
        return anim.getColBox(actions[0], border, isFlipX);
    }

    /**
     * Indices 0 and 2 get x added and indices 1 and 3 get y added, which turns frame-relative
     * edges into world coordinates; each sum is cut to a short.
     */
    public short[] getAttBox(boolean isFlipX) {
        int frame = actions[0];
        attBoxTmp[0] = (short)(anim.getAttBox(frame, 0, isFlipX) + x);
        attBoxTmp[1] = (short)(anim.getAttBox(frame, 1, isFlipX) + y);
        attBoxTmp[2] = (short)(anim.getAttBox(frame, 2, isFlipX) + x);
        attBoxTmp[3] = (short)(anim.getAttBox(frame, 3, isFlipX) + y);
        return attBoxTmp;
    }

    public short[] getColBox(boolean isFlipX) {
        int frame = actions[0];
        colBoxTmp[0] = (short)(anim.getColBox(frame, 0, isFlipX) + x);
        colBoxTmp[1] = (short)(anim.getColBox(frame, 1, isFlipX) + y);
        colBoxTmp[2] = (short)(anim.getColBox(frame, 2, isFlipX) + x);
        colBoxTmp[3] = (short)(anim.getColBox(frame, 3, isFlipX) + y);
        return colBoxTmp;
    }

    /**
     * Tests box a against box b given as left, top, right, bottom edges, and always reports no hit
     * while the boxes or the sprite are hidden.
     */
    public boolean collide(int aL, int aT, int aR, int aB, int bL, int bT,
                           int bR, int bB) {
        if (isHideBox || isHide) {
            return false;
        }
        // A box whose left equals its right and whose top equals its bottom is a zero-size point
        // and counts as having no box.
        if ( ( (aL == aR) && (aT == aB)) || ( (bL == bR) && (bT == bB))) {
            return false;
        }

        // Strict comparisons make boxes that only share an edge miss: with a from 0 to 10 and b
        // from 10 to 20, the test bL<aR (10<10) fails.
        if ( (bL < aR) && (bT < aB) && (bR > aL) && (bB > aT)) {
            return true;
        }
        return false;
    }

    /**
     * 判断两个矩形相撞
     */
    public static boolean intersectRect(int x1, int y1, int width1,
                                        int height1, int x2, int y2, int width2, int height2) {
        // Unlike collide, touching counts here: y2 equal to y1+height1 is not greater, so the
        // rectangles are reported as intersecting.
        if (y2 + height2 < y1 || y2 > y1 + height1) {
            return false;
        }
        if (x2 + width2 < x1 || x2 > x1 + width1) {
            return false;
        }
        return true;
    }

    /**
     * 判断矩形2在矩形1内
     */
    public static boolean inclusionRect(int x1, int y1, int width1,
                                        int height1, int x2, int y2, int width2, int height2) {
        // Shared edges are allowed, so rectangle 2 is inside rectangle 1 even when it exactly
        // equals it.
        if (y2 < y1 || y2 + height2 > y1 + height1) {
            return false;
        }
        if (x2 < x1 || x2 + width2 > x1 + width1) {
            return false;
        }
        return true;
    }

    /**
     * 判定动剧是否循环播放
     * @return boolean
     */
    public boolean isCycle() {
        return isCycle;
    }

    /**
     * 设定动剧是否循环播放
     * @param isCycle boolean
     */
    public void setCycle(boolean isCycle) {
        this.isCycle = isCycle;
    }

    public int getActionSize() {
        return anim.getActs().length;
    }

    public void setActionOver(boolean isActionOver) {
        this.isActionOver = isActionOver;
    }

    /**
     * Zeroes the state array without calling Animation and clears isFirstFrame, so the next
     * nextFrame advances straight away; the setFrame override and the action-over flag are left
     * unchanged.
     */
    public void resetActions() {
        actions[0] = 0; //0=当前动作帧ID,
        actions[1] = 0; //1=动作状态,
        actions[2] = 0; //2=动作帧页数,
        actions[3] = 0; //3=动作帧延时,
        isFirstFrame = false;
    }
}
