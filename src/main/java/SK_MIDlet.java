import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * <p>title：拖拉机 MIDlet</p>
 * <br> Description: 先显示 Logo（splashCanvas1），Logo 结束后进入牌桌（SK_Canvas）
 */
public class SK_MIDlet extends MIDlet {

    SK_Canvas canvas;
    boolean started = false;//牌桌是否已开始

    protected void startApp() {
        if (canvas == null) {
            canvas = new SK_Canvas();
            // splashCanvas1 shows itself and calls start() when its logo ends.
            new splashCanvas1(this, canvas);
        } else if (started) {
            canvas.start();
        }
    }

    /**
     * splashCanvas1 结束时调用：显示牌桌，开始游戏
     */
    public void start() {
        Display.getDisplay(this).setCurrent(canvas);
        started = true;
        canvas.start();
    }

    protected void pauseApp() {
        canvas.stop();
    }

    protected void destroyApp(boolean unconditional) {
        canvas.stop();
    }
}
