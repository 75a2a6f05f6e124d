/*
 * Runs the card table: a thread calls step every 50 ms, then repaints, while keyPressed turns the
 * player's keys into declaring, burying and playing. step, keyPressed and paint are synchronized
 * on the canvas, so a key never lands in the middle of a step or a paint. Pacing comes from the
 * delay counter, which step sets after a computer play or a finished trick and counts down one
 * frame at a time. paint reads GameAI and TractorControl state afresh each frame, so it holds no
 * drawing state beyond the ticker.
 */
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * <p>title：牌桌</p>
 * <br> Description: 四个座位（0 是下方的玩家，1-3 由电脑打）、两副牌和 TractorControl；
 * 线程每帧按 GameAI.gameState 走一步，按键处理玩家的亮主、扣底和出牌。没有牌面图片，全部用 Graphics 画。
 */
public class SK_Canvas extends Canvas implements Runnable {

    //屏幕宽高，splashCanvas1 的 Logo 也按这个尺寸排版
    public static final int SCREEN_WIDTH = 240;
    public static final int SCREEN_HEIGHT = 320;
    public boolean soundOn = false;//splashCanvas1 询问的结果

    public GamePlayer players[] = new GamePlayer[4];
    public GamePoker poker;
    public TractorControl control;

    /**
     * Raw key codes, compared directly in keyPressed; other keys go through getGameAction, and
     * rightKey is kept out of that path while choosing cards.
     */
    int leftKey = -6;
    int rightKey = -7;

    /**
     * At 50 ms a frame, PLAY_WAIT holds a computer's play for about 300 ms and TRICK_WAIT a
     * finished trick for about one second, plus the time step and paint take.
     */
    static final int FRAME_TIME = 50;  //每帧毫秒数
    static final int PLAY_WAIT = 6;    //电脑出牌后停的帧数
    static final int TRICK_WAIT = 20;  //一轮结束后牌留在桌上的帧数
    static final int CARD_W = 20;
    static final int CARD_H = 28;

    /**
     * Index of the hand card under the cursor, counted in SelectedCard's order.
     */
    int cursor = 0;
    int delay = 0;//frames to wait before the next step
    Ticker ticker;
    /**
     * volatile so that stop, called from another thread, is seen by the run loop, which exits once
     * the field no longer points at its own thread.
     */
    private volatile Thread gameThread;

    /**
     * Indexed by seat: 0 the player at the bottom, then right, across and left, matching where
     * paint lays each seat's played cards.
     */
    static final String[] SEAT_NAME = {"你", "右家", "对家", "左家"};
    static final String[] COLOR_NAME = {"黑桃", "红桃", "梅花", "方块", "王"};

    public SK_Canvas() {
        this.setFullScreenMode(true);
        for (int i = 0; i < 4; i++) {
            players[i] = new GamePlayer(i, i != 0);
        }
        poker = new GamePoker();
        control = new TractorControl(players, poker);
        // The first four entries place the ticker on the strip paint clears each frame, at y 232,
        // 240 wide and 15 high.
        ticker = new Ticker(null, "", new int[]{0, 232, SCREEN_WIDTH, 15, 2, 1, 1, 2});
    }

    public void start() {
        gameThread = new Thread(this);
        gameThread.start();
    }

    public void stop() {
        // Clearing the field ends run after its current frame; start makes a new thread, so a
        // pause and resume restarts the loop.
        gameThread = null;
    }

    public void run() {
        Thread me = Thread.currentThread();
        while (gameThread == me) {
            step();
            repaint();
            // Waits for the paint to finish before sleeping, so each frame shows the state this
            // step left.
            serviceRepaints();
            try {
                Thread.sleep(FRAME_TIME);
            } catch (InterruptedException e) {
            }
        }
    }

