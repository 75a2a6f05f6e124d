/*
 * Drives a four-seat trick-taking card game as a state machine kept in the GameAI object, with one
 * step per call to playGameLogic. The steps are: shuffle, deal with trump bidding, hand the eight
 * bottom cards to the declarer, bury eight selected cards, play tricks, and credit trick points to
 * the 0/2 or 1/3 pair. During the deal each hand passes through setMainColor, then sort, then
 * assortCard, which empties handCard into the per-suit saveCard lists that SelectedCard, FindCard
 * and getSelectDownCard later walk. checkLevelup turns the scoring pair's total into rank and
 * declarer changes, and initStart resets shared counters before a deal.
 */
import java.util.Vector;

public class TractorControl {
    public String StarColorStr;
    public boolean initialized = false; // 初始化
    public GamePlayer players[];        // 所有的人
    public GamePoker poker;            // 扑克
    public GameAI ai;                   //AI
    public boolean firstgame = true;
    /**
     * Buried cards collected by getSelectDownCard and priced by getDownScore; initStart empties
     * it.
     */
    public Vector downCard = null;
    /**
     * Trick points of seats 0 and 2, raised in the CountScore state and by totle;
     * nowLeftRightScore does the same for seats 1 and 3.
     */
    public int nowUpDownScore = 0;
    public int nowLeftRightScore = 0;
    public int getShowCount = 0;
    public int getShowCardPlayer = 0;
    /**
     * Deal rounds completed, 0 to 25; each round gives one card to each seat, so 25 rounds use
     * deck indices 0..99 and leave 100..107 for the bottom.
     */
    public int getShowNum = 0;
    /**
     * Size of the strongest bid so far; a new bid must hold strictly more rank cards of one suit,
     * except the value-15 case for seat 0, which also accepts an equal count.
     */
    public int getShowCardCount = 0;
    /**
     * Tick counter; cards are dealt only on even values, so one round happens every two calls.
     */
    public int getCounterNow = 0;
    public int getColorSelecter = 4;//玩家可亮的花色
    /**
     * Trump value held before seat 0's tentative declaration, put back after the last round.
     */
    public int getTempColor = 0;
    /**
     * Per seat: columns 0..3 count rank cards by suit, column 4 counts value-15 cards and column 5
     * counts value-16 cards.
     */
    public int getSaveLevelCard[][] = new int[4][6];
    public boolean getCanShowColor[] = new boolean[5]; //玩家某花色是否可亮

    /**
     * initStart runs last because it clears downCard and ai's lists, so both must already exist.
     */
    public TractorControl(GamePlayer players[], GamePoker poker) {
        this.players = players;
        this.poker = poker;
        downCard = new Vector();
        ai = new GameAI(players);
        initStart();
    }

