/*
 * Shows a full-screen splash sequence on its own thread. First a game logo appears for two
 * seconds. Then a prompt asks whether to turn sound on, answered by a soft key or a tap in a
 * bottom corner. Last comes a frame-by-frame logo animation driven by the logoInfo table. The
 * static flags showGameLogo, showSoundAsk and showLogoEffect are shared by run(), the input
 * handlers and paint(), and each stage ends once its flag is cleared. After the animation, run()
 * closes the player if sound was chosen, calls theMidlet.start() and drops every image.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * <p>title：a demo of logo render </p>
 * <br> Description: display the a logo show
 *
 */
public class splashCanvas1 extends Canvas implements Runnable {

    //屏幕宽高
    int screenWidth;
    int screenHeight;
    /**
     * Both size pairs are set from the same SK_Canvas constants, so the centring offset paint
     * computes from their difference is zero.
     */
    int deviceScreenWidth;
    int deviceScreenHeight;
    SK_MIDlet theMidlet;
    SK_Canvas backCanvas;
    /**
     * These flags are static, so they keep their values after the sequence, and a later instance
     * starts with them as the previous one left them.
     */
    public static boolean enableSoundEffect = false;//是否打开背景音乐的标志
    public static boolean showLogoEffect = true;//显示Logo的效果
    public static boolean showGameLogo = true;//显示GameLogo 的标志
    public static boolean showSoundAsk = true;//显示询问音乐 的标志
    Image gamelogo;//游戏的Logo
    Image soundask;//询问用户播放音乐提示

    /**
     *
     * @param midlet MIDlet类
     * @param d Canvas，是splashCanvas的回调Canvas
     */
    public splashCanvas1(SK_MIDlet midlet, SK_Canvas d) {
        this.setFullScreenMode(true);
        this.theMidlet = midlet;
        this.backCanvas = d;
        this.deviceScreenWidth=SK_Canvas.SCREEN_WIDTH;
        this.deviceScreenHeight=SK_Canvas.SCREEN_HEIGHT;
        
        this.screenWidth = SK_Canvas.SCREEN_WIDTH;
        this.screenHeight = SK_Canvas.SCREEN_HEIGHT;
        
        // Images and the player are loaded before the thread starts, so the first paint and the
        // first frame already have them.
        init();
        initSound();
        Display.getDisplay(theMidlet).setCurrent(this);
        sendThread = new Thread(this);
        sendThread.start();
    }

    /**
     * keyPressed compares the raw keyCode with these two values, and any other key is ignored
     * while the prompt shows.
     */
    int leftKey = -6;
    int rightKey = -7;

    /**
     * <br>方法说明：触摸屏处理事件函数
     * <br>输入参数：x、y：触摸点坐标值
     * <br>返回类型：无
     */
    public void pointerPressed(int x, int y) {

        if (showSoundAsk) {//显示询问
            // Only the bottom 40-pixel strip counts. With a width of 240, x from 1 to 49 turns
            // sound on and x from 191 to 239 turns it off, while any other tap leaves the prompt
            // up.
            if (y > screenHeight - 40 && (y < screenHeight)) {//如果点击在屏幕底部
                if (x > 0 && x < 50) {//点击在屏幕左部
                    enableSoundEffect = true;
                    showLogoEffect = true;
                    showSoundAsk = false;
                    this.backCanvas.soundOn=true;
                } else if (x > screenWidth - 50 && x < screenWidth) {//点击在屏幕右部
                    enableSoundEffect = false;//没有开起音乐标志
                    showLogoEffect = true;
                    showSoundAsk = false;
                    this.backCanvas.soundOn=false;
                }
            }

        }
    }

    public void keyPressed(int keyCode) {
        if (showSoundAsk) {//显示询问
            if (keyCode == leftKey) {
                enableSoundEffect = true;
                showLogoEffect = true;
                // Clearing showSoundAsk ends the 200 ms polling loop in run(), which then moves on
                // to the animation.
                showSoundAsk = false;
                this.backCanvas.soundOn=true;
            } else if (keyCode == rightKey) {
                enableSoundEffect = false;//没有开起音乐标志
                showLogoEffect = true;
                showSoundAsk = false;
                this.backCanvas.soundOn=false;
            }
        }
    }