    /**
     * 游戏走一步：发牌、电脑亮主扣底出牌和一轮的结算交给 TractorControl，一轮结束后的停顿和一局的结算在这里
     */
    public synchronized void step() {
        // While a pause counts down no game logic runs; the loop only repaints.
        if (delay > 0) {
            delay--;
            return;
        }
        GameAI ai = control.ai;
        switch (ai.gameState) {
            case GameAI.InitGame:
            case GameAI.ShowCard:
            case GameAI.ComCoverCard:
            case GameAI.ComPlayCard:
            case GameAI.CountScore:
                // The play count before playGameLogic; if it changes, a seat has played and its
                // cards stay visible for PLAY_WAIT frames.
                int played = ai.nowPlayerCount;
                control.playGameLogic();
                // Checked first, so a play that finishes a trick gets the longer TRICK_WAIT.
                if (ai.gameState == GameAI.PauseTime) {
                    delay = TRICK_WAIT;
                } else if (ai.nowPlayerCount != played) {
                    delay = PLAY_WAIT;
                }
                break;
            case GameAI.PauseTime:
                int left = 0;
                // Clears every seat's played row and sums the cards left in all four hands.
                for (int i = 0; i < 4; i++) {
                    ai.CardPlay[i].removeAllElements();
                    left += cardCount(i);
                }
                // Cards left means another trick; with none left the hand is scored with totle and
                // checkLevelup before GameOver shows the result.
                if (left > 0) {
                    ai.gameState = GameAI.ComPlayCard;
                } else {
                    control.totle();
                    control.checkLevelup();
                    ai.gameState = GameAI.GameOver;
                }
                break;
        }
    }

    protected synchronized void keyPressed(int keyCode) {
        GameAI ai = control.ai;
        int state = ai.gameState;
        // Any key starts the next hand: the table is reset, the rank moves on and the cursor
        // returns to the first card.
        if (state == GameAI.GameOver) {//下一局
            control.initStart();
            ai.setNextRank();
            ai.gameState = GameAI.InitGame;
            cursor = 0;
        } else if (state == GameAI.PlayerShowCard) {//亮主
            if (keyCode == leftKey) {
                showColor();
                ai.gameState = GameAI.ShowCard;
            } else if (keyCode == rightKey) {
                // Passing declares nothing and sets the trump back to control.getTempColor.
                ai.setColor = control.getTempColor;
                ai.gameState = GameAI.ShowCard;
            }
        } else if (state == GameAI.PlayerCoverCard || state == GameAI.PlayerPlayCard) {//扣底或出牌
            // The right soft key does nothing here; count stays the hand size at entry.
            int count = handCards().size();
            if (keyCode == leftKey) {
                if (state == GameAI.PlayerCoverCard) {
                    control.getSelectDownCard();
                } else {
                    ai.checkPlayerPlay(players[0]);
                }
                // Recounted because an accepted bury or play removes cards from the hand; a
                // refused one leaves it as it was.
                count = handCards().size();
            } else if (keyCode != rightKey && count > 0) {
                int action = getGameAction(keyCode);
                if (action == LEFT) {
                    // Wraps both ways: with 33 cards, LEFT from 0 gives (0 + 33 - 1) % 33 = 32 and
                    // RIGHT from 32 gives 0.
                    cursor = (cursor + count - 1) % count;
                } else if (action == RIGHT) {
                    cursor = (cursor + 1) % count;
                } else if (action == FIRE) {
                    GameCard card = control.FindCard(cursor);
                    control.SelectedCard(cursor, !card.isSelected);
                }
            }
            // Keeps the cursor inside a hand that shrank: 25 cards left with the cursor at 30
            // moves it to 24; an empty hand puts it at 0.
            if (cursor >= count) {
                cursor = count > 0 ? count - 1 : 0;
            }
        }
        repaint();
    }