    /**
     * 游戏逻辑(步)
     */
    public void playGameLogic() {
        // Each call handles exactly one state; InitGame only shuffles and hands over to ShowCard.
        if (ai.gameState == GameAI.InitGame) //游戏初始化
        {
            poker.Shuffle();
            ai.gameState = GameAI.ShowCard;//准备摸牌
        } else if (ai.gameState == GameAI.ShowCard) //摸牌中......
        {
            //指定亮主方式
            if (getShowNum < 25) {
                // Odd ticks deal nothing, which spaces the rounds out.
                if (getCounterNow % 2 == 0)//根据号数从牌组移动卡牌
                {
                    for (int p = 0; p < 4; p++) {
                        // Round n, seat p takes deck index n*4+p; for example round 3, seat 2
                        // takes index 14. The hand gets a clone, not the deck card.
                        GameCard temp = (GameCard) poker.poker.elementAt(getShowNum * 4 + p);
                        players[p].handCard.addElement(temp.clone());
                        if (temp.value == ai.setRank) {
                            getSaveLevelCard[p][temp.color]++; //保存单张级牌花色
                        } else if (temp.value == 15) {
                            getSaveLevelCard[p][4]++;          //保存小王数量
                        } else if (temp.value == 16) {
                            getSaveLevelCard[p][5]++;          //保存大王数量
                        }

                        //电脑主叫 ==> 最强单牌
                        //主叫方式：1.手上有 level*级牌 ==> 花色相同
                        if (p != 0)//非主
                        {
                            // Computer bids are tried only when the card just dealt is a rank
                            // card. The first suit whose count beats the current best takes the
                            // bid, and break stops the scan. Example: best is 1 and seat 3 now
                            // holds two rank cards of suit 1, so getShowCardCount becomes 2,
                            // setColor becomes 1 and CardPlay[3] gets two clones.
                            for (int a = 0; a < 4; a++) {
                                if (p != 0 && temp.value == ai.setRank) {
                                    if (getSaveLevelCard[p][a] > getShowCardCount) {
                                        getShowCardCount = getSaveLevelCard[p][a];
                                        ai.setColor = a; //设置主牌花色

                                        ai.gameState = GameAI.ShowCard;
                                        // Every seat's shown cards are cleared, so the table shows
                                        // only the newest bid.
                                        for (int b = 0; b < 4; b++)
                                            ai.CardPlay[b].removeAllElements();

                                        for (int b = 0; b < getShowCardCount; b++)
                                            ai.CardPlay[p].addElement(temp.clone());

                                        //第一次游戏
                                        if (firstgame) ai.suzerain = p;
                                        break;
                                    }
                                }
                            }
                        } else//玩家主
                        {
                            // Seat 0 never bids automatically. A qualifying suit, or exactly two
                            // value-15 cards while trump is not already 4, sets setColor
                            // tentatively, saves the previous value and switches to PlayerShowCard
                            // to wait for confirmation. Column 5 is never checked here.
                            boolean tempcanshow = false;
                            for (int k = 0; k < 6; k++) {
                                if (k < 4) {
                                    if (getSaveLevelCard[p][k] > getShowCardCount) {
                                        StarColorStr = "确认花色";
                                        getColorSelecter = k;
                                        getCanShowColor[k] = true; //可点亮不需要select
                                        getTempColor = ai.setColor;
                                        ai.setColor = k; //设置主牌花色
                                        tempcanshow = true;                       //改变玩家点亮状态
                                    }
                                } else if (k == 4) {
                                    if (getSaveLevelCard[p][k] >= getShowCardCount && getSaveLevelCard[p][k] == 2 && ai.setColor != 4) {
                                        StarColorStr = "确认花色";
                                        getColorSelecter = 4;
                                        getCanShowColor[4] = true;                //可点亮不需要select
                                        getTempColor = ai.setColor;
                                        ai.setColor = 4; //设置主牌花色
                                        tempcanshow = true;                        //改变玩家点亮状态
                                    }
                                }
                            }
                            if (tempcanshow) {
                                ai.gameState = GameAI.PlayerShowCard;
                                // On the final round the tentative trump is undone and the saved
                                // value comes back.
                                if (getShowNum == 24) ai.setColor = getTempColor; //获得最后一次卡牌花色状态
                            }
                        }
                    }
                    // Seat 0 is re-marked every round so its sorted display follows the current
                    // trump.
                    setMainColor(0);           //给卡牌标色
                    sort(players[0].handCard);  //有序排列
                    getShowNum++;
                }
            }
            getCounterNow++; //洗牌操作延时
            // 结束
            if (getShowNum == 25) {
                //清空牌表

                for (int p = 0; p < 4; p++) ai.CardPlay[p].removeAllElements();

                // The bottom cards go to the declarer before marking, so they are classified with
                // the rest of the hand.
                getCard();  //摸底牌
                for (int p = 0; p < 4; p++) {
                    // The order matters: setMainColor sets the main and score fields that sort
                    // reads, and assortCard then moves the sorted hand into saveCard.
                    setMainColor(p);                 //给主牌标色
                    sort(players[p].handCard);      //有序排列手牌
                    System.out.println("rrrrrrrrr" + p);
                    System.out.println("ppppppppppp" + p);
                    assortCard(players[p]);         //对牌分类保存
                }
                //不是玩家主
                if (ai.suzerain != 0) {
                    // A computer declarer is sent to ComCoverCard, whose next tick calls
                    // putDownCard.
                    ai.gameState = GameAI.ComCoverCard; //准备扣牌
                } else if (ai.suzerain == 0) {
                    ai.gameState = GameAI.PlayerCoverCard; //持续等待中
                }
            }
        } else if (ai.gameState == GameAI.ComCoverCard) //扣底牌
        {
            // Stays in this state until putDownCard finds exactly eight cards selected.
            putDownCard();

        } else if (ai.gameState == GameAI.ComPlayCard) //打牌中......
        {
            // Seat 0's turn hands control to input handling in PlayerPlayCard.
            if (ai.nowPlayer == 0) {
                ai.gameState = GameAI.PlayerPlayCard; //等待自己出牌操作
            } else {
                ai.ComPlay();  //电脑出牌

            }
            // Four plays close the trick.
            if (ai.nowPlayerCount == 4) {
                ai.gameState = GameAI.CountScore;
            }
        } else if (ai.gameState == GameAI.CountScore) {
            //本轮结束
            ai.check_singleCount = 0;
            // Per-trick shape counters are cleared so the next lead is checked from scratch.
            ai.check_doubleCount = 0;
            ai.alldoubleCount = 0;
            for (int i = 0; i < 11; i++) {
                ai.check_tractor[i] = 0;
            }
            // The trick's nowAllScore goes to whichever pair contains nowPowerPlayer.
            if (ai.nowPowerPlayer == 0 || ai.nowPowerPlayer == 2) nowUpDownScore += ai.nowAllScore;

            else if (ai.nowPowerPlayer == 1 || ai.nowPowerPlayer == 3) nowLeftRightScore += ai.nowAllScore;
            ai.nowPlayerCount = 0;
            // nowPowerPlayer leads the next trick.
            ai.nowPlayer = ai.nowPowerPlayer;
            ai.nowAllScore = 0;
            ai.gameState = GameAI.PauseTime; //下一轮开始
        }
    }