    public void keyReleased(int keyCode) {
    }

    public void paint(Graphics g) {
        g.setClip(0, 0, screenWidth, screenHeight);
        // The flags are checked in stage order, so only the first one still set decides what is
        // drawn.
        if (showGameLogo) {
            g.setColor(0x000000);
            g.fillRect(0, 0, this.screenWidth, this.screenHeight);
            g.drawImage(gamelogo, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
            return;
        }
        if (showSoundAsk) {//显示询问
            g.setColor(0x000000);
            g.fillRect(0, 0, this.screenWidth, this.screenHeight);
            g.drawImage(gamelogo, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
            // Anchored bottom-centre at the full height, the prompt sits on the bottom edge over
            // the centred logo.
            g.drawImage(soundask, this.deviceScreenWidth >> 1, this.deviceScreenHeight, Graphics.BOTTOM | Graphics.HCENTER);
            return;
        }
        if (showLogoEffect) {
            drawLogo(g);
        } else {
            g.setColor(0x000000);
            g.fillRect(0, 0, g.getClipWidth(), g.getClipHeight());
            g.translate((this.screenWidth - this.deviceScreenWidth) / 2, (this.screenHeight - this.deviceScreenHeight) / 2);
        }
    }
    /**
     * StopThread only clears this reference and does not interrupt or stop the running thread.
     */
    private volatile Thread sendThread;

    public synchronized void StopThread() {
        if (sendThread != null) {
            sendThread = null;
        }
    }
    /**
     * Zero marks that no animation frame has been timed yet.
     */
    long lastTime = 0;
    public static int sleeptime = 40;

    public void run() {
        try {
            if (showGameLogo) {
                this.repaint();
                this.serviceRepaints();
                Thread.sleep(2000);
                showGameLogo = false;
            }

            while (showSoundAsk) {
                this.repaint();
                this.serviceRepaints();
                Thread.sleep(200);
            }
            while (showLogoEffect) {

                // Sound starts on the first animation frame, or the player is released there if
                // sound was declined.
                if (index == 0) {
                    playSound();
                }

                this.repaint();
                this.serviceRepaints();
                // Column 6 of the current row gives the pause: 500 ms on the first frame, 1000 ms
                // on the last and sleeptime (40) on the others.
                Thread.sleep(logoInfo[index][6]);

                index++;
                // After the first frame the loop tops each gap up to sleeptime. For example, if
                // only 30 ms passed since the last mark, it sleeps 10 ms more.
                if (lastTime == 0) {
                    lastTime = System.currentTimeMillis();
                } else {
                    long waitTime = System.currentTimeMillis() - lastTime;
                    if (waitTime < sleeptime) {
                        Thread.sleep(sleeptime - waitTime);
                    }
                    lastTime = System.currentTimeMillis();
                }
                // The table has 34 rows, so the loop ends once index reaches 34, after the last
                // row has been painted.
                if (index >= logoInfo.length) {
                    showLogoEffect = false;
                }
            }

        } catch (Exception e) {
        } finally {
            // The finally block runs whether the sequence finished or an exception cut it short,
            // so control always goes back to the MIDlet.
            StopThread();
            if (backCanvas != null) {
                // Closing the player stops the tune when the animation ends, even if it is still
                // playing. With no player, as when it could not be made, there is nothing to close.
                if (enableSoundEffect && play != null) {
                    play.close();
                    play = null;
                }
                try {

                    // Control returns to the MIDlet once the splash is over, and the images are
                    // dropped after that call.
                    theMidlet.start();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                clear();

            }
        }
    }
    Image transImg1 = null;
    Image transImg2 = null;
    Player play;

    public void init() {
        try {
            // Images load in this order, and a failure at any point leaves that image and all
            // later ones null.
            gamelogo = Image.createImage("/logo/gameLogo.png");
            soundask = Image.createImage("/logo/soundAsk.png");
            bg = Image.createImage("/logo/bg.png");
            logo = new Image[6];
            for (int i = 0; i < 6; i++) {
                logo[i] = Image.createImage("/logo/logo" + i + ".png");
            }
            transImg1 = Image.createImage("/logo/logo51.png");
            transImg2 = Image.createImage("/logo/logo52.png");
        } catch (Exception e) {
            System.out.println("there is a error when init");
        }
    }

    public void initSound() {
        try {
            play = Manager.createPlayer(theMidlet.getClass().getResourceAsStream("/logo/sound1.mid"), "audio/midi");
            // The player is realized and prefetched ahead of time, so start() on the first frame
            // need not wait for loading.
            play.realize();
            play.prefetch();
        } catch (Exception e) {
        }
    }

    public void playSound() {
        try {
            if (enableSoundEffect) {
                play.start();
            } else {
                // When sound was declined, the player is closed here so its resources are
                // released.
                play.close();
                play = null;
            }
        } catch (Exception e) {
        }
    }

    public void clear() {
        gamelogo = null;
        soundask = null;
        bg = null;
        logo = null;
        transImg1 = null;
        transImg2 = null;
        play = null;
    }
    Image bg = null;
    Image[] logo;
    /**
     * Static and not reset by the constructor, so it keeps its final value of 34 after the
     * animation.
     */
    public static int index = 0;
    /*
     * 图片横坐标
     */
    int[] widoff = {50, 120, 190};
    /*
     * 图片纵坐标
     */
    int[] offsetsY = {16, 14, 5, 1, -3, -2, 2};
    int[] offsetsAlt = {16, 12, 2, -8, -12};
    /**
     * In a slot whose image number is 5, the y column holds one of these selectors instead of an
     * offset. 18 picks transImg1, 15 picks logo[5], -2 picks transImg2, and 0 matches none, so
     * that slot draws nothing.
     */
    int[] logoKinds = {18, 15, -2, 0};
    int logoHeight = 72;
    /**
     * Each row is one frame, and index picks the row. An image number of -1 leaves that slot
     * empty, numbers 3 and 4 fix the x position, and 5 reads its y column as a logoKinds selector.
     * Two rows carry an eighth value that drawLogo does not read.
     */
    int[][] logoInfo = {
    /*左图片序列,左图片纵坐标,中间图片序号,中间图片纵坐标,右图片序列,右图片纵坐标,停顿时间*/
        {2, offsetsY[6], 0, offsetsY[6], 1, offsetsY[6], 500},
        {2, offsetsY[2], 0, offsetsY[2], 1, offsetsY[2], sleeptime},
        {2, offsetsY[1], 0, offsetsY[1], 1, offsetsY[1], sleeptime},
        {2, offsetsY[0], 0, offsetsY[0], 1, offsetsY[0], sleeptime, 2},
        {-1, logoKinds[0], -1, logoKinds[0], -1, logoKinds[0], sleeptime},
        {-1, logoKinds[0], 5, logoKinds[0], -1, logoKinds[0], sleeptime},
        {-1, logoKinds[0], 5, logoKinds[1], -1, logoKinds[0], sleeptime},
        {-1, logoKinds[0], 5, logoKinds[2], -1, logoKinds[0], sleeptime},
        {-1, logoKinds[0], 5, logoKinds[3], -1, logoKinds[0], sleeptime},
        {-1, logoKinds[0], 5, logoKinds[0], -1, logoKinds[0], sleeptime},
        {-1, logoKinds[0], 5, logoKinds[1], 5, logoKinds[0], sleeptime, 1},
        {-1, logoKinds[0], 5, logoKinds[2], 5, logoKinds[1], sleeptime},
        {5, logoKinds[0], 5, logoKinds[3], 5, logoKinds[2], sleeptime},
        {5, logoKinds[1], 5, logoKinds[0], 5, logoKinds[3], sleeptime},
        {5, logoKinds[2], 5, logoKinds[1], 5, logoKinds[0], sleeptime},
        {5, logoKinds[3], 5, logoKinds[2], 5, logoKinds[1], sleeptime},
        {5, logoKinds[0], 5, logoKinds[3], 5, logoKinds[2], sleeptime},
        {5, logoKinds[1], 5, logoKinds[0], 5, logoKinds[3], sleeptime},
        {5, logoKinds[2], 2, offsetsY[0], 5, logoKinds[0], sleeptime},
        {5, logoKinds[3], 2, offsetsY[1], 5, logoKinds[1], sleeptime},
        {5, logoKinds[0], 2, offsetsY[2], 5, logoKinds[2], sleeptime},
        {5, logoKinds[1], 2, offsetsY[3], 5, logoKinds[3], sleeptime},
        {5, logoKinds[2], 2, offsetsY[4], 5, logoKinds[0], sleeptime},
        {5, logoKinds[3], 2, offsetsY[5], 5, logoKinds[1], sleeptime},
        {3, offsetsY[0], 2, offsetsY[6], 5, logoKinds[2], sleeptime},
        {3, offsetsY[1], 2, offsetsY[6], 5, logoKinds[3], sleeptime},
        {3, offsetsY[2], 2, offsetsY[6], 5, logoKinds[0], sleeptime},
        {3, offsetsY[3], 2, offsetsY[6], 5, logoKinds[1], sleeptime},
        {3, offsetsY[4], 2, offsetsY[6], 5, logoKinds[2], sleeptime},
        {3, offsetsY[5], 2, offsetsY[6], 5, logoKinds[3], sleeptime},
        {4, offsetsY[0], 2, offsetsY[6], 3, offsetsY[6], sleeptime},
        {4, offsetsY[1], 2, offsetsY[6], 3, offsetsY[6], sleeptime},
        {4, offsetsY[2], 2, offsetsY[6], 3, offsetsY[6], sleeptime},
        {4, offsetsY[6], 2, offsetsY[6], 3, offsetsY[6], 1000}
    };

    /**
     * <br>方法说明：选择特效显示Logo
     * <br>输入参数：g:Graphics，画笔
     * <br>返回类型：无
     */
    public void drawLogo(Graphics g) {
        // The clip is reset to start at the origin while keeping the width and height the caller
        // set.
        g.setClip(0, 0, g.getClipWidth(), g.getClipHeight());//设置剪切区域
        g.setColor(0xffffff);//设置颜色属性为白色
        g.fillRect(0, 0, g.getClipWidth(), g.getClipHeight());//填充屏幕
        g.drawImage(bg, this.deviceScreenWidth >> 1, this.deviceScreenHeight >> 1, Graphics.HCENTER | Graphics.VCENTER);//填充背景
        for (int i = 0; i < 3; i++) {//循环画3张图片
            // A slot with image -1 is skipped, which is how the first frames show fewer than three
            // images.
            if (logoInfo[index][i * 2] == -1) {
                continue;
            }
            //图片的x坐标
            int imageX = widoff[i];
            // Image 3 always sits at x 50 and image 4 at x 190, whatever slot holds them. In the
            // last four rows, image 4 in slot 0 lands on the right and image 3 in slot 2 on the
            // left.
            if (logoInfo[index][i * 2] == 3) {
                imageX = widoff[0];
            } else if (logoInfo[index][i * 2] == 4) {
                imageX = widoff[2];
            }
            if (logoInfo[index][i * 2] == 5) {
                // Transition images in the middle and right slots are drawn one pixel further left
                // than the slot's x.
                int jiaozhengx[] = {0, -1, -1};
                // For example, row 6 holds 5 and 18 in the middle slot, so transImg1 is drawn with
                // its top at y 103 and its centre at x 119.
                if (logoInfo[index][i * 2 + 1] == logoKinds[0]) {
                    g.drawImage(transImg1, imageX + jiaozhengx[i], 103, Graphics.TOP | Graphics.HCENTER);
                } else if (logoInfo[index][i * 2 + 1] == logoKinds[1]) {
                    g.drawImage(logo[logoInfo[index][i * 2]], imageX, 140, Graphics.HCENTER | Graphics.VCENTER);
                } else if (logoInfo[index][i * 2 + 1] == logoKinds[2]) {
                    g.drawImage(transImg2, imageX + jiaozhengx[i], 102, Graphics.TOP | Graphics.HCENTER);
                }
            } else {
                // The y column is an offset from 140 for the image's centre. In the first row
                // offsetsY[6] is 2, so all three images are centred at y 142.
                g.drawImage(logo[logoInfo[index][i * 2]], imageX, logoInfo[index][i * 2 + 1] + 140, Graphics.HCENTER | Graphics.VCENTER);
            }
        }
    }
}