    /**
     * 玩家亮主：主花色定为可亮的花色，亮出的张数是手中该花色级牌（或小王）的张数
     */
    void showColor() {
        GameAI ai = control.ai;
        int color = control.getColorSelecter;
        ai.setColor = color;
        // The count shown is the player's row of getSaveLevelCard for the chosen suit.
        control.getShowCardCount = control.getSaveLevelCard[0][color];
        // In the first game declaring also makes the player the dealer.
        if (control.firstgame) ai.suzerain = 0;
        // Empties all four rows so only the player's declaring cards are on the table.
        for (int b = 0; b < 4; b++) {
            ai.CardPlay[b].removeAllElements();
        }
        Vector hand = players[0].handCard;
        for (int i = 0; i < hand.size(); i++) {
            GameCard card = (GameCard) hand.elementAt(i);
            // Suit 4 means declaring with jokers, so the small jokers (15) are shown; otherwise
            // each card of the chosen suit at the current rank.
            if (color == 4 ? card.value == 15 : card.color == color && card.value == ai.setRank) {
                ai.CardPlay[0].addElement(card.clone());
            }
        }
    }

    /**
     * 玩家的手牌：发牌时是发到的牌，分类以后按 SelectedCard 的顺序
     */
    Vector handCards() {
        Vector cards = new Vector();
        GameCard card;
        // Collects cards by index until FindCard returns null, so the order matches the indices
        // the cursor and SelectedCard use.
        while ((card = control.FindCard(cards.size())) != null) {
            cards.addElement(card);
        }
        // When FindCard finds nothing, as before the hand is sorted into buckets, the dealt cards
        // are shown instead.
        return cards.isEmpty() ? players[0].handCard : cards;
    }

    /**
     * Counts a seat's cards whether they are still in handCard or already sorted into saveCard.
     */
    int cardCount(int seat) {
        int count = players[seat].handCard.size();
        for (int i = 0; i < 5; i++) {
            count += players[seat].saveCard[i].size();
        }
        return count;
    }

    protected synchronized void paint(Graphics g) {
        GameAI ai = control.ai;
        g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
        g.setColor(0x006633);
        g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
        Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        g.setFont(font);

        //主花色、级、庄家、双方得分和级
        g.setColor(0xffffff);
        g.drawString("主:", 2, 2, Graphics.TOP | Graphics.LEFT);
        int x = 2 + font.stringWidth("主:");
        // Suits 0-3 get a drawn symbol; any other value, including 4, prints 无 in its place.
        if (ai.setColor < 4) {
            drawColor(g, ai.setColor, x, 4);
            x += 11;
        } else {
            g.setColor(0xffffff);
            g.drawString("无", x, 2, Graphics.TOP | Graphics.LEFT);
            x += font.stringWidth("无") + 2;
        }
        g.setColor(0xffffff);
        // A suzerain below 0 prints a dash.
        g.drawString(rankName(ai.setRank) + "  庄:" + (ai.suzerain < 0 ? "-" : SEAT_NAME[ai.suzerain]),
                x, 2, Graphics.TOP | Graphics.LEFT);
        g.drawString("我方 " + control.nowUpDownScore + "分 打" + rankName(ai.playerRank)
                + "   对方 " + control.nowLeftRightScore + "分 打" + rankName(ai.comRank),
                2, 16, Graphics.TOP | Graphics.LEFT);

        //电脑座位的名字和剩余张数
        g.drawString(SEAT_NAME[2] + " " + cardCount(2), SCREEN_WIDTH / 2, 34, Graphics.TOP | Graphics.HCENTER);
        g.drawString(SEAT_NAME[1] + " " + cardCount(1), SCREEN_WIDTH - 4, 96, Graphics.TOP | Graphics.RIGHT);
        g.drawString(SEAT_NAME[3] + " " + cardCount(3), 4, 96, Graphics.TOP | Graphics.LEFT);

        //每个座位本轮出的牌摆在它前面：1 右，2 上，3 左，0 下
        drawRow(g, ai.CardPlay[2], (SCREEN_WIDTH - rowWidth(ai.CardPlay[2], 10)) / 2, 50, 10);
        drawRow(g, ai.CardPlay[1], SCREEN_WIDTH - 4 - rowWidth(ai.CardPlay[1], 10), 112, 10);
        drawRow(g, ai.CardPlay[3], 4, 112, 10);
        drawRow(g, ai.CardPlay[0], (SCREEN_WIDTH - rowWidth(ai.CardPlay[0], 10)) / 2, 196, 10);

        drawHand(g);

        if (ai.gameState == GameAI.GameOver) {//一局结果
            g.setColor(0x000000);
            g.fillRect(30, 110, 180, 70);
            g.setColor(0xffffff);
            g.drawRect(30, 110, 180, 70);
            g.drawString("本局结束  闲家得分 " + TractorControl.Sscore, SCREEN_WIDTH / 2, 118, Graphics.TOP | Graphics.HCENTER);
            g.drawString("我方打" + rankName(ai.playerRank) + "  对方打" + rankName(ai.comRank),
                    SCREEN_WIDTH / 2, 136, Graphics.TOP | Graphics.HCENTER);
            g.drawString("下局庄家:" + SEAT_NAME[ai.suzerain], SCREEN_WIDTH / 2, 154, Graphics.TOP | Graphics.HCENTER);
        }

        //状态栏
        String hint = hint();
        // setText is called only when the hint changes, not on every frame.
        if (!hint.equals(ticker.text)) {
            ticker.setText(hint);
        }
        g.setColor(0x000000);
        g.fillRect(0, 232, SCREEN_WIDTH, 15);
        ticker.draw(g);
        g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
    }