    //    抠底后加上底牌分数
    public void totle() {
        // Adds the multiplied bottom points to the pair holding nowPowerPlayer.
        int addscore = getDownScore();
        if (ai.nowPowerPlayer == 0 || ai.nowPowerPlayer == 2)
        {
            nowUpDownScore += addscore;
        } else if (ai.nowPowerPlayer == 1 || ai.nowPowerPlayer == 3) nowLeftRightScore += addscore;
    }

    //====抠底后统算底牌分数
    public int getDownScore() {

        // Card points of downCard scaled by the last trick's type: single ×2, pair ×4, tractor ×2
        // then doubled nowTractorLong more times. Example: 25 points with a tractor of length 2
        // gives 50, 100, then 200. Any other type gives 0.
        int downcardscore = ai.getCardScore(downCard);
        int addscore = 0;
        if (ai.nowCardType == GameAI.singleCard) //单牌时，抠底翻倍
        {
            addscore = downcardscore * 2;
        } else if (ai.nowCardType == GameAI.doubleCard) //对子时，抠底翻四倍
        {
            addscore = downcardscore * 2 * 2;
        } else if (ai.nowCardType == GameAI.tractor) //拖拉机抠底，翻N方倍
        {
            addscore = downcardscore * 2;
            for (int i = 0; i < ai.nowTractorLong; i++)
                addscore = addscore * 2;
            return addscore;
        }
        return addscore;
    }

    /**
     * Static, so these flags and ScoreType/Sscore are shared across instances; checkLevelup sets
     * them.
     */
    public static boolean isPlayLevelup = false, isComLevelup = false;
    public static int ScoreType = 0, Sscore = 0;

    public void checkLevelup() {
        int tempscore = 0;
        int temptype = 0;
        // With seat 1 or 3 declaring, the 0/2 total is scored (type 0); with seat 0 or 2
        // declaring, the 1/3 total is scored (type 1).
        if (ai.suzerain != 0 && ai.suzerain != 2) {
            tempscore = nowUpDownScore;

            Sscore = tempscore;

            temptype = 0;
            ScoreType = 0;
        } else if (ai.suzerain != 1 && ai.suzerain != 3) {
            tempscore = nowLeftRightScore;

            Sscore = tempscore;

            temptype = 1;
            ScoreType = 1;

        }
        // A score of 0 gives +3 ranks, 1..39 gives +2 and 40..79 gives +1 to comRank for type 0 or
        // playerRank for type 1, and the declarer moves two seats. 80..119 moves the declarer one
        // seat with no rank change. At 120 and above, (score-80)/40 ranks go to the other rank
        // field; for example 200 gives 3.
        if (tempscore == 0) {
            if (temptype == 0) {
                ai.comRank += 3;
                isComLevelup = true;

            } else if (temptype == 1) {
                ai.playerRank += 3;
                isPlayLevelup = true;

            }
            ai.suzerain = (ai.suzerain + 2) % 4;
        } else if (tempscore > 0 && tempscore < 40) {
            if (temptype == 0) {
                ai.comRank += 2;
                isComLevelup = true;

            } else if (temptype == 1) {
                ai.playerRank += 2;
                isPlayLevelup = true;

            }
            ai.suzerain = (ai.suzerain + 2) % 4;
        } else if (tempscore >= 40 && tempscore < 80) {
            if (temptype == 0) {
                ai.comRank += 1;
                isComLevelup = true;

            } else if (temptype == 1) {
                ai.playerRank += 1;
                isPlayLevelup = true;

            }
            ai.suzerain = (ai.suzerain + 2) % 4;
        } else if (tempscore >= 80 && tempscore < 120) {
            ai.suzerain = (ai.suzerain + 1) % 4;
        } else if (tempscore >= 120) {
            int level = (tempscore - 80) / 40;
            if (temptype == 0) {
                ai.playerRank += level;
                isPlayLevelup = true;

            } else if (temptype == 1) {
                ai.comRank += level;
                isComLevelup = true;

            }
            ai.suzerain = (ai.suzerain + 1) % 4;
        }
        // Ranks past the ace (14) wrap back, e.g. 15 becomes 2.
        if (ai.comRank > 14)
            ai.comRank = (ai.comRank - 13);
        if (ai.playerRank > 14)
            ai.playerRank = (ai.playerRank - 13);
    }