    String hint() {
        GameAI ai = control.ai;
        switch (ai.gameState) {
            case GameAI.PlayerShowCard:
                return control.StarColorStr + " " + COLOR_NAME[control.getColorSelecter] + "? 左软键亮主，右软键不亮";
            case GameAI.ComCoverCard:
                return "庄家扣底中...";
            case GameAI.PlayerCoverCard:
                return "请扣8张底牌：左右键移动，确定键选牌，左软键扣底";
            case GameAI.ComPlayCard:
            case GameAI.CountScore:
                return "出牌中...";
            case GameAI.PlayerPlayCard:
                return "轮到你出牌：左右键移动，确定键选牌，左软键出牌";
            case GameAI.PauseTime:
                return "本轮 " + SEAT_NAME[ai.nowPowerPlayer] + " 大";
            case GameAI.GameOver:
                return "按任意键开始下一局";
        }
        // Covers every state not listed, such as InitGame and ShowCard.
        return "发牌中...";
    }

    /**
     * 手牌沿屏幕下方排开，多于 17 张时分两行；选中的牌抬高，光标处的牌加框
     */
    void drawHand(Graphics g) {
        Vector cards = handCards();
        int n = cards.size();
        // Above 17 cards the hand splits into two rows, the first taking the odd card: 25 cards
        // give rows of 13 and 12.
        int perRow = n > 17 ? (n + 1) / 2 : n;
        int state = control.ai.gameState;
        boolean choosing = state == GameAI.PlayerCoverCard || state == GameAI.PlayerPlayCard;
        for (int i = 0; i < n; i++) {
            int row = i / perRow;
            int col = i % perRow;
            // Spacing is at most 14 pixels and shrinks to fit 212 pixels between first and last
            // card: 33 cards give perRow 17 and step min(14, 212 / 16) = 13.
            int step = perRow > 1 ? Math.min(14, (SCREEN_WIDTH - 8 - CARD_W) / (perRow - 1)) : 0;
            // Centres the row: perRow 17 at step 13 spans 13 * 16 + 20 = 228 pixels, starting at x
            // = 6.
            int x = (SCREEN_WIDTH - (step * (perRow - 1) + CARD_W)) / 2 + col * step;
            // One row sits at y 284; two rows sit at 262 and 288, 26 apart, so the second covers
            // the bottom 2 pixels of the first.
            int y = (n > 17 ? 262 : 284) + row * 26;
            GameCard card = (GameCard) cards.elementAt(i);
            if (card.isSelected) {
                // Selected cards are lifted 8 pixels, which is the only mark of selection.
                y -= 8;
            }
            drawCard(g, card, x, y);
            if (choosing && i == cursor) {
                g.setColor(0xffcc00);
                g.drawRect(x - 1, y - 1, CARD_W + 1, CARD_H + 1);
                g.drawRect(x - 2, y - 2, CARD_W + 3, CARD_H + 3);
            }
        }
    }

    int rowWidth(Vector cards, int step) {
        // An empty row has width 0; three cards 10 apart span 10 * 2 + 20 = 40 pixels.
        return cards.size() == 0 ? 0 : step * (cards.size() - 1) + CARD_W;
    }

    void drawRow(Graphics g, Vector cards, int x, int y, int step) {
        for (int i = 0; i < cards.size(); i++) {
            drawCard(g, (GameCard) cards.elementAt(i), x + i * step, y);
        }
    }

    void drawCard(Graphics g, GameCard card, int x, int y) {
        g.setColor(0xffffff);
        g.fillRect(x, y, CARD_W, CARD_H);
        g.setColor(0x000000);
        g.drawRect(x, y, CARD_W - 1, CARD_H - 1);
        // Hearts, diamonds and the big joker are red; spades, clubs and the small joker are black.
        boolean red = card.color == 1 || card.color == 3 || card.value == 16;
        g.setColor(red ? 0xcc0000 : 0x000000);
        // Jokers print Jo and get no suit symbol; other cards print rankName of their value.
        g.drawString(card.color == 4 ? "Jo" : rankName(card.value), x + 2, y + 1, Graphics.TOP | Graphics.LEFT);
        if (card.color < 4) {
            drawColor(g, card.color, x + 2, y + 16);
        }
    }

    /**
     * 用图形画花色（9x9）：0 黑桃，1 红桃，2 梅花，3 方块
     */
    void drawColor(Graphics g, int color, int x, int y) {
        g.setColor(color == 1 || color == 3 ? 0xcc0000 : 0x000000);
        // A color outside 0-3 matches no case and draws nothing.
        switch (color) {
            case 0:
                g.fillTriangle(x + 4, y, x, y + 5, x + 9, y + 5);
                g.fillArc(x, y + 2, 5, 5, 0, 360);
                g.fillArc(x + 4, y + 2, 5, 5, 0, 360);
                g.fillTriangle(x + 4, y + 5, x + 2, y + 9, x + 7, y + 9);
                break;
            case 1:
                g.fillArc(x, y, 5, 5, 0, 360);
                g.fillArc(x + 4, y, 5, 5, 0, 360);
                g.fillTriangle(x, y + 3, x + 9, y + 3, x + 4, y + 9);
                break;
            case 2:
                g.fillArc(x + 2, y, 5, 5, 0, 360);
                g.fillArc(x, y + 3, 5, 5, 0, 360);
                g.fillArc(x + 4, y + 3, 5, 5, 0, 360);
                g.fillTriangle(x + 4, y + 5, x + 2, y + 9, x + 7, y + 9);
                break;
            case 3:
                g.fillTriangle(x + 4, y, x, y + 4, x + 9, y + 4);
                g.fillTriangle(x, y + 4, x + 9, y + 4, x + 4, y + 9);
                break;
        }
    }

    static String rankName(int value) {
        switch (value) {
            case 11:
                return "J";
            case 12:
                return "Q";
            case 13:
                return "K";
            case 14:
                return "A";
        }
        // Values above 14 print as 王; values below 11 print as digits, so 10 takes two characters.
        return value > 14 ? "王" : String.valueOf(value);
    }
}