    /**
     * 从牌组中取出底牌 *
     */
    public void getCard() {
        // Deck positions 100..107, the eight cards left after 25 rounds, are cloned into the
        // declarer's hand.
        for (int i = 100; i < 108; i++) {
            GameCard temp = (GameCard) poker.poker.elementAt(i);
            players[ai.suzerain].handCard.addElement(temp.clone());
        }
    }

    /**
     * 给卡牌标色（主/副）*
     */
    public void setMainColor(int playernum) {
        // Sets the score fields. A trump-suit rank card gets value+60, another rank card value+40,
        // other trump-suit cards value+20, off-suit cards their value, value 15 gets 80 and value
        // 16 gets 100. Example with rank 5: a trump 5 scores 65, an off-suit 5 scores 45, and a
        // trump card of value 14 scores 34. While setColor is 4, only rank cards and the color-4
        // cards are marked main.
        int CardNum = players[playernum].handCard.size(); //从每个人的手牌总数开始采集信息

        for (int i = 0; i < CardNum; i++) {
            GameCard temp = (GameCard) players[playernum].handCard.elementAt(i);

            if (temp.color == ai.setColor && temp.color != 4) //设置牌花色为主花色 && 不是王===》主牌
            {
                temp.main = 1;
                if (temp.value == ai.setRank) //主牌为级牌 ===> 相对花色权值最高
                {
                    temp.score = temp.value + 60;
                } else {
                    temp.score = temp.value + 20; //主牌非级牌 ===> 最小
                }
            } else if (temp.color != ai.setColor && temp.color != 4) //其他花色
            {
                if (temp.value == ai.setRank) //级牌整理权值
                {
                    temp.main = 1;
                    temp.score = temp.value + 40;
                } else {
                    temp.main = 0;     //注意不是主牌的值!
                    temp.score = temp.value;
                }
            } else if (temp.color == 4)//设置牌为王====> 指定特权值
            {
                temp.main = 1;
                if (temp.value == 15) {
                    temp.score = 80;
                } else if (temp.value == 16) {
                    temp.score = 100;
                }

            }
        }
    }

    /**
     * Appends saveCard lists 0..4 to handCard in list order. The same card objects are added and
     * saveCard is left as it is.
     */
    public void putSavedCardsBack(int playernum) //把分类保存的牌放回手牌
    {
        for (int i = 0; i < 5; i++) {
            int c = players[playernum].saveCard[i].size();
            for (int j = 0; j < c; j++) {
                GameCard temp = (GameCard) players[playernum].saveCard[i].elementAt(j);
                players[playernum].handCard.addElement(temp);
            }
        }
    }

    /**
     * 整理手牌（标准）*
     */
    public void sort(Vector card) {
        Object temp = null;

        int CardNum = card.size();


        // Bubble sort by adjacent swaps. Off-suit cards come before trump; off-suit cards sort by
        // color then score, and trump cards by score then color. Example: adjacent trump cards
        // scoring 65 then 45 swap so 45 comes first.
        for (int j = CardNum - 1; j > 0; j--)
            for (int i = 0; i < j; i++) {
                GameCard tempcard1 = (GameCard) card.elementAt(i);  //前一张 GameCard
                GameCard tempcard2 = (GameCard) card.elementAt(i + 1);//后一张 GameCard
                if (tempcard1.main > tempcard2.main)  //先判断main:1-主牌 0-副牌
                {
                    changeLg(temp, card, i);
                } else if (tempcard1.main == tempcard2.main) //如果一致，则再比较花色和权值
                {
                    if (tempcard1.main == 0) {
                        if (tempcard1.color > tempcard2.color) { //若都不是主，先判断花色,并排列
                            changeLg(temp, card, i);
                        } else if (tempcard1.color == tempcard2.color &&
                                tempcard1.score > tempcard2.score) {

                            changeLg(temp, card, i);    //同花色按权值排列
                        }
                    } else if (tempcard1.main == 1)  //若都是主，先比权值再比花色
                    {
                        if (tempcard1.score > tempcard2.score)    //权值大排在后面
                        {
                            changeLg(temp, card, i);
                        } else if (tempcard1.score == tempcard2.score)//权值相同则按花色排列
                        {
                            if (tempcard1.color > tempcard2.color) {
                                changeLg(temp, card, i);
                            }
                        }
                    }
                }
            }
    }

    /**
     * 调换两卡牌位置 *
     */
    public void changeLg(Object temp, Vector card, int i) {
        // Removing index i and reinserting it at i+1 swaps it with its neighbour and keeps the
        // size; i+1 must be a valid index. The temp argument is only used as a local.
        temp = card.elementAt(i);
        card.removeElementAt(i);
        card.insertElementAt(temp, i + 1);
    }

    /**
     * 对牌进行分类，便于以后分析 *
     */
    public void assortCard(GamePlayer player) {
        int CardNum = player.handCard.size();
        // initCounter runs before the tally so counts from an earlier hand don't carry over.
        player.initCounter();
        for (int i = 0; i < CardNum; i++) {
            GameCard temp = (GameCard) player.handCard.elementAt(i);
            if (temp.color != 4 && temp.value != ai.setRank) //非主牌
            {
                player.saveCard[temp.color].addElement(temp); //在保存卡牌序列中供花色[i]增加当前牌
                // Values 2..14 map to columns 0..12.
                player.cardCounter[temp.color][temp.value - 2]++;
            } else if (temp.color == 4)//王加入到主牌中
            {
                // Value-15 and value-16 cards join the trump list and are counted in columns 18
                // and 19. Rank cards use column 13+color when off-suit and 17 when in the trump
                // suit; for example, a color-2 rank card with trump 0 adds to cardCounter[0][15].
                player.saveCard[ai.setColor].addElement(temp);
                if (temp.value == 15) //小王
                {
                    player.cardCounter[ai.setColor][18]++;
                } else if (temp.value == 16) //大王
                {
                    player.cardCounter[ai.setColor][19]++;
                }
            } else if (temp.value == ai.setRank) //级牌
            {
                player.saveCard[ai.setColor].addElement(temp);
                if (temp.color != ai.setColor) //配合color得到主牌信息
                {
                    player.cardCounter[ai.setColor][13 + temp.color]++;
                } else {
                    player.cardCounter[ai.setColor][17]++;
                }
            }
        }
        // From here on the cards live only in saveCard.
        player.handCard.removeAllElements();
    }

    public void putDownCard() //底牌
    {
        //如果是电脑
        if (players[ai.suzerain].isAI) {
            // The computer first marks its choice through comPutCard; both paths then collect
            // whatever is selected.
            ai.comPutCard();
            getSelectDownCard();
        }
        //如果是玩家
        else if (!players[ai.suzerain].isAI) {
            getSelectDownCard();
        }
    }

    /**
     * 收集选择出来的卡牌
     */
    public void getSelectDownCard() {
        Vector handcard[] = players[ai.suzerain].saveCard;
        // Nothing is buried unless exactly eight cards are selected across all five lists.
        if (checkCardCount(handcard) != 8) return;

        for (int cNum = 0; cNum < 5; cNum++) {
            int sizeSave = handcard[cNum].size();
            // The walk goes backward so removing index i doesn't shift cards not yet visited.
            for (int i = sizeSave - 1; i >= 0; i--) {
                GameCard temp = (GameCard) handcard[cNum].elementAt(i);
                if (temp.isSelected) {
                    ai.delScore(temp, cNum, ai.suzerain); //为选中的卡牌扣分
                    downCard.addElement(temp); //把牌存进底牌
                    handcard[cNum].removeElementAt(i); //把牌从玩家手牌里删除
                    // These writes repeat for every buried card with the same values: the declarer
                    // leads, and play begins.
                    ai.nowPlayer = ai.suzerain;
                    ai.gameState = GameAI.ComPlayCard;

                    //第一局扣底完成
                    if (firstgame) firstgame = false;
                }
            }
        }
    }

    /**
     * 清点所选卡牌的数目 *
     */
    public int checkCardCount(Vector handcard[]) {
        int selectedcount = 0;
        for (int cNum = 0; cNum < 5; cNum++) {
            int sizeSave = handcard[cNum].size();
            for (int i = 0; i < sizeSave; i++) {
                GameCard temp = (GameCard) handcard[cNum].elementAt(i);
                if (temp.isSelected) selectedcount++;
            }
        }
        return selectedcount;
    }

    /**
     * 选中手牌 *
     */
    public void SelectedCard(int findnum, boolean change) {
        // Flat index over seat 0's lists: the k=0 pass visits non-trump lists 0..4, then the k=1
        // pass visits the trump list. Example: trump 1 and list sizes 3,4,2,0,1 give indices 0-2
        // in list 0, 3-4 in list 2, 5 in list 4 and 6-9 in list 1. An out-of-range findnum changes
        // nothing.
        int counter = 0;
        for (int k = 0; k < 2; k++)
            for (int j = 0; j < 5; j++) {
                Vector handcard = players[0].saveCard[j];
                if ((j != ai.setColor && k == 0) ||
                        (j == ai.setColor && k == 1)) {
                    for (int i = 0; i < handcard.size(); i++) {
                        if (findnum == counter) {
                            GameCard temp = (GameCard) handcard.elementAt(i);
                            temp.isSelected = change;
                        }
                        counter++;
                    }
                }
            }
    }

    /**
     * 查找手牌：按 SelectedCard 的顺序取第 findnum 张，超出则返回 null
     */
    public GameCard FindCard(int findnum) {
        int counter = 0;
        for (int k = 0; k < 2; k++)
            for (int j = 0; j < 5; j++) {
                Vector handcard = players[0].saveCard[j];
                if ((j != ai.setColor && k == 0) ||
                        (j == ai.setColor && k == 1)) {
                    for (int i = 0; i < handcard.size(); i++) {
                        if (findnum == counter) {
                            return (GameCard) handcard.elementAt(i);
                        }
                        counter++;
                    }
                }
            }
        return null;
    }

    /**
     * 游戏开始时变量初始化 *
     */
    public void initStart() {
        // Value 4 means no trump suit is declared yet, which matches the joker index used
        // elsewhere.
        ai.setColor = 4;
        //玩家亮主
        getShowCount = 0;
        getShowNum = 0;
        getColorSelecter = 4;
        getShowCardCount = 0;
        //游戏结束
        nowUpDownScore = 0;
        nowLeftRightScore = 0;
        //发牌到底牌
        downCard.removeAllElements();
        ai.nowCardType = 0;         //卡牌类型
        ai.nowCardNum = 0;          //卡牌张数
        ai.nowCardColor = 0;        //花色
        ai.nowTractorLong = 0;      //拖拉机长度 e.g:3+3+3---》3
        ai.nowPlayer = 0;           //当前玩家编号
        ai.nowPlayerCount = 0;      //出牌轮数
        ai.nowPower = 0;
        ai.nowPowerPlayer = 0;
        ai.nowAllScore = 0;         //当前总分
        ai.check_singleCount = 0;          //清空牌型检测条件：单张个数
        ai.check_doubleCount = 0;  //双张
        ai.alldoubleCount = 0;
        //游戏开始
        for (int i = 0; i < 5; i++) getCanShowColor[i] = false;
        for (int i = 0; i < 11; i++) ai.check_tractor[i] = 0;
        //清空出牌表
        for (int i = 0; i < 4; i++) ai.CardPlay[i].removeAllElements();
        //初始保存牌等级表
        for (int i = 0; i < 4; i++) //4个玩家
            for (int j = 0; j < 6; j++) //6种保存的情况
                getSaveLevelCard[i][j] = 0;
    }

    /**
     * 换牌*
     */
    public void huanpai() {

    }

    /**
     * Volatile, so a write from one thread is seen by the others.
     */
    public volatile Thread mainThread = null; // 运行中...
}
