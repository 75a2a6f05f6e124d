import java.util.Vector;

public class GameAI {
    /**
     * Play shapes kept in nowCardType. checkPlayType produces singleCard through throwCard, where
     * a throw is several singles, pairs or tractors led at once from one suit group.
     */
    public static final int singleCard=0;
    public static final int doubleCard=1;
    public static final int tractor=2;
    public static final int throwCard=3;
    public static final int blockCard=4;
    /**
     * Values for gameState.
     */
    public static final int InitGame=0;
    public static final int ShowCard=1;
    /**
     * The numbers are unique but not in declaration order: PlayerShowCard is 10, SendCard is 9,
     * and Pop through GameOverResult continue from 11 to 16, so any ordering test must use the
     * numbers themselves.
     */
    public static final int PlayerShowCard=10;
    public static final int SendCard=9;
    public static final int ComCoverCard=2;
    public static final int PlayerCoverCard=3;
    public static final int ComPlayCard=4;
    public static final int PlayerPlayCard=5;
    public static final int PauseTime=6;
    public static final int CountScore=7;
    public static final int GameOver=8;
    public static final int Pop=11;
    public static final int Result=12;
    public static final int ToolBuy=13;
    public static final int TipInfo=14;
    public static final int UseTools=15;
    public static final int GameOverResult=16;
    public static final int IMAGE_BRIDGE=0;
    public static final int IMAGE_BRIDGE_SEL=1;
    public static final int IMAGE_COLOR=2;
    public static final int IMAGE_JOHN=3;
    public static final int IMAGE_LEFT=4;
    public static final int IMAGE_LV=5;
    public static final int IMAGE_NUM=6;
    public static final int IMAGE_RIGHT=7;
    public static final int IMAGE_WIN=8;
    public static final int CARD_W=9;
    public static final int CARD_H=18;
    public static final int COLOR_W=14;
    public static final int COLOR_H=14;
    public static final int LEVEL_W=14;
    public static final int LEVEL_H=14;
    public static final int BRIDGE_SEL_W=9;
    public static final int JOHN_W=20;
    public static final int PLAYER_W=40;
    public static final int COM_W=55;
    public static final int COM_H=90;
    /**
     * Shape of the play that opened the current trick; every following branch of ComPlay and
     * checkPlayerPlay switches on it before choosing or judging cards.
     */
    public int nowCardType=0;
    /**
     * Cards each seat must play to the trick: 1 for a single, 2 for a pair, twice nowTractorLong
     * for a tractor, or the whole size of a throw.
     */
    public int nowCardNum=0;
    /**
     * Suit index that was led. A lead of main cards stores setColor, so saveCard[setColor] and
     * cardCounter[setColor] then stand for the led suit in every follower branch.
     */
    public int nowCardColor=0;
    /**
     * Pairs in the led tractor. For a throw built by getBigestCard it holds the first, and so
     * longest, tractor length found, or -1 when the throw has no tractor.
     */
    public int nowTractorLong=0;
    /**
     * Seat to act, 0 to 3. Playit advances it by one modulo 4, so (nowPlayer+2)%4 is the opposite
     * seat and (nowPlayer+3)%4 the seat that played just before.
     */
    public int nowPlayer=0;
    /**
     * Plays already made in the current trick; 0 means the seat to act is leading. Playit
     * increments it and ComPlay branches on the values 0 to 3.
     */
    public int nowPlayerCount=0;
    /**
     * Strength of the play currently winning the trick, normally a getScore value; a follower
     * takes over by beating it and then moving nowPowerPlayer to its own seat.
     */
    public int nowPower=0;
    /**
     * Seat currently holding the trick. Followers compare it with the opposite seat and the
     * neighbouring seats to decide whether to compete, give points or play cheaply.
     */
    public int nowPowerPlayer=0;
    /**
     * Running total of points played, increased in Playit by getCardScore of each committed play.
     */
    public int nowAllScore=0;
    public int gameState=0;
    /**
     * Reset to 0 by Playit after every play, together with nowCardPoint.
     */
    public int nowSelecterCounter=0;
    public int nowCardPoint=0;
    /**
     * Singles and pairs of the current throw outside its tractors, set by checkAllCardCount when a
     * checked lead becomes a throw or counted up by getBigestCard; followers copy this structure
     * when they can.
     */
    public int check_singleCount=0;
    public int check_doubleCount=0;
    /**
     * Entry i counts the throw's tractors of i+2 pairs, so the eleven entries cover runs of 2 to
     * 12 pairs; followers walk it from the longest length down.
     */
    public int [] check_tractor=new int[11];
    /**
     * Pairs in the current throw including those inside its tractors. A follower holding fewer
     * pairs than this plays every pair it has and fills up with lone cards.
     */
    public int alldoubleCount=0;
    /**
     * Seat index read by setNextRank, comPutCard and BlockLessCard. It stays -1 until assigned,
     * and comPutCard and BlockLessCard index players with it, so it has to be set before either
     * runs.
     */
    public int suzerain=-1;
    /**
     * Rank kept for seats 0 and 2; comRank below is the rank for seats 1 and 3, and setNextRank
     * copies one of them into setRank.
     */
    public int playerRank=2;
    public int comRank=2;
    /**
     * Card value taken out of the plain slots 0-12 and counted in slots 13-17 by getPlayCounter;
     * the tractor finders step over its empty plain slot.
     */
    public int setRank=2;
    /**
     * Suit index whose tally holds all main cards. It starts at 4, the suit index that
     * getPlayCounter sends to the joker slots 18 and 19.
     */
    public int setColor=4;
    public GamePlayer players[];
    /**
     * Cards each seat put into the current trick, indexed by seat; Playit replaces the seat's
     * entry with a new vector of its selection.
     */
    public Vector[] CardPlay=new Vector[4];
    /**
     * Expects four players in seat order, indexed by their num; every loop over seats and every
     * modulo in the class assumes exactly four.
     */
    public GameAI(GamePlayer[] players){
        this.players=players;
        for(int i=0;i<4;i++){
            CardPlay[i]=new Vector();
        }
    }
    /**
     * Copies the rank of the side holding suzerain into setRank: seats 0 and 2 use playerRank,
     * seats 1 and 3 use comRank. With suzerain still -1, setRank is left unchanged.
     */
    public void setNextRank()
    {
        if(suzerain==0||suzerain==2)
        setRank=playerRank;
        else if(suzerain==1||suzerain==3)
        setRank=comRank;
    }
    /**
     * Marks up to eight cards in seat suzerain's hand, shortest suits first. Pass j=0 works
     * through plain suits other than suit 4 and the trump, pass j=1 through the trump suit, and
     * pass j=2 marks every card of any suit but 4 in the same order. Within the first two passes,
     * four sub-passes take the least useful cards first. The method returns as soon as the eighth
     * card is marked.
     */
    public void comPutCard()
    {
        Vector [] handcard=players[suzerain].saveCard;
        // Each entry pairs a suit's card count with the suit index, so the suits can be ordered by
        // length without losing track of which is which.
        Vector saveless=new Vector();
        for(int i=0;i<5;i++)
        {
            int [] cardless=new int[2];
            cardless[0]=handcard[i].size();
            cardless[1]=i;
            saveless.addElement(cardless);
        }
        // Bubble sort by card count, ascending. Only a strictly larger count moves up, so suits of
        // equal length keep their index order. Example: counts {3,0,5,2,1} for suits 0-4 end in
        // the order suits 1, 4, 3, 0, 2.
        for(int i=4;i>0;i--)
        {
            int [] tempcard1;int [] tempcard2;int []templess=null;
            for(int j=0;j<i;j++)
            {
                tempcard1=(int[])saveless.elementAt(j);
                tempcard2=(int[])saveless.elementAt(j+1);
                if(tempcard1[0]>tempcard2[0]){
                        templess=(int[])saveless.elementAt(j);
                        saveless.removeElementAt(j);
                        saveless.insertElementAt(templess, j+1);
                }
            }
        }
        // Counts marked cards across all passes; the checks inside the loops end the method
        // exactly when this reaches eight.
        int selectedcount=0;
        for(int j=0;j<3;j++)
        {
            for(int i=0;i<5;i++)
            {
                int []templess=(int[])saveless.elementAt(i);
                // Pass 0 accepts plain suits that are neither suit 4 nor the trump; pass 1 accepts
                // the trump suit only when it is not suit 4; pass 2 is the else branch below.
                if(((templess[1]!=4&&templess[1]!=setColor)&&j==0)||((templess[1]!=4&&templess[1]==setColor)&&j==1))
                {
                    Vector tempcards=handcard[templess[1]];
                    int tempsize=tempcards.size();
                    // Sub-passes over one suit's cards, each reading that suit's tally at slot
                    // value-2. m=0 takes lone cards below 13 other than 5 and 10, m=1 takes lone
                    // 5s, m=2 takes pairs below 13 other than 10 that do not run into a higher
                    // pair, and m=3 takes a lone 13 or a lone 10.
                    for(int m=0;m<4;m++)
                    {
                        for(int k=0;k<tempsize;k++){
                            GameCard tempcard=(GameCard)tempcards.elementAt(k);
                            if(m==0&&tempcard.value!=5&&tempcard.value!=10&&tempcard.value<13&&players[suzerain].cardCounter[templess[1]][tempcard.value-2]==1)
                            {
                                tempcard.isSelected=true;
                                selectedcount++;
                            }
                            else if(m==1&&tempcard.value==5&&players[suzerain].cardCounter[templess[1]][tempcard.value-2]==1)
                            {
                                tempcard.isSelected=true;
                                selectedcount++;
                            }
                            else if(m==2&&tempcard.value!=10&&tempcard.value<13)
                            {
                                // Slot value-1 holds the next higher value. A pair with no pair
                                // directly above it is marked one card at a time, so both cards
                                // are marked as the loop reaches each of them.
                                if(players[suzerain].cardCounter[templess[1]][tempcard.value-1]!=2&&players[suzerain].cardCounter[templess[1]][tempcard.value-2]==2)
                                {
                                    tempcard.isSelected=true;
                                    selectedcount++;
                                }
                                else if(players[suzerain].cardCounter[templess[1]][tempcard.value-1]==2&&players[suzerain].cardCounter[templess[1]][tempcard.value-2]==2)
                                {
                                    // The next higher value is also paired, so this pair belongs
                                    // to a run and the following card is skipped instead of
                                    // marked. The branch below handles a run across the rank gap:
                                    // when the next value is setRank and the value above it is
                                    // paired, two cards are skipped.
                                    k++;
                                }
                                else if(players[suzerain].cardCounter[templess[1]][tempcard.value]==2&&players[suzerain].cardCounter[templess[1]][tempcard.value-2]==2&&tempcard.value+1==setRank)
                                    k+=2;
                            }
                            else if(m==3&&players[suzerain].cardCounter[templess[1]][tempcard.value-2]==1)
                            {
                                // A lone 13 is marked only while the suit holds no pair at slot 12
                                // (value 14); lone 10s are marked unconditionally in this last
                                // sub-pass.
                                if(tempcard.value==13&&players[suzerain].cardCounter[templess[1]][12]!=2)
                                {
                                    tempcard.isSelected=true;
                                    selectedcount++;
                                }
                                else if(tempcard.value==10)
                                {
                                    tempcard.isSelected=true;
                                    selectedcount++;
                                }
                            }
                            // Checked after each card, so the method stops at exactly eight marks
                            // even in the middle of a suit.
                            if(selectedcount==8)
                            return;
                        }
                    }
                }
                else if(j==2&&templess[1]!=4)
                {
                    // Last resort: marks every card of each suit other than 4, in the sorted
                    // order, until eight are counted.
                    Vector tempcards=handcard[templess[1]];
                    int tempsize=tempcards.size();
                    for(int k=0;k<tempsize;k++){
                        GameCard tempcard=(GameCard)tempcards.elementAt(k);
                        tempcard.isSelected=true;
                        selectedcount++;
                        if(selectedcount==8)
                        return;
                    }
                }
            }
        }
    }
    /**
     * Clears isSelected on every card in all five suit vectors of the player; used to drop a
     * partly built choice and, in checkPlayerPlay, after every check.
     */
    public void cleanSelect(GamePlayer player){
        for(int i=0;i<5;i++){
            int tempSize=player.saveCard[i].size();
            for(int j=0;j<tempSize;j++){
                GameCard tempCard=(GameCard)player.saveCard[i].elementAt(j);
                tempCard.isSelected=false;
            }
        }
    }
    // Slots 0-12: plain ranks, 13-16: rank cards of the other suits, 17: trump rank card, 18-19: jokers
    public int [] getPlayCounter(Vector savePlayCard){
        int []Counter=new int[20];
        int CardNum=savePlayCard.size();
        for(int i=0;i<CardNum;i++){
            GameCard temp=(GameCard)savePlayCard.elementAt(i);
            // A plain card goes to slot value-2 only when its value is not setRank, so slot
            // setRank-2 always stays zero and the tractor finders step over it. Example: with
            // setRank 5, a 6 lands in slot 4 while slot 3 stays 0.
            if(temp.color!=4&&temp.value!=setRank)
                Counter[temp.value-2]++;
            else if(temp.color==4){
                if(temp.value==15)
                Counter[18]++;
                else if(temp.value==16)
                Counter[19]++;
            }
            else if(temp.value==setRank)
            {
                // A rank card of another suit goes to 13 plus its suit index, so slots 13-16
                // differ only by suit; the trump suit's rank card goes to 17. Example: with
                // setColor 1, a rank card of suit 2 lands in slot 15 and one of suit 1 in slot 17.
                if(temp.color!=setColor)
                Counter[13+temp.color]++;
                else
                Counter[17]++;
            }
        }
        return Counter;
    }
    /**
     * Number of slots holding exactly two cards, that is, the pairs in a 20-slot tally; slots with
     * one card add nothing.
     */
    public int checkDoubleCount(int [] CardCounter)
    {
        int count=0;
            for(int i=0;i<20;i++){
                if(CardCounter[i]==2)
                count++;
            }
        return count;
    }
    /**
     * Removes one card from the first slot at or above startlistnum that holds exactly one; slots
     * holding pairs are passed over, and with no match the tally is unchanged.
     */
    public void deleteSingleCounter(int [] CardCounter,int startlistnum)
    {
        for(int i=startlistnum;i<20;i++)
        {
            if(CardCounter[i]==1){
                CardCounter[i]--;
                return;
            }
        }
    }
    /**
     * Removes the first pair found at or above startlistnum; with none the tally is unchanged.
     */
    public void deleteDoubleCounter(int [] CardCounter,int startlistnum)
    {
        for(int i=startlistnum;i<20;i++)
        {
            if(CardCounter[i]==2){
                CardCounter[i]-=2;
                return;
            }
        }
    }
    /**
     * Removes tlong pairs from startlistnum upward. Slots without a pair are passed over rather
     * than ending the scan, so callers pass the bottom slot of a run found by a tractor finder.
     * Slots 13-16 act as one step: the first pair there is removed and the scan jumps to 17,
     * matching how the finders count that group once.
     */
    public void deleteTractorCounter(int [] CardCounter,int startlistnum,int tlong)
    {
        int counter=0;
        for(int i=startlistnum;i<20;i++)
        {
            if(i>=13&&i<=16){
                if(CardCounter[i]==2){
                    CardCounter[i]-=2;
                    i=16;
                    counter++;
                    if(tlong==counter)
                        return;
                }
            }
            else if(CardCounter[i]==2){
                counter++;
                CardCounter[i]-=2;
                if(tlong==counter)
                    return;
            }
        }
    }
    /**
     * Highest slot holding at least one card, or -1 for an empty tally. The result is a slot, so
     * it is compared with other slots or converted with getScore before being compared with
     * nowPower.
     */
    public int check_MorePlaySingleCard(int [] CardCounter){
        for(int i=19;i>=0;i--)
            if(CardCounter[i]>0)
                return i;
        return -1;
    }
    /**
     * Highest slot holding exactly one card, so peeling off top singles never splits a pair.
     */
    public int check_MorePlaySingleOneCard(int [] CardCounter){
        for(int i=19;i>=0;i--)
            if(CardCounter[i]==1)
                return i;
        return -1;
    }
    /**
     * Lowest slot holding exactly one card, or -1; a slot with a pair does not count as a single
     * here.
     */
    public int check_LessPlaySingleCard(int [] CardCounter){
        for(int i=0;i<20;i++)
            if(CardCounter[i]==1)
                return i;
        return -1;
    }
    /**
     * Highest slot holding a pair, or -1 when the tally has no pair.
     */
    public int check_MorePlayDoubleCard(int [] CardCounter){
        for(int i=19;i>=0;i--)
            if(CardCounter[i]==2)
                return i;
        return -1;
    }
    /**
     * Lowest slot holding a pair, or -1 when the tally has no pair.
     */
    public int check_LessPlayDoubleCard(int [] CardCounter){
        for(int i=0;i<20;i++)
            if(CardCounter[i]==2)
                return i;
        return -1;
    }
    /**
     * Finds the highest run of count consecutive pairs and returns its lowest slot, or -1; that
     * bottom slot is what setTractorSelected and deleteTractorCounter start from. The rank slot
     * nowRank-2 is stepped over, slots 13-16 count as one step between 12 and 17, and 17 to 19
     * continue a run upward. Example: nowRank 2 and pairs in slots 5, 6 and 7 with count 3: the
     * scan starts at 7, counts 7, 6 and 5, and returns 5.
     */
    public int check_MorePlayTractor(int [] CardCounter,int nowRank,int count){
        int temp=-1;
        boolean doubleforcolor=false;
        // Any pair among the other suits' rank cards lets the 13-16 group serve as one step of a
        // run.
        for(int j=13;j<=16;j++){
            if(CardCounter[j]==2)
            {
                doubleforcolor=true;
                break;
            }
        }
        for(int i=19;i>=1;i--)
        {
            int save=-1;
            if(CardCounter[i]==2)
            {
                // A run in the plain slots starts at i when slot i-1 is paired, or when i sits
                // just above the rank slot and slot i-2 is paired. Example: nowRank 5 with pairs
                // in slots 4 and 2: at i=4 slot 3 is the empty rank slot, so save becomes 4 and
                // the walk counts 4, steps over 3, and counts 2.
                if(i<=12){
                    if(CardCounter[i-1]==2)
                        save=i;
                    else if(i==nowRank-2+1&&i!=1&&CardCounter[i-2]==2)
                        save=i;
                }
                else{
                    // Slots 19 and 18 start a run only when the slot just below is paired, so a
                    // run of jokers continues down through the trump rank card at 17.
                    if(i==18||i==19)
                    {
                        if(CardCounter[i-1]==2)
                            save=i;
                    }
                    else if(i==17)
                    {
                        // Slot 17 continues downward only into the 13-16 group, so it needs a pair
                        // there.
                        if(doubleforcolor)
                            save=i;
                    }
                    else if(i>=13&&i<=16){
                        // A pair in 13-16 starts a run only when slot 12 is also paired; the walk
                        // then begins at 16 so the whole group is counted once.
                        if(CardCounter[12]==2)
                        save=16;
                    }
                }
                int counter=0;
                if(save!=-1)
                {
                    // Walks down from save: each paired slot adds one, the rank slot is skipped,
                    // and the first other gap ends this attempt, after which the outer loop tries
                    // lower starting slots.
                    for(int j=save;j>=0;j--)
                    {
                        // Reaching 16 counts the 13-16 group as one pair and jumps to 13, so the
                        // loop's decrement continues at 12; with no pair in the group the run ends
                        // here.
                        if(j==16)
                        {
                            if(!doubleforcolor)
                                break;
                            counter++;
                            j=13;
                            if(counter!=0&&counter==count)
                            {
                                temp=j;
                                return temp;
                            }
                        }
                        else if(j!=16&&CardCounter[j]==2&&j!=nowRank-2)
                        {
                            counter++;
                            if(counter!=0&&counter==count)
                            {
                                temp=j;
                                return temp;
                            }
                        }
                        else if(j==nowRank-2)
                            continue;
                        else
                            break;
                    }
                }
            }
        }
        return temp;
    }
    /**
     * Upward mirror of check_MorePlayTractor: finds the lowest run of count consecutive pairs and
     * returns its bottom slot, save, or -1, under the same rules for the rank slot and the 13-16
     * group. Example: nowRank 2 with pairs in slots 5, 6 and 7 and count 2: the scan reaches 5
     * first, counts 5 and 6, and returns 5.
     */
    public int check_LessPlayTractor(int [] CardCounter,int nowRank,int count){
        int temp=-1;
        boolean doubleforcolor=false;
        for(int j=13;j<=16;j++){
            if(CardCounter[j]==2)
            {
                doubleforcolor=true;
                break;
            }
        }
        for(int i=0;i<19;i++)
        {
            int save=-1;
            if(CardCounter[i]==2)
            {
                // A run in the plain slots starts at i when slot i+1 is paired, or when i sits
                // just below the rank slot and slot i+2 is paired.
                if(i<12){
                    if(CardCounter[i+1]==2)
                        save=i;
                    else if(i==nowRank-2-1&&CardCounter[i+2]==2)
                        save=i;
                }
                else{
                    // Slots 17 and 18 start a run only when the slot just above is paired.
                    if(i>=17)
                    {
                        if(CardCounter[i+1]==2)
                            save=i;
                    }
                    else if(i>=13&&i<=16){
                        // A pair in 13-16 begins a run only with a pair in 17; save moves to 13 so
                        // the walk counts the group once and then continues at 17.
                        if(CardCounter[17]==2)
                        save=13;
                    }
                    else if(i==12)
                    {
                        // Slot 12 starts a run only when the 13-16 group holds a pair to continue
                        // it.
                        if(doubleforcolor)
                            save=i;
                    }
                }
                int counter=0;
                if(save!=-1)
                {
                    for(int j=save;j<=19;j++)
                    {
                        // Reaching 13 counts the 13-16 group once and jumps to 16, so the
                        // increment continues at 17; without a pair in the group the run ends.
                        if(j==13)
                        {
                            if(!doubleforcolor)
                                break;
                            counter++;
                            j=16;
                            if(counter!=0&&counter==count)
                            {
                                temp=save;
                                return temp;
                            }
                        }
                        else if(j!=13&&CardCounter[j]==2&&j!=nowRank-2)
                        {
                            counter++;
                            if(counter!=0&&counter==count)
                            {
                                temp=save;
                                return temp;
                            }
                        }
                        else if(j==nowRank-2)
                            continue;
                        else
                            break;
                    }
                }
            }
        }
        return temp;
    }
    /**
     * Turns a tally slot into the value GameCard.score is matched against: plain slots give the
     * card value (slot+2) outside the trump suit and 20 more inside it, the other suits' rank
     * cards all give setRank+40, the trump rank card setRank+60, and slots 18 and 19 give 80 and
     * 100. Example with setRank 2 and setColor 1: slot 12 in suit 0 gives 14, in suit 1 gives 34,
     * slot 15 gives 42 and slot 17 gives 62. A slot of -1 falls into the first branch and gives 1,
     * or 21 for the trump suit.
     */
    public int getScore(int i,int color){
        if(i<=12)
        {
            if(color!=setColor)
                return i+2;
            else if(color==setColor)
                return 20+i+2;
        }
        else if(i>=13&&i<=16){
            return setRank+40;
        }
        else if(i==17)
            return setRank+60;
        else if(i==18)
            return 80;
        else if(i==19)
            return 100;
        return 0;
    }
    /**
     * True unless another seat holds, in the given suit (the trump tally when isMain is 1), a
     * single (type 0) or pair (type 1) in a higher slot than nowvalue. It reads the other three
     * seats' actual tallies; an equal slot elsewhere still counts as not bigger.
     */
    public boolean checkBigger(GamePlayer player,int nowvalue,int color,int isMain,int type){
        int maxscore=-1;boolean result=true;
        for(int i=0;i<4;i++)
        {
            if(i==player.num)
            continue;
            int temp=0;
            if(isMain==1&&type==0)
            {
                temp=check_MorePlaySingleCard(players[i].cardCounter[setColor]);
            }
            else if(isMain==0&&type==0)
            {
                temp=check_MorePlaySingleCard(players[i].cardCounter[color]);
            }
            else if(isMain==1&&type==1)
            {
                temp=check_MorePlayDoubleCard(players[i].cardCounter[setColor]);
            }
            else if(isMain==0&&type==1)
            {
                temp=check_MorePlayDoubleCard(players[i].cardCounter[color]);
            }
            if(temp>maxscore)
                maxscore=temp;
        }
        // Slots are compared, not scores, so any slot in 13-19 outranks every plain slot. Example:
        // nowvalue 10 against another seat's best single in slot 11 gives false.
        if(nowvalue<maxscore)
            result=false;
        return result;
    }
    /**
     * Same test for tractors of tlong pairs: false when another seat's highest run of that length
     * has its bottom slot above nowvalue.
     */
    public boolean checkBiggerTractor(GamePlayer player,int nowvalue,int tlong,int color,int isMain){
        int maxscore=-1;boolean result=true;
        for(int i=0;i<4;i++)
        {
            if(i==player.num)
            continue;
            int temp=0;
            if(isMain==1)
            {
                temp=check_MorePlayTractor(players[i].cardCounter[setColor],setRank,tlong);
            }
            else if(isMain==0)
            {
                temp=check_MorePlayTractor(players[i].cardCounter[color],setRank,tlong);
            }
            if(temp>maxscore)
                maxscore=temp;
        }
        if(nowvalue<maxscore)
            result=false;
        return result;
    }
    /**
     * Highest single (type 0) or pair (type 1) slot any of the four seats holds in the given suit
     * or trump tally, or -1 when nobody holds one.
     */
    public int checkMaxScore(int color,int isMain,int type){
        int maxscore=-1;
        for(int i=0;i<4;i++)
        {
            int temp=0;
            if(isMain==1&&type==0)
                temp=check_MorePlaySingleCard(players[i].cardCounter[setColor]);
            else if(isMain==0&&type==0)
                temp=check_MorePlaySingleCard(players[i].cardCounter[color]);
            else if(isMain==1&&type==1)
                temp=check_MorePlayDoubleCard(players[i].cardCounter[setColor]);
            else if(isMain==0&&type==1)
                temp=check_MorePlayDoubleCard(players[i].cardCounter[color]);
            if(temp>maxscore)
                maxscore=temp;
        }
        return maxscore;
    }
    /**
     * As checkMaxScore but leaving out seat (nowPlayer+2)%4; the seat to act is included, so a
     * result equal to its own best slot means no seat it competes with holds a higher one.
     */
    public int checkMaxScoreWithoutFace(int color,int isMain,int type){
        int maxscore=-1;
        for(int i=0;i<4;i++)
        {
            if(i==(nowPlayer+2)%4)
                continue;
            int temp=0;
            if(isMain==1&&type==0)
                temp=check_MorePlaySingleCard(players[i].cardCounter[setColor]);
            else if(isMain==0&&type==0)
                temp=check_MorePlaySingleCard(players[i].cardCounter[color]);
            else if(isMain==1&&type==1)
                temp=check_MorePlayDoubleCard(players[i].cardCounter[setColor]);
            else if(isMain==0&&type==1)
                temp=check_MorePlayDoubleCard(players[i].cardCounter[color]);
            if(temp>maxscore)
                maxscore=temp;
        }
        return maxscore;
    }
    /**
     * Largest check_MorePlayTractor result over all four seats, that is, the highest bottom slot
     * among their best runs of tlong pairs, or -1 when nobody has such a run.
     */
    public int checkMaxTractorScore(int color,int rank,int tlong,int isMain){
        int maxscore=-1;
        for(int i=0;i<4;i++)
        {
            int temp=0;
            if(isMain==0)
            temp=check_MorePlayTractor(players[i].cardCounter[color],rank,tlong);
            else
            if(isMain==1)
            temp=check_MorePlayTractor(players[i].cardCounter[setColor],rank,tlong);
            if(temp>maxscore)
                maxscore=temp;
        }
        return maxscore;
    }
    /**
     * Takes one card off the seat's tallies: a plain card from the row of the suit vector it was
     * held in, jokers and rank cards from the trump row. Example: with setRank 2 and setColor 3, a
     * rank card of suit 0 lowers cardCounter[3][13].
     */
    public void delScore(GameCard temp,int color,int playnum){
        if(temp.color!=4&&temp.value!=setRank)
            players[playnum].cardCounter[color][temp.value-2]--;
        else if(temp.color==4){
            if(temp.value==15)
            players[playnum].cardCounter[setColor][18]--;
            else if(temp.value==16)
            players[playnum].cardCounter[setColor][19]--;
        }
        else if(temp.value==setRank)
        {
            if(temp.color!=setColor)
            players[playnum].cardCounter[setColor][13+temp.color]--;
            else
            players[playnum].cardCounter[setColor][17]--;
        }
    }
    /**
     * Walks each suit vector from the end so removeElementAt never shifts a card still to be
     * visited; each card's tally is lowered through delScore before it is removed.
     */
    public void DelSelected(GamePlayer player){
        for(int i=0;i<5;i++)
        {
            int tempSize=player.saveCard[i].size();
            for(int j=tempSize-1;j>=0;j--)
            {
                GameCard tempCard=(GameCard)player.saveCard[i].elementAt(j);
                if(tempCard.isSelected){
                    delScore(tempCard,i,player.num);
                    player.saveCard[i].removeElementAt(j);
                }
            }
        }
    }
    /**
     * Marks up to num unmarked cards of saveCard[color] whose score equals getScore(listnum,
     * color). For slots 13-16, where all other-suit rank cards share the score setRank+40, only
     * the card of suit listnum-13 is taken. Calling it twice with num 1 on a pair slot marks both
     * cards, because a marked card is passed over the second time.
     */
    public void setSelected(int color,int listnum,int num){
        int resultscore=getScore(listnum , color);
        Vector cards=players[nowPlayer].saveCard[color];
        int counter=0;
        int tempsize=cards.size();
        for(int i=0;i<tempsize;i++)
        {
            GameCard temp=(GameCard)cards.elementAt(i);
                if(temp.score==resultscore){
                    // Slots 13-16 skip the generic marking so that the suit test below picks the
                    // right rank card.
                    if((listnum>=13&&listnum<=16)||temp.isSelected)
                        {}
                    else{
                        temp.isSelected=true;
                        counter++;
                        if(counter==num)
                            return;
                    }
                    if(listnum>=13&&listnum<=16&&!temp.isSelected&&temp.color==listnum-13){
                        temp.isSelected=true;
                        counter++;
                        if(counter==num)
                            return;
                    }
                }
        }
    }
    /**
     * Marks tlong pairs of saveCard[color]. From the first card whose score matches
     * getScore(listnum, color), every neighbouring identical pair with a higher score than the
     * last one taken is marked, until tlong pairs are marked or the vector ends. It relies on
     * equal cards sitting next to each other and on higher pairs coming later in the vector.
     */
    public void setTractorSelected(int color,int listnum,int tlong){
        int resultscore=getScore(listnum , color);
        Vector cards=players[nowPlayer].saveCard[color];
        int nowscore=0;
        int counter=0;
            int tempsize=cards.size();
            for(int i=0;i<tempsize-1;i++)
            {
                GameCard temp1=(GameCard)cards.elementAt(i);
                // Once one pair is marked, counter>0 lets later pairs qualify by the rising score
                // alone.
                if(temp1.score==resultscore||counter>0)
                {
                    GameCard temp2=(GameCard)cards.elementAt(i+1);
                    if(temp1.color==temp2.color&&temp1.value==temp2.value&&temp1.score>nowscore)
                    {
                        temp1.isSelected=true;
                        temp2.isSelected=true;
                        nowscore=temp1.score;
                        counter++;
                        if(counter==tlong)
                            return;
                    }
                }
            }
    }
    /**
     * Collects the marked cards of all five suit vectors, suit 0 first and each in vector order;
     * nothing is unmarked or removed.
     */
    public Vector getAllSelected(GamePlayer player){
        Vector savePlayCard=new Vector();
        Vector[] cards=player.saveCard;
        for(int j=0;j<5;j++)
        {
            int sizeTemp=cards[j].size();
            for(int i=0;i<sizeTemp;i++){
                GameCard temp=(GameCard)cards[j].elementAt(i);
                if(temp.isSelected==true){
                        savePlayCard.addElement(temp);
                }
            }
        }
        return savePlayCard;
    }
    /**
     * Commits the marked cards as the player's play. The selection has to be read into CardPlay
     * and scored before DelSelected removes those cards from the hand, which is why DelSelected
     * comes last.
     */
    public void Playit(GamePlayer player){
        CardPlay[player.num]=getAllSelected(player);
        nowSelecterCounter=0;
        nowCardPoint=0;
        nowPlayerCount++;
        gameState=ComPlayCard;
        // Collects the selection a second time only to count its points; the cards are still in
        // the hand at this point.
        nowAllScore+=getCardScore(getAllSelected(player));
        nowPlayer=(nowPlayer+1)%4;
        DelSelected(player);
    }
    /**
     * Points in a set of cards: each value 5 adds 5 and each 10 or 13 adds 10. Example: values 5,
     * 10, 13 and 7 give 25.
     */
    public int getCardScore(Vector savePlayCard)
    {
        int cardscore=0;
                int size=savePlayCard.size();
                for(int i=0;i<size;i++)
                {
                    GameCard temp=(GameCard)savePlayCard.elementAt(i);
                    if(temp.value==5)
                        cardscore+=5;
                    else if(temp.value==10||temp.value==13)
                        cardscore+=10;
                }
        return cardscore;
    }
    /**
     * Cheapest single to give up, lowest slot first within each pass: a lone card without points,
     * a card split from a pair without points, any lone card, then any pair. Slots 3, 8 and 11
     * hold values 5, 10 and 13, the cards getCardScore counts. Returns -1 for an empty tally.
     */
    public int getBestSingleCard(int [] CardCounter){
        for(int k=0;k<4;k++)
        {
            for(int i=0;i<20;i++)
            {
                if(k==0&&CardCounter[i]==1){
                    if(i!=3&&i!=8&&i!=11)
                    return i;
                }
                else if(k==1&&CardCounter[i]==2){
                    if(i!=3&&i!=8&&i!=11)
                    return i;
                }
                else if(k==2&&CardCounter[i]==1)
                return i;
                else if(k==3&&CardCounter[i]==2)
                return i;
            }
        }
        return -1;
    }

    /**
     * Picks neednum lone cards, those without points from low to high and then point cards; pairs
     * are never used. Returns null when the tally has fewer lone cards than neednum.
     */
    public int [] getBestSingleOneCard(int [] CardCounter,int neednum){
        int temp[] = new int[neednum];
        int counter=0;
        for(int k=0;k<2;k++)
        {
            for(int i=0;i<20;i++)
            {
                if(k==0&&CardCounter[i]==1){
                    if(i!=3&&i!=8&&i!=11){
                    temp[counter]=i;
                    counter++;
                    if(counter==neednum)
                    return temp;
                    }
                }
                else if(k==1&&CardCounter[i]==1)
                {
                    if(i==3||i==8||i==11){
                    temp[counter]=i;
                    counter++;
                    if(counter==neednum)
                    return temp;
                    }
                }
            }
        }
        return null;
    }
    /**
     * Collects neednum slots in the getBestSingleCard order; a pair slot is listed twice so two
     * setSelected calls with num 1 take both cards. Example: lone cards in slots 2 and 8 and a
     * pair in slot 4 with neednum 3 give {2, 4, 4}, since slot 8 carries points. Returns null when
     * the tally holds fewer cards.
     */
    public int [] getBestSingleCard(int [] CardCounter,int neednum){
        int temp[] = new int[neednum];
        int counter=0;
        for(int k=0;k<4;k++)
        {
            for(int i=0;i<20;i++)
            {
                if(k==0&&CardCounter[i]==1){
                    if(i!=3&&i!=8&&i!=11){
                    temp[counter]=i;
                    counter++;
                    if(counter==neednum)
                    return temp;
                    }
                }
                else if(k==1&&CardCounter[i]==2)
                {
                    if(i!=3&&i!=8&&i!=11){
                    temp[counter]=i;
                    counter++;
                    if(counter==neednum)
                    return temp;
                    // Second entry for the same pair, with its own stop check, so an odd neednum
                    // can end on half a pair.
                    temp[counter]=i;
                    counter++;
                    if(counter==neednum)
                    return temp;
                    }
                }
                else if(k==2&&CardCounter[i]==1)
                {
                    if(i==3||i==8||i==11){
                    temp[counter]=i;
                    counter++;
                    if(counter==neednum)
                    return temp;
                    }
                }
                else if(k==3&&CardCounter[i]==2)
                {
                    if(i==3||i==8||i==11){
                    temp[counter]=i;
                    counter++;
                    if(counter==neednum)
                    return temp;
                    temp[counter]=i;
                    counter++;
                    if(counter==neednum)
                    return temp;
                    }
                }
            }
        }
        return null;
    }
    /**
     * Lowest pair without points, otherwise the lowest point pair, otherwise -1.
     */
    public int getBestDoubleCard(int [] CardCounter){
        for(int k=0;k<2;k++)
        {
            for(int i=0;i<20;i++)
            {
                if(k==0&&CardCounter[i]==2){
                    if(i!=3&&i!=8&&i!=11)
                    return i;
                }
                else if(k==1&&CardCounter[i]==2){
                    if(i==3||i==8||i==11)
                    return i;
                }
            }
        }
        return -1;
    }
    /**
     * Lists neednum pair slots, one entry per pair: pairs without points from low to high, then
     * point pairs. Returns null when there are fewer pairs.
     */
    public int []getBestDoubleCard(int [] CardCounter,int neednum){
        int temp[] = new int[neednum];
        int counter=0;
        for(int k=0;k<2;k++)
        {
            for(int i=0;i<20;i++)
            {
                if(k==0&&CardCounter[i]==2){
                    if(i!=3&&i!=8&&i!=11){
                    temp[counter]=i;
                    counter++;
                    if(counter==neednum)
                    return temp;
                    }
                }
                else if(k==1&&CardCounter[i]==2)
                {
                    if(i==3||i==8||i==11){
                    temp[counter]=i;
                    counter++;
                    if(counter==neednum)
                    return temp;
                    }
                }
            }
        }
        return null;
    }
    /**
     * Card taken from the trump tally when the seat has none of the led suit: a lone point card
     * first, then any lone card, then a card of a point pair, then any pair, lowest slot first; -1
     * when the tally is empty.
     */
    public int getBestSingleBreakCard(int [] CardCounter){
        for(int k=0;k<4;k++)
        {
            for(int i=0;i<20;i++)
            {
                if(k==0&&CardCounter[i]==1)
                {
                    if(i==3||i==8||i==11)
                    return i;
                }
                else if(k==1&&CardCounter[i]==1)
                return i;
                else if(k==2&&CardCounter[i]==2)
                {
                    if(i==3||i==8||i==11)
                    return i;
                }
                else if(k==3&&CardCounter[i]==2)
                return i;
            }
        }
        return -1;
    }
    /**
     * Trump pair for a seat out of the led suit: point pairs first, then any pair, or -1.
     */
    public int getBestDoubleBreakCard(int [] CardCounter){
        for(int k=0;k<2;k++)
        {
            for(int i=0;i<20;i++)
            {
                if(k==0&&CardCounter[i]==2){
                    if(i==3||i==8||i==11)
                    return i;
            }
                else if(k==1&&CardCounter[i]==2)
                return i;
            }
        }
        return -1;
    }
    /**
     * Lowest card whose getScore beats cardscore, trying lone 10s and 13s (slots 8 and 11), a lone
     * 5, pairs of 10 or 13, a pair of 5, any lone card and any pair, in that order. Example: a
     * plain suit, cardscore 9, lone cards in slots 6 and 8: slot 6 scores 8 and fails, slot 8
     * scores 10 and is returned in the first pass.
     */
    public int getBestSingleTopCard(int [] CardCounter,int color,int cardscore){
        for(int k=0;k<6;k++)
        {
            for(int i=0;i<20;i++)
            {
                if(k==0&&getScore(i,color)>cardscore&&CardCounter[i]==1)
                {
                    if(i==8||i==11)
                    return i;
                }
                else if(k==1&&getScore(i,color)>cardscore&&CardCounter[i]==1){
                    if(i==3)
                    return i;
                }
                else if(k==2&&getScore(i,color)>cardscore&&CardCounter[i]==2){
                    if(i==8||i==11)
                    return i;
                }
                else if(k==3&&getScore(i,color)>cardscore&&CardCounter[i]==2){
                    if(i==3)
                    return i;
                }
                else if(k==4&&getScore(i,color)>cardscore&&CardCounter[i]==1)
                return i;
                else if(k==5&&getScore(i,color)>cardscore&&CardCounter[i]==2)
                return i;
            }
        }
        return -1;
    }
    /**
     * Lowest pair scoring above cardscore, preferring pairs of 10 or 13, then of 5, then any; -1
     * when none beats it.
     */
    public int getBestDoubleTopCard(int [] CardCounter,int color,int cardscore){
        for(int k=0;k<3;k++)
        {
            for(int i=0;i<20;i++)
            {
                if(k==0&&getScore(i,color)>cardscore&&CardCounter[i]==2){
                    if(i==8||i==11)
                    return i;
                }
                else if(k==1&&getScore(i,color)>cardscore&&CardCounter[i]==2){
                    if(i==3)
                    return i;
                }
                else if(k==2&&getScore(i,color)>cardscore&&CardCounter[i]==2)
                return i;
            }
        }
        return -1;
    }
    /**
     * Card chosen to hand points to the trick: a lone 10 or 13, a lone 5, a card of a pair of 10
     * or 13, of a pair of 5, then any lone card or pair, lowest slot first in each pass; -1 for an
     * empty tally.
     */
    public int getBestSingleScoreCard(int [] CardCounter){
        for(int k=0;k<6;k++)
        {
            for(int i=0;i<20;i++)
            {
                if(k==0&&CardCounter[i]==1){
                    if(i==8||i==11)
                    return i;
                }
                else if(k==1&&CardCounter[i]==1)
                {
                    if(i==3)
                    return i;
                }
                else if(k==2&&CardCounter[i]==2){
                    if(i==8||i==11)
                        return i;
                }
                else if(k==3&&CardCounter[i]==2){
                    if(i==3)
                    return i;
                }
                else if(k==4&&CardCounter[i]==1)
                return i;
                else if(k==5&&CardCounter[i]==2)
                return i;
            }
        }
        return -1;
    }
    /**
     * Collects neednum cards in the same point-first order, listing pair slots twice; the last two
     * passes take only cards without points because the point cards were already taken. Null when
     * the tally is too small.
     */
    public int [] getBestSingleScoreCard(int [] CardCounter,int neednum){
        int counter=0;
        int temp[] = new int[neednum];
        for(int k=0;k<6;k++)
        {
            for(int i=0;i<20;i++)
            {
                if(k==0&&CardCounter[i]==1){
                    if(i==8||i==11){
                    temp[counter]=i;
                    counter++;
                    if(counter==neednum)
                    return temp;
                    }
                }
                else if(k==1&&CardCounter[i]==1)
                {
                    if(i==3){
                    temp[counter]=i;
                    counter++;
                    if(counter==neednum)
                    return temp;
                    }
                }
                else if(k==2&&CardCounter[i]==2){
                    if(i==8||i==11){
                    temp[counter]=i;
                    counter++;
                    if(counter==neednum)
                    return temp;
                    temp[counter]=i;
                    counter++;
                    if(counter==neednum)
                    return temp;
                    }
                }
                else if(k==3&&CardCounter[i]==2){
                    if(i==3){
                    temp[counter]=i;
                    counter++;
                    if(counter==neednum)
                    return temp;
                    temp[counter]=i;
                    counter++;
                    if(counter==neednum)
                    return temp;
                    }
                }
                else if(k==4&&CardCounter[i]==1){
                        if(i!=3&&i!=8&&i!=11){
                    temp[counter]=i;
                    counter++;
                    if(counter==neednum)
                    return temp;
                    }
                }
                else if(k==5&&CardCounter[i]==2){
                    if(i!=3&&i!=8&&i!=11){
                    temp[counter]=i;
                    counter++;
                    if(counter==neednum)
                    return temp;
                    temp[counter]=i;
                    counter++;
                    if(counter==neednum)
                    return temp;
                    }
                }
            }
        }
        return null;
    }
    /**
     * Picks neednum lone cards point-first: 10s and 13s, then 5s, then the rest; null when there
     * are fewer lone cards.
     */
    public int []getBestSingleScoreOneCard(int [] CardCounter,int neednum){
        int counter=0;
        int temp[] = new int[neednum];
        for(int k=0;k<3;k++)
        {
            for(int i=0;i<20;i++)
            {
                if(k==0&&CardCounter[i]==1){
                    if(i==8||i==11){
                    temp[counter]=i;
                    counter++;
                    if(counter==neednum)
                    return temp;
                    }
                }
                else if(k==1&&CardCounter[i]==1)
                {
                    if(i==3){
                    temp[counter]=i;
                    counter++;
                    if(counter==neednum)
                    return temp;
                    }
                }
                else if(k==2&&CardCounter[i]==1){
                        if(i!=3&&i!=8&&i!=11){
                    temp[counter]=i;
                    counter++;
                    if(counter==neednum)
                    return temp;
                    }
                }
            }
        }
        return null;
    }
    /**
     * Pair chosen to hand points to the trick: a pair of 10 or 13, then of 5, then any pair, or
     * -1.
     */
    public int getBestDoubleScoreCard(int [] CardCounter){
        for(int k=0;k<3;k++)
        {
            for(int i=0;i<20;i++)
            {
                if(k==0&&CardCounter[i]==2){
                    if(i==8||i==11)
                    return i;
                }
                else if(k==1&&CardCounter[i]==2){
                    if(i==3)
                    return i;
                }
                else if(k==2&&CardCounter[i]==2)
                return i;
            }
        }
        return -1;
    }
    /**
     * Collects neednum pairs in that point-first order, one entry per pair; null when there are
     * fewer pairs.
     */
    public int [] getBestDoubleScoreCard(int [] CardCounter,int neednum){
        int counter=0;
        int temp[] = new int[neednum];
        for(int k=0;k<3;k++)
        {
            for(int i=0;i<20;i++)
            {
                if(k==0&&CardCounter[i]==2){
                    if(i==8||i==11){
                    temp[counter]=i;
                    counter++;
                    if(counter==neednum)
                    return temp;
                    }
                }
                else if(k==1&&CardCounter[i]==2){
                    if(i==3){
                    temp[counter]=i;
                    counter++;
                    if(counter==neednum)
                    return temp;
                    }
                }
                else if(k==2&&CardCounter[i]==2)
                {
                    if(i!=3&&i!=8&&i!=11){
                    temp[counter]=i;
                    counter++;
                    if(counter==neednum)
                    return temp;
                    }
                }
            }
        }
        return null;
    }
    /**
     * Cheapest card to discard from any suit, returned as {suit, slot}, or {-1,-1} when nothing
     * qualifies. Plain suits are searched before the trump suit; within that, passes follow
     * getBestSingleCard, and for each slot the suits are tried from 0 to 4, so a lower slot in a
     * later suit wins over a higher slot in an earlier one. color names a suit to leave out; -1
     * leaves none out.
     */
    public int[] getBestSingleBlockCard(GamePlayer player,int color){
        int [] card=new int[2];
        for(int m=0;m<2;m++)
        {
            for(int k=0;k<4;k++)
            {
                for(int i=0;i<20;i++)
                {
                    for(int j=0;j<5;j++)
                    {
                        if((color!=-1&&j!=color)||color==-1)
                        {
                            // m=0 holds the trump suit back until every plain suit has failed all
                            // four passes.
                            if((j!=setColor&&m==0)||(j==setColor&&m==1)){
                                if(k==0&&player.cardCounter[j][i]==1)
                                {
                                    if(i!=3&&i!=8&&i!=11){
                                    card[0]=j;
                                    card[1]=i;
                                    return card;
                                    }
                                }
                                else if(k==1&&player.cardCounter[j][i]==2)
                                {
                                    if(i!=3&&i!=8&&i!=11){
                                    card[0]=j;
                                    card[1]=i;
                                    return card;
                                    }
                                }
                                else if(k==2&&player.cardCounter[j][i]==1)
                                {
                                    card[0]=j;
                                    card[1]=i;
                                    return card;
                                }
                                else if(k==3&&player.cardCounter[j][i]==2)
                                {
                                    card[0]=j;
                                    card[1]=i;
                                    return card;
                                }
                            }
                        }
                    }
                }
            }
        }
        // No suit held a qualifying card.
        card[0]=-1;card[1]=-1;
        return card;
    }
    /**
     * Cheapest pair from any suit but color, plain suits before the trump suit and pairs without
     * points before point pairs, as {suit, slot} or {-1,-1}.
     */
    public int[] getBestDoubleBlockCard(GamePlayer player,int color){
        int [] card=new int[2];
        for(int m=0;m<2;m++)
        {
            for(int k=0;k<2;k++)
            {
                for(int i=0;i<20;i++)
                {
                    for(int j=0;j<5;j++)
                    {
                        if((color!=-1&&j!=color)||color==-1){
                            if((j!=setColor&&m==0)||(j==setColor&&m==1)){
                                if(k==0&&player.cardCounter[j][i]==2)
                                {
                                    if(i!=3&&i!=8&&i!=11){
                                    card[0]=j;
                                    card[1]=i;
                                    return card;
                                    }
                                }
                                else if(k==1&&player.cardCounter[j][i]==2)
                                {
                                    card[0]=j;
                                    card[1]=i;
                                    return card;
                                }
                            }
                        }
                    }
                }
            }
        }
        card[0]=-1;card[1]=-1;
        return card;
    }
    /**
     * Collects neednum discards as {suit, slot} rows in the getBestSingleBlockCard order, listing
     * a pair twice so both cards can be marked. The later passes take only point cards, which the
     * first passes left out. Null when the hand outside color has fewer cards.
     */
    public int[] [] getBestSingleBlockCard(GamePlayer player,int neednum,int color){
        int [] [] card=new int[neednum][2];
        int counter=0;
        for(int m=0;m<2;m++)
        {
            for(int k=0;k<4;k++)
            {
                for(int i=0;i<20;i++)
                {
                    for(int j=0;j<5;j++)
                    {
                        if((color!=-1&&j!=color)||color==-1){
                            if((j!=setColor&&m==0)||(j==setColor&&m==1)){
                                if(k==0&&player.cardCounter[j][i]==1)
                                {
                                    if(i!=3&&i!=8&&i!=11){
                                    card[counter][0]=j;
                                    card[counter][1]=i;
                                    counter++;
                                    if(counter==neednum)
                                    return card;
                                    }
                                }
                                else if(k==1&&player.cardCounter[j][i]==2)
                                {
                                    if(i!=3&&i!=8&&i!=11){
                                    card[counter][0]=j;
                                    card[counter][1]=i;
                                    counter++;
                                    if(counter==neednum)
                                    return card;
                                    card[counter][0]=j;
                                    card[counter][1]=i;
                                    counter++;
                                    if(counter==neednum)
                                    return card;
                                    }
                                }
                                else if(k==2&&player.cardCounter[j][i]==1)
                                {
                                    if(i==3||i==8||i==11){
                                    card[counter][0]=j;
                                    card[counter][1]=i;
                                    counter++;
                                    if(counter==neednum)
                                    return card;
                                    }
                                }
                                else if(k==3&&player.cardCounter[j][i]==2)
                                {
                                    if(i==3||i==8||i==11){
                                    card[counter][0]=j;
                                    card[counter][1]=i;
                                    counter++;
                                    if(counter==neednum)
                                    return card;
                                    card[counter][0]=j;
                                    card[counter][1]=i;
                                    counter++;
                                    if(counter==neednum)
                                    return card;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Point-first discard across suits, plain suits before the trump suit: a lone 10 or 13, a lone
     * 5, pairs of those, then any lone card or pair, as {suit, slot} or {-1,-1}.
     */
    public int [] getBestSingleBlockScoreCard(GamePlayer player,int color){
        int [] card=new int[2];
        for(int m=0;m<2;m++)
        {
            for(int k=0;k<6;k++)
            {
                for(int i=0;i<20;i++)
                {
                    for(int j=0;j<5;j++)
                    {
                        if((color!=-1&&j!=color)||color==-1)
                        {
                            if((j!=setColor&&m==0)||(j==setColor&&m==1)){
                                if(k==0&&player.cardCounter[j][i]==1)
                                {
                                    if(i==8||i==11){
                                    card[0]=j;
                                    card[1]=i;
                                    return card;
                                    }
                                }
                                else if(k==1&&player.cardCounter[j][i]==1)
                                {
                                    if(i==3){
                                    card[0]=j;
                                    card[1]=i;
                                    return card;
                                    }
                                }
                                else if(k==2&&player.cardCounter[j][i]==2)
                                {
                                    if(i==8||i==11){
                                    card[0]=j;
                                    card[1]=i;
                                    return card;
                                    }
                                }
                                else if(k==3&&player.cardCounter[j][i]==2)
                                {
                                    if(i==3){
                                    card[0]=j;
                                    card[1]=i;
                                    return card;
                                    }
                                }
                                else if(k==4&&player.cardCounter[j][i]==1)
                                {
                                    card[0]=j;
                                    card[1]=i;
                                    return card;
                                }
                                else if(k==5&&player.cardCounter[j][i]==2)
                                {
                                    card[0]=j;
                                    card[1]=i;
                                    return card;
                                }
                            }
                        }
                    }
                }
            }
        }
        card[0]=-1;card[1]=-1;
        return card;
    }
    /**
     * Collects neednum point-first discards as {suit, slot} rows, pairs listed twice; null when
     * the hand outside color is too small.
     */
    public int[] [] getBestSingleBlockScoreCard(GamePlayer player,int neednum,int color){
        int [] [] card=new int[neednum][2];
        int counter=0;
        for(int m=0;m<2;m++)
        {
            for(int k=0;k<6;k++)
            {
                for(int i=0;i<20;i++)
                {
                    for(int j=0;j<5;j++)
                    {
                        if((color!=-1&&j!=color)||color==-1)
                        {
                            if((j!=setColor&&m==0)||(j==setColor&&m==1)){
                                if(k==0&&player.cardCounter[j][i]==1)
                                {
                                    if(i==8||i==11){
                                    card[counter][0]=j;
                                    card[counter][1]=i;
                                    counter++;
                                    if(counter==neednum)
                                    return card;
                                    }
                                }
                                else if(k==1&&player.cardCounter[j][i]==1)
                                {
                                    if(i==3){
                                    card[counter][0]=j;
                                    card[counter][1]=i;
                                    counter++;
                                    if(counter==neednum)
                                    return card;
                                    }
                                }
                                else if(k==2&&player.cardCounter[j][i]==2)
                                {
                                    if(i==8||i==11){
                                    card[counter][0]=j;
                                    card[counter][1]=i;
                                    counter++;
                                    if(counter==neednum)
                                    return card;
                                    card[counter][0]=j;
                                    card[counter][1]=i;
                                    counter++;
                                    if(counter==neednum)
                                    return card;
                                    }
                                }
                                else if(k==3&&player.cardCounter[j][i]==2)
                                {
                                    if(i==3){
                                    card[counter][0]=j;
                                    card[counter][1]=i;
                                    counter++;
                                    if(counter==neednum)
                                    return card;
                                    card[counter][0]=j;
                                    card[counter][1]=i;
                                    counter++;
                                    if(counter==neednum)
                                    return card;
                                    }
                                }
                                else if(k==4&&player.cardCounter[j][i]==1)
                                {
                                    if(i!=3&&i!=8&&i!=11){
                                    card[counter][0]=j;
                                    card[counter][1]=i;
                                    counter++;
                                    if(counter==neednum)
                                    return card;
                                    }
                                }
                                else if(k==5&&player.cardCounter[j][i]==2)
                                {
                                    if(i!=3&&i!=8&&i!=11){
                                    card[counter][0]=j;
                                    card[counter][1]=i;
                                    counter++;
                                    if(counter==neednum)
                                    return card;
                                    card[counter][0]=j;
                                    card[counter][1]=i;
                                    counter++;
                                    if(counter==neednum)
                                    return card;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return null;
    }
    /**
     * Classifies the groups counted in check_singleCount, check_doubleCount and check_tractor.
     * Exactly one group gives its type (singleCard, doubleCard or tractor), more than one group
     * throwCard, and nothing -1.
     */
    public int checkPlayType(){
        int allcount=0;
        int tractorcount=0;
        int singlecount=0;
        int doublecount=0;
        // Each entry counts tractors of one length, so the sum is the number of tractors whatever
        // their lengths.
        for(int i=0;i<11;i++)
        {
            tractorcount+=check_tractor[i];
        }
        singlecount=check_singleCount;
        doublecount=check_doubleCount;
        allcount=singlecount+doublecount+tractorcount;
        if(singlecount==1&&allcount==1)
            return singleCard;
        else if(doublecount==1&&allcount==1)
            return doubleCard;
        else if(tractorcount==1&&allcount==1)
            return tractor;
        else if(allcount>1)
            return throwCard;
        return -1;
    }
    /**
     * Looks for a lead from one suit made only of cards no other seat can beat. For each suit
     * index except setColor it greedily marks the highest lone cards, then tractors from 12 pairs
     * down to 2, then pairs, stopping each kind at the first one another seat could top, and adds
     * them to check_singleCount, check_tractor and check_doubleCount. The first suit that yields
     * anything becomes the lead and the trick fields are set from checkPlayType; false means no
     * suit produced a card.
     */
    public boolean getBigestCard(GamePlayer player){
        for(int i=0;i<5;i++)
        {
            int tlong=-1;
            int sizeTemp=0;
            int doublecount=0;
            // The trump suit is left for upFacePlay.
            if(i==setColor)
                continue;
            boolean hasbigger=false;
            // A separate tally of the suit, so removing chosen cards from it leaves the player's
            // cardCounter untouched.
            int [] counter=getPlayCounter(player.saveCard[i]);

            hasbigger=true;
                while(hasbigger)
                {
                    hasbigger=false;
                    // Repeats while the current highest lone card cannot be beaten. Example: lone
                    // cards in slots 12 and 10 while other seats' best single in the suit is 11:
                    // slot 12 is marked and slot 10 ends the loop.
                    int biggestsinglecard=check_MorePlaySingleOneCard(counter);
                    if(biggestsinglecard!=-1)
                    {
                        boolean result=checkBigger(player,biggestsinglecard,i,0,0);
                        if(result)
                        {
                            sizeTemp++;
                            check_singleCount++;
                            hasbigger=true;
                            // Taking the card off the separate tally lets the next round see the
                            // next-highest lone card.
                            deleteSingleCounter(counter,biggestsinglecard);
                            setSelected(i,biggestsinglecard,1);
                        }
                    }
                }

                // Index j stands for a tractor of j+2 pairs, so longer tractors are claimed first
                // and their pairs are not later taken as plain pairs.
                for(int j=10;j>=0;j--)
            {
                hasbigger=true;
                while(hasbigger)
                {
                    hasbigger=false;
                    int biggesttractorcard=check_MorePlayTractor(counter,setRank,j+2);
                    if(biggesttractorcard!=-1)
                    {
                        boolean result=checkBiggerTractor(player,biggesttractorcard,j+2,i,0);
                        if(result)
                        {
                            doublecount+=j+2;
                            sizeTemp+=(j+2)*2;
                            check_tractor[j]++;
                            hasbigger=true;
                            deleteTractorCounter(counter,biggesttractorcard,j+2);
                            setTractorSelected(i,biggesttractorcard,j+2);
                            // The first tractor found is the longest, and its length is kept for
                            // nowTractorLong.
                            if(tlong==-1){
                                tlong=j+2;
                            }
                        }
                    }
                }
            }
            hasbigger=true;
                while(hasbigger)
                {
                    hasbigger=false;
                    // Only pairs left after the tractors were removed are seen here.
                    int biggestdoublecard=check_MorePlayDoubleCard(counter);
                    if(biggestdoublecard!=-1)
                    {
                        boolean result=checkBigger(player,biggestdoublecard,i,0,1);
                        if(result)
                        {
                            doublecount++;
                            sizeTemp+=2;
                            check_doubleCount++;
                            hasbigger=true;
                            deleteDoubleCounter(counter,biggestdoublecard);
                            setSelected(i,biggestdoublecard,2);
                        }
                    }
                }
            // One group makes a single, pair or tractor lead; several groups make a throw whose
            // size and pair total followers must match.
            int nowtype=checkPlayType();
            if(nowtype!=-1)
            {
                nowCardColor=i;
                nowPower=14;
                nowPowerPlayer=player.num;
                if(nowtype==singleCard)
                {
                    nowCardNum=1;
                    nowCardType=singleCard;
                }
                else if(nowtype==doubleCard)
                {
                    nowCardNum=2;
                    nowCardType=doubleCard;
                }
                else if(nowtype==tractor)
                {
                    nowCardNum=tlong*2;
                    nowCardType=tractor;
                    nowTractorLong=tlong;
                }
                else if(nowtype==throwCard)
                {
                    // doublecount includes the pairs inside tractors, matching how checkPlayerPlay
                    // counts alldoubleCount.
                    nowCardNum=sizeTemp;
                    nowCardType=throwCard;
                    nowTractorLong=tlong;
                    alldoubleCount=doublecount;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Leads from the trump suit: first the lowest tractor, trying 12 pairs down to 2, that no
     * other seat can top with a tractor of the same length; then the lowest lone trump card, then
     * the lowest trump pair, each only if it is not a point card and lies in slot 14 or below.
     * Returns false with nothing marked when none applies.
     */
    public boolean upFacePlay(GamePlayer player){
        int [] counter=getPlayCounter(player.saveCard[setColor]);
        for(int j=10;j>=0;j--)
        {
            // check_LessPlayTractor returns the lowest run, so the cheapest qualifying tractor of
            // the longest length available is led.
            int biggesttractorcard=check_LessPlayTractor(counter,setRank,j+2);
            if(biggesttractorcard!=-1)
            {
                boolean result=checkBiggerTractor(player,biggesttractorcard,j+2,setColor,1);
                if(result)
                {
                    nowCardColor=setColor;
                    nowPower=biggesttractorcard;
                    nowPowerPlayer=player.num;
                    nowCardNum=(j+2)*2;
                    nowCardType=tractor;
                    nowTractorLong=j+2;
                    setTractorSelected(setColor,biggesttractorcard,j+2);
                    return true;
                }
            }
        }
        int lestsingle=check_LessPlaySingleCard(counter);
        // Only the lowest lone trump is looked at; when it is a point card or above slot 14 (rank
        // cards of suits 2 and 3, the trump rank card or a joker) the method moves on to pairs
        // instead of trying the next one.
        if(lestsingle!=-1&&lestsingle!=3&&lestsingle!=8&&lestsingle!=11&&(lestsingle<=14))
        {
            nowCardColor=setColor;
            nowPower=getScore(lestsingle,setColor);
            nowPowerPlayer=player.num;
            nowCardNum=1;
            nowCardType=singleCard;
            setSelected(setColor,lestsingle,1);
            return true;
        }
        int lestdouble=check_LessPlayDoubleCard(counter);
        if(lestdouble!=-1&&lestdouble!=3&&lestdouble!=8&&lestdouble!=11&&(lestdouble<=14))
        {
            nowCardColor=setColor;
            nowPower=getScore(lestdouble,setColor);
            nowPowerPlayer=player.num;
            nowCardNum=2;
            nowCardType=doubleCard;
            setSelected(setColor,lestdouble,2);
            return true;
        }
        return false;
    }
    /**
     * Leads a low card from a short suit: suits are ordered by their card counts in seat
     * suzerain's hand, as in comPutCard, and for each suit other than 4 and the trump the player's
     * lowest pair is led, otherwise its lowest lone card. False when the player has no card in any
     * of those suits.
     */
    public boolean BlockLessCard(GamePlayer player){
        Vector[] handcard=players[suzerain].saveCard;
        Vector saveless=new Vector();
        for(int i=0;i<5;i++)
        {
            int [] cardless=new int[2];
            cardless[0]=handcard[i].size();
            cardless[1]=i;
            saveless.addElement(cardless);
        }
        for(int i=4;i>0;i--)
        {
            int [] tempcard1;int [] tempcard2;int []templess=null;
            for(int j=0;j<i;j++)
            {
                tempcard1=(int[])saveless.elementAt(j);
                tempcard2=(int[])saveless.elementAt(j+1);
                if(tempcard1[0]>tempcard2[0]){
                        templess=(int[])saveless.elementAt(j);
                        saveless.removeElementAt(j);
                        saveless.insertElementAt(templess, j+1);
                }
            }
        }
        for(int i=0;i<5;i++)
        {
            int []templess=(int[])saveless.elementAt(i);
            if(templess[1]!=4&&templess[1]!=setColor)
            {
                int [] counter=getPlayCounter(player.saveCard[templess[1]]);
                // Within one suit a pair is preferred to a single.
                int lestdouble=check_LessPlayDoubleCard(counter);
                if(lestdouble!=-1)
                {
                    nowCardColor=templess[1];
                    nowPower=getScore(lestdouble,templess[1]);
                    nowPowerPlayer=player.num;
                    nowCardNum=2;
                    nowCardType=doubleCard;
                    setSelected(templess[1],lestdouble,2);
                    return true;
                }
                int lestsingle=check_LessPlaySingleCard(counter);
                if(lestsingle!=-1)
                {
                    nowCardColor=templess[1];
                    nowPower=getScore(lestsingle,templess[1]);
                    nowPowerPlayer=player.num;
                    nowCardNum=1;
                    nowCardType=singleCard;
                    setSelected(templess[1],lestsingle,1);
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * Final lead fallback: the cheapest single across all suits by getBestSingleBlockCard,
     * otherwise the cheapest pair; false when neither search finds a card.
     */
    public boolean BlockOtherCard(GamePlayer player){
        int lestsingle[]=getBestSingleBlockCard(player,-1);
        if(lestsingle[1]!=-1)
        {
            nowCardColor=lestsingle[0];
            nowPower=getScore(lestsingle[1],lestsingle[0]);
            nowPowerPlayer=player.num;
            nowCardNum=1;
            nowCardType=singleCard;
            setSelected(lestsingle[0],lestsingle[1],1);
            return true;
        }
        int lestdouble[]=getBestDoubleBlockCard(player,-1);
        if(lestdouble[1]!=-1)
        {
            nowCardColor=lestdouble[0];
            nowPower=getScore(lestdouble[1],lestdouble[0]);
            nowPowerPlayer=player.num;
            nowCardNum=2;
            nowCardType=doubleCard;
            setSelected(lestdouble[0],lestdouble[1],2);
            return true;
        }
        return false;
    }
    /**
     * Builds and commits the move of seat nowPlayer. A leading seat tries getBigestCard,
     * upFacePlay, BlockLessCard and BlockOtherCard in turn. A following seat branches on its
     * position in the trick (nowPlayerCount 1 to 3) and on nowCardType, marks nowCardNum cards
     * through the helpers above, and moves nowPower and nowPowerPlayer when its play wins. Playit
     * is called once at the end when canPlay is set.
     */
    public void ComPlay(){
        boolean canPlay=false;
        if(nowPlayerCount==0){
            boolean result=getBigestCard(players[nowPlayer]);
            if(!result)
            {
                boolean result1=upFacePlay(players[nowPlayer]);
                if(!result1)
                {
                    boolean result2=BlockLessCard(players[nowPlayer]);
                    System.out.println(result2);
                    if(!result2)
                    {
                        boolean result3=BlockOtherCard(players[nowPlayer]);
                        if(!result3)
                            System.out.println("游戏出错");
                    }
                }
            }
            // canPlay is set whatever the lead strategies returned, so Playit always runs for a
            // lead.
            canPlay=true;
        }
        else
        if(nowPlayerCount==1)
        {
            // Second seat: the leader is (nowPlayer+3)%4 and the opposite seat (nowPlayer+2)%4 has
            // still to play.
            if(nowCardType==singleCard)
            {
                int maxscore=-1;
                int mymaxscore=-1;
                boolean canPlayOther=false;
                // maxscore is the best single slot among the seats this one competes with: itself,
                // the leader and the next seat; the trump tally is used when trump was led.
                if(nowCardColor!=setColor)
                    maxscore=checkMaxScoreWithoutFace(nowCardColor,0,0);
                else
                    maxscore=checkMaxScoreWithoutFace(nowCardColor,1,0);
                // -1 means the seat holds none of the led suit and must play elsewhere.
                mymaxscore=check_MorePlaySingleCard(players[nowPlayer].cardCounter[nowCardColor]);
                if(mymaxscore==-1)
                    canPlayOther=true;
                if(!canPlayOther)
                {
                    int myscore=getScore(mymaxscore,nowCardColor);
                    // Takes the trick with its top card only when that card beats nowPower and no
                    // competing seat holds a higher slot; equality means the top slot is this
                    // seat's own. Example: nowPower 9, own top slot 12 scoring 14, the next seat's
                    // best slot 10: maxscore is 12, so slot 12 is played and wins.
                    if(nowPower<myscore&&maxscore<=mymaxscore)
                    {
                        nowPower=myscore;
                        nowPowerPlayer=nowPlayer;
                        setSelected(nowCardColor,mymaxscore,1);
                        canPlay=true;
                    }
                    else{

                        // Otherwise the cheapest card of the suit is played; it still takes the
                        // lead if its score happens to be higher.
                        int bestscore=getBestSingleCard(players[nowPlayer].cardCounter[nowCardColor]);
                        if(getScore(bestscore,nowCardColor)>nowPower)
                        {
                            nowPower=getScore(bestscore,nowCardColor);
                            nowPowerPlayer=nowPlayer;
                        }
                        setSelected(nowCardColor,bestscore,1);
                        canPlay=true;
                    }
                }
                else
                if(canPlayOther){
                    // Out of the led suit: a trump card from getBestSingleBreakCard is played and
                    // recorded as winning; with no trump, the cheapest card of any suit is
                    // discarded.
                    int breakscore=getBestSingleBreakCard(players[nowPlayer].cardCounter[setColor]);
                    if(breakscore!=-1)
                    {
                        int myscore=getScore(breakscore,setColor);
                        nowPower=myscore;
                        nowPowerPlayer=nowPlayer;
                        setSelected(setColor,breakscore,1);
                        canPlay=true;
                    }
                    else{
                        int blockscore[]=getBestSingleBlockCard(players[nowPlayer],-1);
                        setSelected(blockscore[0],blockscore[1],1);
                        canPlay=true;
                    }
                }
            }
            else
            if(nowCardType==doubleCard)
            {
                int maxscore=-1;int mymaxscore=-1;
                // The cards left in the led suit decide between following with a pair, one card
                // plus a discard, or playing trump.
                int leavesize=players[nowPlayer].saveCard[nowCardColor].size();
                if(nowCardColor!=setColor)
                    maxscore=checkMaxScoreWithoutFace(nowCardColor,0,1);
                else
                    maxscore=checkMaxScoreWithoutFace(nowCardColor,1,1);
                mymaxscore=check_MorePlayDoubleCard(players[nowPlayer].cardCounter[nowCardColor]);
                if(leavesize>1)
                {
                    if(mymaxscore!=-1)
                    {
                        int myscore=getScore(mymaxscore,nowCardColor);
                        // Same rule as for singles, applied to the seat's highest pair.
                        if(nowPower<myscore&&maxscore<=mymaxscore)
                        {
                            nowPower=myscore;
                            nowPowerPlayer=nowPlayer;
                            setSelected(nowCardColor,mymaxscore,2);
                            canPlay=true;
                        }
                        else{
                            int bestscore=getBestDoubleCard(players[nowPlayer].cardCounter[nowCardColor]);
                            if(getScore(bestscore,nowCardColor)>nowPower)
                            {
                                nowPower=getScore(bestscore,nowCardColor);
                                nowPowerPlayer=nowPlayer;
                            }
                            setSelected(nowCardColor,bestscore,2);
                            canPlay=true;
                        }
                    }
                    else
                     if(mymaxscore==-1){
                        // No pair in the suit: the two cheapest lone cards of the suit are played.
                        int bestscore[]=getBestSingleCard(players[nowPlayer].cardCounter[nowCardColor],2);
                        for(int i=0;i<2;i++){
                            setSelected(nowCardColor,bestscore[i],1);
                        }
                        canPlay=true;
                    }
                }
                else
                    if(leavesize==1)
                            {
                        // Exactly one card left in the suit: it must be played, and the cheapest
                        // card of another suit completes the two.
                        int bestscore=check_LessPlaySingleCard(players[nowPlayer].cardCounter[nowCardColor]);
                        setSelected(nowCardColor,bestscore,1);
                        int blockscore[]=getBestSingleBlockCard(players[nowPlayer],nowCardColor);
                        setSelected(blockscore[0],blockscore[1],1);
                        canPlay=true;
                            }
                            else
                            if(leavesize==0)
                             {
                                // None left: a trump pair, point pairs first, takes the trick;
                                // without one, the two cheapest cards of any suits are discarded.
                                int breakscore=getBestDoubleBreakCard(players[nowPlayer].cardCounter[setColor]);
                                if(breakscore==-1)
                                {
                                    int blockscore[][]=getBestSingleBlockCard(players[nowPlayer],2,-1);
                                    for(int i=0;i<2;i++){
                                    setSelected(blockscore[i][0],blockscore[i][1],1);
                                    }
                                    canPlay=true;
                                }
                                else
                                {
                                    int myscore=getScore(breakscore,setColor);
                                    nowPower=myscore;
                                    nowPowerPlayer=nowPlayer;
                                    setSelected(setColor,breakscore,2);
                                    canPlay=true;
                                }
                             }
            }
            else
            if(nowCardType==tractor){
                // Second seat following a tractor.
                int maxscore=-1;int mymaxscore=-1;
                int leavesize=players[nowPlayer].saveCard[nowCardColor].size();
                if(nowCardColor!=setColor)
                    maxscore=checkMaxTractorScore(nowCardColor,setRank,nowTractorLong,0);
                else
                    maxscore=checkMaxTractorScore(nowCardColor,setRank,nowTractorLong,1);
                mymaxscore=check_MorePlayTractor(players[nowPlayer].cardCounter[nowCardColor],setRank,nowTractorLong);
                // Enough cards in the suit: an own tractor of the same length is played if there
                // is one, taking the lead if it scores higher.
                if(leavesize>=nowCardNum)
                {
                    if(mymaxscore!=-1)
                    {
                        if(getScore(mymaxscore,nowCardColor)>nowPower)
                        {
                            nowPower=getScore(mymaxscore,nowCardColor);
                            nowPowerPlayer=nowPlayer;
                        }
                        setTractorSelected(nowCardColor,mymaxscore,nowTractorLong);
                        canPlay=true;
                    }
                    else
                    {
                        // No matching tractor: with enough pairs, shorter tractors are used first
                        // and the rest filled with the cheapest pairs; with too few pairs, all of
                        // them plus lone cards.
                        int dcount=checkDoubleCount(players[nowPlayer].cardCounter[nowCardColor]);
                        if(dcount>=nowTractorLong)
                        {
                            // A separate tally, so pairs used by shorter tractors can be removed
                            // without touching cardCounter.
                            int counter[]=getPlayCounter(players[nowPlayer].saveCard[nowCardColor]);
                            int needdouble=nowTractorLong;
                            // i+2 runs from nowTractorLong-1 pairs down to 2, taking each shorter
                            // tractor while it still fits the pairs needed. Example: a 3-pair lead
                            // and a hand with a run in slots 4-5 and a pair in slot 9: the run is
                            // taken, one pair remains needed, the loop stops, and
                            // getBestDoubleCard supplies slot 9.
                            for(int i=nowTractorLong-3;i>=0;i--){
                                boolean hasother=true;
                                while(hasother){
                                    hasother=false;
                                    int tempsave=check_MorePlayTractor(counter,setRank,i+2);
                                    if(tempsave!=-1)
                                    {
                                            needdouble-=(i+2);
                                            setTractorSelected(nowCardColor,tempsave,i+2);
                                            deleteTractorCounter(counter,tempsave,i+2);
                                            hasother=true;
                                    }
                                    if(needdouble<i+2)
                                        hasother=false;
                                }
                                if(needdouble<2)
                                    break;
                            }

                            // The remaining pairs come from the separate tally, so pairs already
                            // used in shorter tractors are not chosen twice.
                            int bestscore[]=getBestDoubleCard(counter,needdouble);
                            for(int i=0;i<needdouble;i++){
                                setSelected(nowCardColor,bestscore[i],2);
                            }
                            canPlay=true;
                        }
                        else
                        if(dcount<nowTractorLong)    {
                            // All dcount pairs are played, then lone cards fill the rest;
                            // cardCounter still shows those pairs as 2, so getBestSingleOneCard
                            // does not pick them again.
                            if(dcount>0){
                                int bestscore[]=getBestDoubleCard(players[nowPlayer].cardCounter[nowCardColor],dcount);
                                for(int i=0;i<dcount;i++){
                                    setSelected(nowCardColor,bestscore[i],2);
                                }
                            }
                            int [] bestscoresingle=getBestSingleOneCard(players[nowPlayer].cardCounter[nowCardColor],nowCardNum-dcount*2);
                            for(int i=0;i<nowCardNum-dcount*2;i++){
                                setSelected(nowCardColor,bestscoresingle[i],1);
                            }
                            canPlay=true;
                        }
                    }
                }
                else if(leavesize<nowCardNum&&leavesize>0){
                    // Fewer cards than required: every card left in the suit is played (pairs are
                    // listed twice, so leavesize entries cover all of them) and the shortfall is
                    // discarded from other suits.
                    int allscore[]=getBestSingleCard(players[nowPlayer].cardCounter[nowCardColor],leavesize);
                    for(int i=0;i<leavesize;i++)
                        setSelected(nowCardColor,allscore[i],1);
                    int lastcount=nowCardNum-leavesize;
                    int blockscore[][]=getBestSingleBlockCard(players[nowPlayer],lastcount,nowCardColor);
                    for(int i=0;i<lastcount;i++)
                        setSelected(blockscore[i][0],blockscore[i][1],1);
                    canPlay=true;
                }
                else if(leavesize==0)
                {
                    // Void: a trump tractor of the same length is played and takes the lead if it
                    // outscores nowPower; otherwise nowCardNum cheapest cards of any suits are
                    // discarded.
                    int breakscore=check_MorePlayTractor(players[nowPlayer].cardCounter[setColor],setRank,nowTractorLong);
                    if(breakscore!=-1)
                    {
                        if(getScore(breakscore,setColor)>nowPower)
                        {
                            nowPower=getScore(breakscore,setColor);
                            nowPowerPlayer=nowPlayer;
                        }
                        setTractorSelected(setColor,breakscore,nowTractorLong);
                        canPlay=true;
                    }
                    else if(breakscore==-1)
                    {
                             int blockscore[][]=getBestSingleBlockCard(players[nowPlayer],nowCardNum,-1);
                             for(int i=0;i<nowCardNum;i++)
                                       setSelected(blockscore[i][0],blockscore[i][1],1);
                                       canPlay=true;
                    }
                }
            }
            else
                if(nowCardType==throwCard)
                {
                    // Second seat following a throw.
                    int leavesize=players[nowPlayer].saveCard[nowCardColor].size();
                    if(leavesize>=nowCardNum)
                    {
                        int doublecardnum=checkDoubleCount(players[nowPlayer].cardCounter[nowCardColor]);
                        // Fewer pairs than the throw holds: every pair of the suit is played and
                        // lone cards make up the count.
                        if(doublecardnum<alldoubleCount)
                        {
                            int doublescore[]=getBestDoubleCard(players[nowPlayer].cardCounter[nowCardColor],doublecardnum);
                            for(int i=0;i<doublecardnum;i++)
                                setSelected(nowCardColor,doublescore[i],2);
                            int lastnum=nowCardNum-doublecardnum*2;
                            int singlescore[]=getBestSingleOneCard(players[nowPlayer].cardCounter[nowCardColor],lastnum);
                            for(int i=0;i<lastnum;i++)
                                setSelected(nowCardColor,singlescore[i],1);
                            canPlay=true;
                        }
                        else
                        if(alldoubleCount<=doublecardnum)
                        {
                            // Enough pairs: the throw's structure is copied on a separate tally,
                            // first one own tractor for each tractor in the throw, longest lengths
                            // first.
                            int counter[]=getPlayCounter(players[nowPlayer].saveCard[nowCardColor]);
                            int cardcount=nowCardNum;
                            int playdouble=0;
                            boolean canPlayIt=true;
                            for(int i=10;i>=0;i--)
                            {
                                if(check_tractor[i]>0){
                                    for(int j=0;j<check_tractor[i];j++)
                                    {
                                        int tempsave=check_MorePlayTractor(counter,setRank,i+2);
                                        if(tempsave!=-1)
                                        {
                                            playdouble+=(i+2);
                                            cardcount-=((i+2)*2);
                                            setTractorSelected(nowCardColor,tempsave,i+2);
                                            deleteTractorCounter(counter,tempsave,i+2);
                                        }
                                        else{
                                            // A tractor that cannot be matched clears canPlayIt;
                                            // tractors already marked stay marked and the branch
                                            // below fills the rest.
                                            canPlayIt=false;
                                        }
                                    }
                                }
                            }
                            if(canPlayIt)
                            {
                                // The throw's plain pairs are matched by the cheapest pairs left,
                                // then the cheapest cards fill the remaining count.
                                if(check_doubleCount>0){
                                    int doublescore[]=getBestDoubleCard(counter,check_doubleCount);
                                    for(int i=0;i<check_doubleCount;i++){
                                        cardcount-=2;
                                        setSelected(nowCardColor,doublescore[i],2);
                                        deleteDoubleCounter(counter,doublescore[i]);
                                    }
                                }
                                if(cardcount>0){
                                    int bestscore[]=getBestSingleCard(counter,cardcount);
                                    for(int i=0;i<cardcount;i++)
                                        setSelected(nowCardColor,bestscore[i],1);
                                }
                                canPlay=true;
                            }
                            else if(!canPlayIt)
                            {
                                // The pairs still owed after the matched tractors are filled with
                                // shorter tractors, then pairs, and finally single cards.
                                int needdouble=alldoubleCount-playdouble;
                                for(int i=needdouble-3;i>=0;i--){
                                    boolean hasother=true;
                                    while(hasother){
                                        hasother=false;
                                        int tempsave=check_MorePlayTractor(counter,setRank,i+2);
                                        if(tempsave!=-1)
                                        {
                                                cardcount-=((i+2)*2);
                                                needdouble-=(i+2);
                                                setTractorSelected(nowCardColor,tempsave,i+2);
                                                deleteTractorCounter(counter,tempsave,i+2);
                                                hasother=true;
                                        }
                                        if(needdouble<i+2)
                                            hasother=false;
                                    }
                                    if(needdouble<2)
                                        break;
                                }
                                if(needdouble>0){
                                    int bestscore[]=getBestDoubleCard(counter,needdouble);
                                    for(int i=0;i<needdouble;i++){
                                        cardcount-=2;
                                        setSelected(nowCardColor,bestscore[i],2);
                                        deleteDoubleCounter(counter,bestscore[i]);
                                    }
                                }
                                if(cardcount>0){
                                    int bestscore[]=getBestSingleCard(counter,cardcount);
                                    for(int i=0;i<cardcount;i++)
                                        setSelected(nowCardColor,bestscore[i],1);
                                }
                                canPlay=true;
                            }
                        }
                    }
                    else if(leavesize<nowCardNum&&leavesize>0){
                        int allscore[]=getBestSingleCard(players[nowPlayer].cardCounter[nowCardColor],leavesize);
                        for(int i=0;i<leavesize;i++)
                            setSelected(nowCardColor,allscore[i],1);
                        int lastcount=nowCardNum-leavesize;
                        int blockscore[][]=getBestSingleBlockCard(players[nowPlayer],lastcount,nowCardColor);
                        for(int i=0;i<lastcount;i++)
                            setSelected(blockscore[i][0],blockscore[i][1],1);
                        canPlay=true;
                    }
                    else if(leavesize==0)
                    {
                        // Void in the led suit: playing trump against the throw is tried only when
                        // the trump suit holds enough cards and enough pairs.
                        int leavemainsize=players[nowPlayer].saveCard[setColor].size();
                        int doublecardnum=checkDoubleCount(players[nowPlayer].cardCounter[setColor]);
                        if(leavemainsize>=nowCardNum&&doublecardnum>=alldoubleCount)
                        {
                            int counter[]=getPlayCounter(players[nowPlayer].saveCard[setColor]);
                            int maxget=-1;
                            int cardcount=nowCardNum;
                            int playdouble=0;
                            boolean canPlayIt=true;
                            for(int i=10;i>=0;i--)
                            {
                                if(check_tractor[i]>0){
                                    for(int j=0;j<check_tractor[i];j++)
                                    {
                                        int tempsave=check_MorePlayTractor(counter,setRank,i+2);
                                        if(tempsave!=-1)
                                        {
                                            playdouble+=(i+2);
                                            cardcount-=((i+2)*2);
                                            setTractorSelected(setColor,tempsave,i+2);
                                            deleteTractorCounter(counter,tempsave,i+2);
                                            // The first matched tractor is the longest, and its
                                            // bottom slot decides whether the trump play can win;
                                            // if it scores below nowPower the attempt is given up.
                                            if(maxget==-1){
                                                maxget=tempsave;
                                                if(getScore(maxget,setColor)<nowPower)
                                                    canPlayIt=false;
                                            }
                                        }
                                        else{
                                            canPlayIt=false;
                                        }
                                    }
                                }
                            }
                            if(canPlayIt)
                            {
                                if(check_doubleCount>0){
                                    int tempmax=-1;
                                    int doublescore[]=getBestDoubleCard(counter,check_doubleCount);
                                    for(int i=0;i<check_doubleCount;i++){
                                        cardcount-=2;
                                        setSelected(setColor,doublescore[i],2);
                                        deleteDoubleCounter(counter,doublescore[i]);
                                        if(tempmax<doublescore[i])
                                            tempmax=doublescore[i];
                                    }
                                    // With no tractor in the throw, the highest pair slot used
                                    // stands for the play's strength, and failing that the highest
                                    // single slot below.
                                    if(maxget==-1)
                                        maxget=tempmax;
                                }
                                if(cardcount>0){
                                    int bestscore[]=getBestSingleCard(counter,cardcount);
                                    int tempmax=-1;
                                    for(int i=0;i<cardcount;i++)
                                    {
                                        setSelected(setColor,bestscore[i],1);
                                        if(tempmax<bestscore[i])
                                            tempmax=bestscore[i];
                                    }
                                    if(maxget==-1)
                                        maxget=tempmax;
                                }
                                // The trump play becomes the winner of the trick.
                                nowPower=getScore(maxget,setColor);
                                nowPowerPlayer=nowPlayer;
                                canPlay=true;
                            }
                            else if(!canPlayIt)
                            {
                                // Tractors were already marked while matching, so the marks are
                                // cleared before cheap discards are chosen.
                                cleanSelect(players[nowPlayer]);
                                int blockscore[][]=getBestSingleBlockCard(players[nowPlayer],nowCardNum,-1);
                                for(int i=0;i<nowCardNum;i++)
                                    setSelected(blockscore[i][0],blockscore[i][1],1);
                                canPlay=true;
                            }
                        }
                        else{
                                // Not enough trump to copy the throw: the cheapest cards of any
                                // suits are discarded.
                                int blockscore[][]=getBestSingleBlockCard(players[nowPlayer],nowCardNum,-1);
                                for(int i=0;i<nowCardNum;i++)
                                    setSelected(blockscore[i][0],blockscore[i][1],1);
                                canPlay=true;
                        }
                    }
                }
        }
        else
        if(nowPlayerCount==2)
        {
            // Third seat: the leader is the opposite seat (nowPlayer+2)%4, and the next seat still
            // has to play.
            if(nowCardType==singleCard)
            {
                int maxscore=-1;
                int mymaxscore=-1;
                boolean canPlayOther=false;
                if(nowCardColor!=setColor)
                    maxscore=checkMaxScoreWithoutFace(nowCardColor,0,0);
                else
                    maxscore=checkMaxScoreWithoutFace(nowCardColor,1,0);
                mymaxscore=check_MorePlaySingleCard(players[nowPlayer].cardCounter[nowCardColor]);
                if(mymaxscore==-1)
                    canPlayOther=true;
                boolean facePlayerBigest=false;
                boolean upPlayerBigest=false;
                boolean noneofBigest=false;
                // facePlayerBigest when the opposite seat holds the trick with a score at least as
                // high as the best card of the seats this one competes with; upPlayerBigest
                // likewise for the previous seat; otherwise the trick is open. When none of those
                // seats holds the suit, maxscore is -1 and getScore(-1, c) gives 1, or 21 for
                // trump, so any real nowPower passes.
                if(nowPowerPlayer==(nowPlayer+2)%4&&nowPower>=getScore(maxscore,nowCardColor))
                    facePlayerBigest=true;
                else if(nowPowerPlayer==(nowPlayer+3)%4&&nowPower>=getScore(maxscore,nowCardColor))
                    upPlayerBigest=true;
                else
                    noneofBigest=true;

                if(!canPlayOther)
                {
                    if(facePlayerBigest)
                    {
                        // Opposite seat winning: a point card of the suit is given to the trick;
                        // it takes the lead only if it scores higher.
                        int myscorescore=getBestSingleScoreCard(players[nowPlayer].cardCounter[nowCardColor]);
                        if(getScore(myscorescore,nowCardColor)>nowPower)
                        {
                            nowPower=getScore(myscorescore,nowCardColor);
                            nowPowerPlayer=nowPlayer;
                        }
                        setSelected(nowCardColor,myscorescore,1);
                        canPlay=true;
                    }
                    else if(upPlayerBigest)
                    {
                        // Previous seat winning beyond reach: the cheapest card of the suit is
                        // played.
                        int myscorescore=getBestSingleCard(players[nowPlayer].cardCounter[nowCardColor]);
                        setSelected(nowCardColor,myscorescore,1);
                        canPlay=true;
                    }
                    else if(noneofBigest){
                        // Open trick: the same rule as for the second seat.
                        int myscore=getScore(mymaxscore,nowCardColor);
                        if(nowPower<myscore&&maxscore<=mymaxscore)
                        {
                            nowPower=myscore;
                            nowPowerPlayer=nowPlayer;
                            setSelected(nowCardColor,mymaxscore,1);
                            canPlay=true;
                        }
                        else{
                            int bestscore=getBestSingleCard(players[nowPlayer].cardCounter[nowCardColor]);
                            if(getScore(bestscore,nowCardColor)>nowPower)
                            {
                                nowPower=getScore(bestscore,nowCardColor);
                                nowPowerPlayer=nowPlayer;
                            }
                            setSelected(nowCardColor,bestscore,1);
                            canPlay=true;
                        }
                    }
                }
                else
                if(canPlayOther){
                    // breakscore only tells whether the seat holds any trump card.
                    int breakscore=getBestSingleBreakCard(players[nowPlayer].cardCounter[setColor]);
                    if(breakscore!=-1)
                    {
                        if(facePlayerBigest)
                        {
                            // Opposite seat winning: a point-first discard is given, plain suits
                            // before trump; the lead moves if that card's score exceeds nowPower.
                            int blockscore[]=getBestSingleBlockScoreCard(players[nowPlayer],-1);
                            setSelected(blockscore[0],blockscore[1],1);
                            if(getScore(blockscore[1],blockscore[0])>nowPower)
                            {
                                    nowPower=getScore(blockscore[1],blockscore[0]);
                                     nowPowerPlayer=nowPlayer;
                            }
                            canPlay=true;
                        }
                        else
                        {
                            // Otherwise the lowest trump card that beats nowPower is played, point
                            // cards first; if none beats it, the cheapest card of any suit.
                            int topscore=getBestSingleTopCard(players[nowPlayer].cardCounter[setColor],setColor,nowPower);
                            if(topscore!=-1){
                                int myscore=getScore(topscore,setColor);
                                nowPower=myscore;
                                nowPowerPlayer=nowPlayer;
                                setSelected(setColor,topscore,1);
                                canPlay=true;
                            }
                            else{
                                int blockscore[]=getBestSingleBlockCard(players[nowPlayer],-1);
                                setSelected(blockscore[0],blockscore[1],1);
                                canPlay=true;
                            }
                        }
                    }
                    else {
                        // No trump at all: a point-first discard when the opposite seat is
                        // winning, the cheapest discard otherwise.
                        if(facePlayerBigest)
                        {
                            int blockscore[]=getBestSingleBlockScoreCard(players[nowPlayer],-1);
                            setSelected(blockscore[0],blockscore[1],1);
                            canPlay=true;
                        }
                        else
                        {
                            int blockscore[]=getBestSingleBlockCard(players[nowPlayer],-1);
                            setSelected(blockscore[0],blockscore[1],1);
                            canPlay=true;
                        }
                    }
                }
            }
            else
                if(nowCardType==doubleCard)
                {
                    // Third seat following a pair; the flags are set as for singles but from the
                    // best pair slots.
                    int maxscore=-1;
                    int mymaxscore=-1;
                    int leavesize=players[nowPlayer].saveCard[nowCardColor].size();
                    if(nowCardColor!=setColor)
                        maxscore=checkMaxScoreWithoutFace(nowCardColor,0,1);
                    else
                        maxscore=checkMaxScoreWithoutFace(nowCardColor,1,1);
                    mymaxscore=check_MorePlayDoubleCard(players[nowPlayer].cardCounter[nowCardColor]);
                    boolean facePlayerBigest=false;
                    boolean upPlayerBigest=false;
                    boolean noneofBigest=false;
                    if(nowPowerPlayer==(nowPlayer+2)%4&&nowPower>=getScore(maxscore,nowCardColor))
                        facePlayerBigest=true;
                    else if(nowPowerPlayer==(nowPlayer+3)%4&&nowPower>=getScore(maxscore,nowCardColor))
                        upPlayerBigest=true;
                    else
                        noneofBigest=true;
                if(leavesize>1){
                    if(facePlayerBigest)
                    {
                        // Opposite seat winning: a pair from the suit, point pairs first, or two
                        // point-first lone cards when the suit has no pair.
                        int myscorescore=getBestDoubleScoreCard(players[nowPlayer].cardCounter[nowCardColor]);
                        int tscore=getScore(myscorescore,nowCardColor);
                        if(myscorescore!=-1)
                        {
                            if(tscore>nowPower)
                            {
                                nowPower=tscore;
                                nowPowerPlayer=nowPlayer;
                            }
                            setSelected(nowCardColor,myscorescore,2);
                            canPlay=true;
                        }
                        else if(myscorescore==-1){
                            int myscore[]=getBestSingleScoreCard(players[nowPlayer].cardCounter[nowCardColor],2);
                            for(int i=0;i<2;i++)
                                setSelected(nowCardColor,myscore[i],1);
                            canPlay=true;
                        }
                    }
                    else if(upPlayerBigest)    {
                        // Previous seat winning: the cheapest pair, or the two cheapest lone
                        // cards.
                        int myscore=getBestDoubleCard(players[nowPlayer].cardCounter[nowCardColor]);
                        if(myscore!=-1)
                        {
                            setSelected(nowCardColor,myscore,2);
                            canPlay=true;
                        }
                        else if(myscore==-1)
                        {
                            int bestscore[]=getBestSingleCard(players[nowPlayer].cardCounter[nowCardColor],2);
                            for(int i=0;i<2;i++){
                                setSelected(nowCardColor,bestscore[i],1);
                            }
                            canPlay=true;
                        }
                    }
                    else if(noneofBigest){
                        // Open trick: the same rule as for the second seat.
                        if(mymaxscore!=-1)
                        {
                            int myscore=getScore(mymaxscore,nowCardColor);
                            if(nowPower<myscore&&maxscore<=mymaxscore)
                            {
                                nowPower=myscore;
                                nowPowerPlayer=nowPlayer;
                                setSelected(nowCardColor,mymaxscore,2);
                                canPlay=true;
                            }
                            else{
                                int mylessscore=getBestDoubleCard(players[nowPlayer].cardCounter[nowCardColor]);
                                if(getScore(mylessscore,nowCardColor)>nowPower)
                                {
                                    nowPower=getScore(mylessscore,nowCardColor);
                                    nowPowerPlayer=nowPlayer;
                                }
                                setSelected(nowCardColor,mylessscore,2);
                                canPlay=true;
                            }
                        }
                        else if(mymaxscore==-1){
                            int bestscore[]=getBestSingleCard(players[nowPlayer].cardCounter[nowCardColor],2);
                            for(int i=0;i<2;i++){
                                setSelected(nowCardColor,bestscore[i],1);
                            }
                            canPlay=true;
                        }
                    }
                }
                else
                    if(leavesize==1)
                     {
                        // One card left: it is played with a second card from another suit,
                        // point-first when the opposite seat is winning.
                        int bestscore=check_LessPlaySingleCard(players[nowPlayer].cardCounter[nowCardColor]);
                        setSelected(nowCardColor,bestscore,1);
                        canPlay=true;
                        if(facePlayerBigest){
                            int []blockscore=getBestSingleBlockScoreCard(players[nowPlayer],nowCardColor);
                            setSelected(blockscore[0],blockscore[1],1);
                        }
                        else
                        {
                            int []blockscore=getBestSingleBlockCard(players[nowPlayer],nowCardColor);
                            setSelected(blockscore[0],blockscore[1],1);
                        }
                     }
                     else
                     if(leavesize==0)
                      {
                         // getBestDoubleBreakCard returns -1 when the trump suit has no pair, so
                         // the seat can only discard.
                         int breakscore=getBestDoubleBreakCard(players[nowPlayer].cardCounter[setColor]);
                         if(breakscore==-1)
                         {
                            if(facePlayerBigest){
                                int blockscore[][]=getBestSingleBlockScoreCard(players[nowPlayer],2,-1);
                                for(int i=0;i<2;i++)
                                    setSelected(blockscore[i][0],blockscore[i][1],1);
                                canPlay=true;
                            }
                            else
                            {
                                int blockscore[][]=getBestSingleBlockCard(players[nowPlayer],2,-1);
                                for(int i=0;i<2;i++)
                                    setSelected(blockscore[i][0],blockscore[i][1],1);
                                canPlay=true;
                            }
                         }
                         else
                         {

                             if(facePlayerBigest)
                             {
                               int blockscore[][]=getBestSingleBlockScoreCard(players[nowPlayer],2,-1);
                               for(int i=0;i<2;i++)
                                   setSelected(blockscore[i][0],blockscore[i][1],1);
                               // The two point-first discards take the trick only when they form a
                               // pair (both rows name the same suit and slot, since the collector
                               // lists a pair twice) and score above nowPower.
                               if(blockscore[0][0]==blockscore[1][0]&&blockscore[0][1]==blockscore[1][1]&&getScore(blockscore[0][1],blockscore[0][0])>nowPower)
                               {
                                    nowPower=getScore(blockscore[0][1],blockscore[0][0]);
                                     nowPowerPlayer=nowPlayer;
                               }
                               canPlay=true;
                             }
                             else
                             {
                                 // Otherwise the lowest trump pair that beats nowPower, and
                                 // failing that the two cheapest discards.
                                 int topscore=getBestDoubleTopCard(players[nowPlayer].cardCounter[setColor],setColor,nowPower);
                                 if(topscore==-1)
                                 {
                                    int blockscore[][]=getBestSingleBlockCard(players[nowPlayer],2,-1);
                                    for(int i=0;i<2;i++)
                                         setSelected(blockscore[i][0],blockscore[i][1],1);
                                         canPlay=true;
                                 }
                                 else
                                 {
                                        int myscore=getScore(topscore,setColor);
                                        nowPower=myscore;
                                        nowPowerPlayer=nowPlayer;
                                        setSelected(setColor,topscore,2);
                                        canPlay=true;
                                 }
                             }
                         }
                      }
                }
            else
                if(nowCardType==tractor){
                    // Third seat following a tractor.
                    int maxscore=-1;int mymaxscore=-1;
                    int leavesize=players[nowPlayer].saveCard[nowCardColor].size();
                    if(nowCardColor!=setColor)
                        maxscore=checkMaxTractorScore(nowCardColor,setRank,nowTractorLong,0);
                    else
                        maxscore=checkMaxTractorScore(nowCardColor,setRank,nowTractorLong,1);
                    mymaxscore=check_MorePlayTractor(players[nowPlayer].cardCounter[nowCardColor],setRank,nowTractorLong);
                    boolean facePlayerBigest=false;
                    // The opposite seat counts as winning when its power reaches the score of the
                    // best same-length tractor any seat holds.
                    if(nowPowerPlayer==(nowPlayer+2)%4&&nowPower>=getScore(maxscore,nowCardColor))
                        facePlayerBigest=true;
                    if(leavesize>=nowCardNum)
                    {
                        if(mymaxscore!=-1)
                        {
                            if(getScore(mymaxscore,nowCardColor)>nowPower)
                            {
                                nowPower=getScore(mymaxscore,nowCardColor);
                                nowPowerPlayer=nowPlayer;
                            }
                            setTractorSelected(nowCardColor,mymaxscore,nowTractorLong);

                            canPlay=true;
                        }
                        else
                        {
                            int dcount=checkDoubleCount(players[nowPlayer].cardCounter[nowCardColor]);
                            if(dcount>=nowTractorLong)
                            {
                                int counter[]=getPlayCounter(players[nowPlayer].saveCard[nowCardColor]);
                                int needdouble=nowTractorLong;
                                for(int i=nowTractorLong-3;i>=0;i--){
                                    boolean hasother=true;
                                    while(hasother){
                                        hasother=false;
                                        int tempsave=check_MorePlayTractor(counter,setRank,i+2);
                                        if(tempsave!=-1)
                                        {
                                                needdouble-=(i+2);
                                                setTractorSelected(nowCardColor,tempsave,i+2);
                                                deleteTractorCounter(counter,tempsave,i+2);
                                                hasother=true;
                                        }
                                        if(needdouble<i+2)
                                            hasother=false;
                                    }
                                    if(needdouble<2)
                                        break;
                                }
                                // Pairs that fill out the tractor shape are chosen point-first
                                // when the opposite seat is winning.
                                int bestscore[]=null;
                                if(facePlayerBigest)
                                    bestscore=getBestDoubleScoreCard(counter,needdouble);
                                else
                                    bestscore=getBestDoubleCard(counter,needdouble);
                                for(int i=0;i<needdouble;i++){
                                    setSelected(nowCardColor,bestscore[i],2);
                                }
                                canPlay=true;
                            }
                            else
                            if(dcount<nowTractorLong)    {
                                if(dcount>0){
                                    int bestscore[]=getBestDoubleCard(players[nowPlayer].cardCounter[nowCardColor],dcount);
                                    for(int i=0;i<dcount;i++){
                                        setSelected(nowCardColor,bestscore[i],2);
                                    }
                                }
                                int [] bestscoresingle=null;
                                // Lone cards that make up the count, point-first when the opposite
                                // seat is winning.
                                if(facePlayerBigest)
                                    bestscoresingle=getBestSingleScoreOneCard(players[nowPlayer].cardCounter[nowCardColor],nowCardNum-dcount*2);
                                else
                                    bestscoresingle=getBestSingleOneCard(players[nowPlayer].cardCounter[nowCardColor],nowCardNum-dcount*2);
                                for(int i=0;i<nowCardNum-dcount*2;i++){
                                    setSelected(nowCardColor,bestscoresingle[i],1);
                                }
                                canPlay=true;
                            }
                        }
                    }
                    else if(leavesize<nowCardNum&&leavesize>0){
                        int allscore[]=getBestSingleCard(players[nowPlayer].cardCounter[nowCardColor],leavesize);
                        for(int i=0;i<leavesize;i++)
                            setSelected(nowCardColor,allscore[i],1);
                        int lastcount=nowCardNum-leavesize;
                        int blockscore[][]=null;
                        // Discards for the shortfall from other suits, point-first when the
                        // opposite seat is winning.
                        if(facePlayerBigest)
                            blockscore=getBestSingleBlockScoreCard(players[nowPlayer],lastcount,nowCardColor);
                        else
                            blockscore=getBestSingleBlockCard(players[nowPlayer],lastcount,nowCardColor);
                        for(int i=0;i<lastcount;i++)
                            setSelected(blockscore[i][0],blockscore[i][1],1);
                        canPlay=true;
                    }
                    else if(leavesize==0)
                    {
                        // Void: a trump tractor of the same length can be played.
                        int breakscore=check_MorePlayTractor(players[nowPlayer].cardCounter[setColor],setRank,nowTractorLong);
                        if(breakscore!=-1)
                        {
                            if(facePlayerBigest)
                            {
                                boolean isTractor=true;
                                int blockscore[][]=getBestSingleBlockScoreCard(players[nowPlayer],nowCardNum,-1);
                                // Tally of the trump cards among the point-first discards, to see
                                // whether those discards would themselves form a tractor of the
                                // full length.
                                int [] tractorsave=new int[20];
                                for(int i=0;i<nowCardNum;i++)
                                {
                                    if(blockscore[i][0]==setColor)
                                        tractorsave[blockscore[i][1]]++;
                                }
                                // If they do, the real trump tractor is played and may take the
                                // lead; otherwise the point-first discards are given to the
                                // opposite seat's trick.
                                int checkscore=check_MorePlayTractor(tractorsave,setRank,nowCardNum/2);
                                if(checkscore==-1)
                                    isTractor=false;
                                if(!isTractor)
                                {
                                    for(int i=0;i<nowCardNum;i++)
                                        setSelected(blockscore[i][0],blockscore[i][1],1);
                                    canPlay=true;
                                }
                                else
                                if(isTractor){
                                    if(getScore(breakscore,setColor)>nowPower)
                                    {
                                        nowPower=getScore(breakscore,setColor);
                                        nowPowerPlayer=nowPlayer;
                                    }
                                    setTractorSelected(setColor,breakscore,nowTractorLong);
                                    canPlay=true;
                                }
                            }
                            else{
                                if(getScore(breakscore,setColor)>nowPower)
                                {
                                    nowPower=getScore(breakscore,setColor);
                                    nowPowerPlayer=nowPlayer;
                                }
                                setTractorSelected(setColor,breakscore,nowTractorLong);
                                canPlay=true;
                            }
                        }
                        else if(breakscore==-1)
                        {
                            int blockscore[][]=getBestSingleBlockCard(players[nowPlayer],nowCardNum,-1);
                            for(int i=0;i<nowCardNum;i++)
                                setSelected(blockscore[i][0],blockscore[i][1],1);
                            canPlay=true;
                        }
                    }
                }
                else
                if(nowCardType==throwCard)
                {
                    // Third seat following a throw.
                    int leavesize=players[nowPlayer].saveCard[nowCardColor].size();
                    boolean facePlayerBigest=false;
                    // Here facePlayerBigest depends only on which seat holds the trick.
                    if(nowPowerPlayer==(nowPlayer+2)%4)
                        facePlayerBigest=true;
                    if(leavesize>=nowCardNum)
                    {
                        int doublecardnum=checkDoubleCount(players[nowPlayer].cardCounter[nowCardColor]);
                        if(doublecardnum<alldoubleCount)
                        {
                            int doublescore[]=getBestDoubleCard(players[nowPlayer].cardCounter[nowCardColor],doublecardnum);
                            for(int i=0;i<doublecardnum;i++)
                                setSelected(nowCardColor,doublescore[i],2);
                            int lastnum=nowCardNum-doublecardnum*2;
                            int singlescore[]=null;
                            if(facePlayerBigest)
                                singlescore=getBestSingleScoreOneCard(players[nowPlayer].cardCounter[nowCardColor],lastnum);
                            else
                                singlescore=getBestSingleOneCard(players[nowPlayer].cardCounter[nowCardColor],lastnum);
                            for(int i=0;i<lastnum;i++)
                                setSelected(nowCardColor,singlescore[i],1);
                            canPlay=true;
                        }
                        else
                        if(doublecardnum>=alldoubleCount)
                        {
                            int counter[]=getPlayCounter(players[nowPlayer].saveCard[nowCardColor]);
                            int cardcount=nowCardNum;
                            int playdouble=0;
                            boolean canPlayIt=true;
                            for(int i=10;i>=0;i--)
                            {
                                if(check_tractor[i]>0){
                                    for(int j=0;j<check_tractor[i];j++)
                                    {
                                        int tempsave=check_MorePlayTractor(counter,setRank,i+2);
                                        if(tempsave!=-1)
                                        {
                                            playdouble+=(i+2);
                                            cardcount-=((i+2)*2);
                                            setTractorSelected(nowCardColor,tempsave,i+2);
                                            deleteTractorCounter(counter,tempsave,i+2);
                                        }
                                        else{
                                            canPlayIt=false;
                                        }
                                    }
                                }
                            }
                            if(canPlayIt)
                            {
                                if(check_doubleCount>0){
                                    int doublescore[]=null;
                                    if(facePlayerBigest)
                                        doublescore=getBestDoubleScoreCard(counter,check_doubleCount);
                                    else
                                        doublescore=getBestDoubleCard(counter,check_doubleCount);
                                    for(int i=0;i<check_doubleCount;i++){
                                        cardcount-=2;
                                        setSelected(nowCardColor,doublescore[i],2);
                                        deleteDoubleCounter(counter,doublescore[i]);
                                    }
                                }
                                if(cardcount>0){
                                    int bestscore[]=null;
                                    if(facePlayerBigest)
                                        bestscore=getBestSingleScoreCard(counter,cardcount);
                                    else
                                        bestscore=getBestSingleCard(counter,cardcount);
                                    for(int i=0;i<cardcount;i++)
                                        setSelected(nowCardColor,bestscore[i],1);
                                }
                                canPlay=true;
                            }
                            else if(!canPlayIt)
                            {
                                int needdouble=alldoubleCount-playdouble;
                                for(int i=needdouble-3;i>=0;i--){
                                    boolean hasother=true;
                                    while(hasother){
                                        hasother=false;
                                        int tempsave=check_MorePlayTractor(counter,setRank,i+2);
                                        if(tempsave!=-1)
                                        {
                                                cardcount-=((i+2)*2);
                                                needdouble-=(i+2);
                                                setTractorSelected(nowCardColor,tempsave,i+2);
                                                deleteTractorCounter(counter,tempsave,i+2);
                                                hasother=true;
                                        }
                                        if(needdouble<i+2)
                                            hasother=false;
                                    }
                                    if(needdouble<2)
                                        break;
                                }
                                int doublescore[]=null;
                                if(needdouble>0){
                                    if(facePlayerBigest)
                                        doublescore=getBestDoubleScoreCard(counter,needdouble);
                                    else
                                        doublescore=getBestDoubleCard(counter,needdouble);
                                    for(int i=0;i<needdouble;i++){
                                        cardcount-=2;
                                        setSelected(nowCardColor,doublescore[i],2);
                                        deleteDoubleCounter(counter,doublescore[i]);
                                    }
                                }
                                int bestscore[]=null;
                                if(cardcount>0){
                                if(facePlayerBigest)
                                    bestscore=getBestSingleScoreCard(counter,cardcount);
                                else
                                    bestscore=getBestSingleCard(counter,cardcount);
                                    for(int i=0;i<cardcount;i++)
                                        setSelected(nowCardColor,bestscore[i],1);
                                }
                                canPlay=true;
                            }
                        }
                    }
                    else if(leavesize<nowCardNum&&leavesize>0){
                        int allscore[]=getBestSingleCard(players[nowPlayer].cardCounter[nowCardColor],leavesize);
                        for(int i=0;i<leavesize;i++)
                            setSelected(nowCardColor,allscore[i],1);
                        int lastcount=nowCardNum-leavesize;
                        int blockscore[][]=null;
                        if(facePlayerBigest)
                            blockscore=getBestSingleBlockScoreCard(players[nowPlayer],lastcount,nowCardColor);
                        else
                            blockscore=getBestSingleBlockCard(players[nowPlayer],lastcount,nowCardColor);
                        for(int i=0;i<lastcount;i++)
                            setSelected(blockscore[i][0],blockscore[i][1],1);
                        canPlay=true;
                    }
                    else if(leavesize==0)
                    {
                        int leavemainsize=players[nowPlayer].saveCard[setColor].size();
                        int doublecardnum=checkDoubleCount(players[nowPlayer].cardCounter[setColor]);
                        // Trumping the throw is attempted only when the opposite seat does not
                        // hold the trick.
                        if(leavemainsize>=nowCardNum&&doublecardnum>=alldoubleCount&&!facePlayerBigest)
                        {
                                int counter[]=getPlayCounter(players[nowPlayer].saveCard[setColor]);
                                int maxget=-1;
                                int cardcount=nowCardNum;
                                int playdouble=0;
                                boolean canPlayIt=true;
                                for(int i=10;i>=0;i--)
                                {
                                    if(check_tractor[i]>0){
                                        for(int j=0;j<check_tractor[i];j++)
                                        {
                                            int tempsave=check_MorePlayTractor(counter,setRank,i+2);
                                            if(tempsave!=-1)
                                            {
                                                playdouble+=(i+2);
                                                cardcount-=((i+2)*2);
                                                setTractorSelected(setColor,tempsave,i+2);
                                                deleteTractorCounter(counter,tempsave,i+2);
                                                if(maxget==-1){
                                                    maxget=tempsave;
                                                    if(getScore(maxget,setColor)<nowPower)
                                                        canPlayIt=false;
                                                }
                                            }
                                            else{
                                                canPlayIt=false;
                                            }
                                        }
                                    }
                                }
                                if(canPlayIt)
                                {
                                    if(check_doubleCount>0){
                                        int tempmax=-1;
                                        int doublescore[]=getBestDoubleCard(counter,check_doubleCount);
                                        for(int i=0;i<check_doubleCount;i++){
                                            cardcount-=2;
                                            setSelected(setColor,doublescore[i],2);
                                            deleteDoubleCounter(counter,doublescore[i]);
                                            if(tempmax<doublescore[i])
                                                tempmax=doublescore[i];
                                        }
                                        if(maxget==-1)
                                            maxget=tempmax;
                                    }
                                    if(cardcount>0){
                                        int bestscore[]=getBestSingleCard(counter,cardcount);
                                        int tempmax=-1;
                                        for(int i=0;i<cardcount;i++)
                                        {
                                            setSelected(setColor,bestscore[i],1);
                                            if(tempmax<bestscore[i])
                                                tempmax=bestscore[i];
                                        }
                                    if(maxget==-1)
                                        maxget=tempmax;
                                    }
                                    // After the throw is copied in trump, the play is kept only if
                                    // its strength beats nowPower; otherwise the marks are cleared
                                    // and the cheapest discards are played instead.
                                    if(getScore(maxget,setColor)<=nowPower)
                                    {
                                        cleanSelect(players[nowPlayer]);
                                        int blockscore[][]=getBestSingleBlockCard(players[nowPlayer],nowCardNum,-1);
                                        for(int i=0;i<nowCardNum;i++)
                                            setSelected(blockscore[i][0],blockscore[i][1],1);
                                    }
                                    else
                                    {
                                            nowPower=getScore(maxget,setColor);
                                            nowPowerPlayer=nowPlayer;
                                    }

                                    canPlay=true;
                                }
                                else if(!canPlayIt)
                                {
                                        cleanSelect(players[nowPlayer]);
                                        int blockscore[][]=getBestSingleBlockCard(players[nowPlayer],nowCardNum,-1);
                                        for(int i=0;i<nowCardNum;i++)
                                            setSelected(blockscore[i][0],blockscore[i][1],1);
                                        canPlay=true;
                                }
                        }
                        else
                        {
                                // Not trumping: nowCardNum discards from any suits, cheapest when
                                // the opposite seat is winning and point-first otherwise; they are
                                // played in every case.
                                int blockscore[][]=null;
                                int throwsave[]=new int[20];
                                if(facePlayerBigest)
                                    blockscore=getBestSingleBlockCard(players[nowPlayer],nowCardNum,-1);
                                else
                                    blockscore=getBestSingleBlockScoreCard(players[nowPlayer],nowCardNum,-1);
                                for(int i=0;i<nowCardNum;i++)
                                {
                                    // throwsave counts the trump cards among the discards, so it
                                    // can be checked whether they copy the throw's structure.
                                    if(blockscore[i][0]==setColor)
                                        throwsave[blockscore[i][1]]++;
                                    setSelected(blockscore[i][0],blockscore[i][1],1);
                                }
                                // A win by the discards is considered only when the discarded
                                // trump cards hold at least as many pairs as the throw.
                                int alldoublecount=checkDoubleCount(throwsave);
                                if(alldoublecount>=alldoubleCount)
                                {
                                    int maxget=-1;
                                    boolean canPlayIt=true;
                                    for(int i=10;i>=0;i--)
                                    {
                                        if(check_tractor[i]>0){
                                            for(int j=0;j<check_tractor[i];j++)
                                            {
                                                // Each tractor of the throw must be found among the
                                                // discarded trump cards, and the first one found
                                                // must reach nowPower.
                                                int tempsave=check_MorePlayTractor(throwsave,setRank,i+2);
                                                if(tempsave!=-1)
                                                {
                                                    deleteTractorCounter(throwsave,tempsave,i+2);
                                                    if(maxget==-1){
                                                        maxget=tempsave;
                                                        if(getScore(maxget,setColor)<nowPower)
                                                            canPlayIt=false;
                                                    }
                                                }
                                                else{
                                                    canPlayIt=false;
                                                }
                                            }
                                            if(!canPlayIt)
                                            break;
                                        }
                                    }
                                    if(canPlayIt)    {
                                        boolean playOK=false;
                                        int doublecardcount=0;
                                        for(int i=0;i<20;i++){
                                            if(throwsave[i]==2)
                                            doublecardcount++;
                                        }
                                        // Scores of the highest pair and of the highest card among
                                        // the discarded trump cards that remain after the
                                        // tractors.
                                        int dnowtempscore=getScore(check_MorePlayDoubleCard(throwsave),setColor);
                                        int snowtempscore=getScore(check_MorePlaySingleCard(throwsave),setColor);
                                            // A throw with plain pairs counts as beaten when
                                            // enough discarded pairs remain; a throw made only of
                                            // singles counts through the highest discarded trump
                                            // card.
                                            if(check_doubleCount>0&&doublecardcount>=check_doubleCount)
                                            {
                                                if(maxget==-1&&dnowtempscore>nowPower)
                                                    maxget=dnowtempscore;
                                                playOK=true;
                                            }
                                            else if(check_doubleCount==0)
                                            {
                                                if(maxget==-1&&snowtempscore>nowPower&&nowCardNum==check_singleCount)
                                                    maxget=snowtempscore;
                                                playOK=true;
                                            }
                                        // The lead moves only when a strength was found and it
                                        // beats nowPower.
                                        if(maxget!=-1&&playOK){
                                            if(maxget>nowPower){
                                                nowPower=maxget;
                                                nowPowerPlayer=nowPlayer;
                                            }
                                        }
                                    }
                                }
                                canPlay=true;
                        }
                    }
                }
        }
        else
        if(nowPlayerCount==3)
        {
            // Fourth seat: all other seats have played, so only who holds the trick matters.
            if(nowCardType==singleCard)
            {
                int mymaxscore=-1;
                boolean canPlayOther=false;
                mymaxscore=check_MorePlaySingleCard(players[nowPlayer].cardCounter[nowCardColor]);
                if(mymaxscore==-1)
                    canPlayOther=true;
                boolean facePlayerBigest=false;
                boolean upPlayerBigest=false;
                // The flags depend only on whether the opposite seat or one of the two
                // neighbouring seats holds the trick.
                if(nowPowerPlayer==(nowPlayer+2)%4)
                    facePlayerBigest=true;
                else if(nowPowerPlayer==(nowPlayer+1)%4||nowPowerPlayer==(nowPlayer+3)%4)
                    upPlayerBigest=true;

                if(!canPlayOther)
                {
                    if(upPlayerBigest)
                    {
                        // A neighbouring seat is winning: the lowest card of the suit that beats
                        // nowPower is played, point cards first; otherwise the cheapest card.
                        int topscore=getBestSingleTopCard(players[nowPlayer].cardCounter[nowCardColor],nowCardColor,nowPower);
                        if(topscore==-1)
                        {
                            int bestscore=getBestSingleCard(players[nowPlayer].cardCounter[nowCardColor]);
                            setSelected(nowCardColor,bestscore,1);
                            canPlay=true;
                        }
                        else if(topscore!=-1)
                        {
                            int myscore=getScore(topscore,nowCardColor);
                            nowPower=myscore;
                            nowPowerPlayer=nowPlayer;
                            setSelected(nowCardColor,topscore,1);
                            canPlay=true;
                        }
                    }
                    else
                    if(facePlayerBigest){
                        // Opposite seat winning: a point card of the suit is given to the trick.
                        int myscorescore=getBestSingleScoreCard(players[nowPlayer].cardCounter[nowCardColor]);
                        int myscore=getScore(myscorescore,nowCardColor);
                        if(myscore>nowPower)
                        {
                            nowPower=myscore;
                            nowPowerPlayer=nowPlayer;
                        }
                        setSelected(nowCardColor,myscorescore,1);
                        canPlay=true;
                    }
                }
                else
                    if(canPlayOther){
                    // Void: as for the third seat, a point discard for the opposite seat,
                    // otherwise the lowest winning trump card, otherwise the cheapest card.
                    int breakscore=getBestSingleBreakCard(players[nowPlayer].cardCounter[setColor]);
                    if(breakscore!=-1)
                    {
                        if(facePlayerBigest)
                        {
                            int blockscore[]=getBestSingleBlockScoreCard(players[nowPlayer],-1);
                            if(getScore(blockscore[1],blockscore[0])>nowPower)
                            {
                                    nowPower=getScore(blockscore[1],blockscore[0]);
                                     nowPowerPlayer=nowPlayer;
                            }
                            setSelected(blockscore[0],blockscore[1],1);
                            canPlay=true;
                        }
                        else
                        {
                            int topscore=getBestSingleTopCard(players[nowPlayer].cardCounter[setColor],setColor,nowPower);
                            if(topscore!=-1){
                                int myscore=getScore(topscore,setColor);
                                nowPower=myscore;
                                nowPowerPlayer=nowPlayer;
                                setSelected(setColor,topscore,1);
                                canPlay=true;
                            }
                            else{
                                int blockscore[]=getBestSingleBlockCard(players[nowPlayer],-1);
                                setSelected(blockscore[0],blockscore[1],1);
                                canPlay=true;
                            }
                        }
                    }
                    else {
                        if(facePlayerBigest)
                        {
                            int blockscore[]=getBestSingleBlockScoreCard(players[nowPlayer],-1);
                            setSelected(blockscore[0],blockscore[1],1);
                            canPlay=true;
                        }
                        else
                        {
                            int blockscore[]=getBestSingleBlockCard(players[nowPlayer],-1);
                            setSelected(blockscore[0],blockscore[1],1);
                            canPlay=true;
                        }
                    }
                    }
            }
            else
            if(nowCardType==doubleCard)
            {
                // Fourth seat following a pair.
                int  leavesize=players[nowPlayer].saveCard[nowCardColor].size();
                boolean facePlayerBigest=false;
                boolean upPlayerBigest=false;
                if(nowPowerPlayer==(nowPlayer+2)%4)
                    facePlayerBigest=true;
                else if(nowPowerPlayer==(nowPlayer+1)%4||nowPowerPlayer==(nowPlayer+3)%4)
                    upPlayerBigest=true;
                if(leavesize>1){
                    if(upPlayerBigest)
                    {
                        // A neighbouring seat is winning: the lowest pair that beats nowPower,
                        // point pairs first; failing that, the cheapest pair or the two cheapest
                        // lone cards.
                        int topscore=getBestDoubleTopCard(players[nowPlayer].cardCounter[nowCardColor],nowCardColor,nowPower);
                        if(topscore!=-1)
                        {
                            int myscore=getScore(topscore,nowCardColor);
                            nowPower=myscore;
                            nowPowerPlayer=nowPlayer;
                            setSelected(nowCardColor,topscore,2);
                            canPlay=true;
                        }
                        else
                        if(topscore==-1)
                        {
                            int myscore=getBestDoubleCard(players[nowPlayer].cardCounter[nowCardColor]);
                            if(myscore!=-1)
                            {
                                setSelected(nowCardColor,myscore,2);
                                canPlay=true;
                            }
                            else
                            if(myscore==-1)
                            {
                                int bestscore[]=getBestSingleCard(players[nowPlayer].cardCounter[nowCardColor],2);
                                for(int i=0;i<2;i++)
                                    setSelected(nowCardColor,bestscore[i],1);
                                canPlay=true;
                            }
                        }
                    }
                    else
                    if(facePlayerBigest){
                        // Opposite seat winning: a point pair, or two point-first lone cards when
                        // there is no pair.
                        int myscorescore=getBestDoubleScoreCard(players[nowPlayer].cardCounter[nowCardColor]);
                        if(myscorescore!=-1)
                        {
                            int myscore=getScore(myscorescore,nowCardColor);
                            if(myscore>nowPower)
                            {
                                nowPower=myscore;
                                nowPowerPlayer=nowPlayer;
                            }
                            setSelected(nowCardColor,myscorescore,2);
                            canPlay=true;
                        }
                        else if(myscorescore==-1){
                            int [] bestscore=getBestSingleScoreCard(players[nowPlayer].cardCounter[nowCardColor],2);
                            for(int i=0;i<2;i++)
                                setSelected(nowCardColor,bestscore[i],1);
                            canPlay=true;
                        }
                    }
                }
                else
                    if(leavesize==1)
                     {
                        // One card left: played together with one discard from another suit,
                        // point-first when the opposite seat is winning.
                        int bestscore=check_LessPlaySingleCard(players[nowPlayer].cardCounter[nowCardColor]);
                        setSelected(nowCardColor,bestscore,1);
                        canPlay=true;
                        if(facePlayerBigest){
                            int []blockscore=getBestSingleBlockScoreCard(players[nowPlayer],nowCardColor);
                            setSelected(blockscore[0],blockscore[1],1);
                        }
                        else
                        {
                            int []blockscore=getBestSingleBlockCard(players[nowPlayer],nowCardColor);
                            setSelected(blockscore[0],blockscore[1],1);
                        }
                     }
                     else
                     if(leavesize==0)
                      {
                         // getBestSingleBreakCard only tests whether any trump card is held; a
                         // winning trump pair is then looked for with getBestDoubleTopCard, and
                         // discards are used when there is none.
                         int breakscore=getBestSingleBreakCard(players[nowPlayer].cardCounter[setColor]);
                         if(breakscore==-1)
                         {
                            if(facePlayerBigest){
                                int blockscore[][]=getBestSingleBlockScoreCard(players[nowPlayer],2,-1);
                                for(int i=0;i<2;i++)
                                    setSelected(blockscore[i][0],blockscore[i][1],1);
                                canPlay=true;
                            }
                            else
                            {
                                int blockscore[][]=getBestSingleBlockCard(players[nowPlayer],2,-1);
                                for(int i=0;i<2;i++)
                                    setSelected(blockscore[i][0],blockscore[i][1],1);
                                canPlay=true;
                            }
                         }
                         else
                         {
                             if(facePlayerBigest)
                             {
                               int blockscore[][]=getBestSingleBlockScoreCard(players[nowPlayer],2,-1);
                               for(int i=0;i<2;i++)
                                   setSelected(blockscore[i][0],blockscore[i][1],1);
                               if(blockscore[0][0]==blockscore[1][0]&&blockscore[0][1]==blockscore[1][1]&&getScore(blockscore[0][1],blockscore[0][0])>nowPower)
                               {
                                    nowPower=getScore(blockscore[0][1],blockscore[0][0]);
                                    nowPowerPlayer=nowPlayer;
                               }
                               canPlay=true;
                             }
                             else
                             {
                                 int topscore=getBestDoubleTopCard(players[nowPlayer].cardCounter[setColor],setColor,nowPower);
                                 if(topscore==-1)
                                 {
                                     int blockscore[][]=getBestSingleBlockCard(players[nowPlayer],2,-1);
                                     for(int i=0;i<2;i++)
                                         setSelected(blockscore[i][0],blockscore[i][1],1);
                                     canPlay=true;
                                 }
                                 else
                                 {
                                    int myscore=getScore(topscore,setColor);
                                        nowPower=myscore;
                                        nowPowerPlayer=nowPlayer;
                                        setSelected(setColor,topscore,2);
                                        canPlay=true;
                                 }
                             }
                         }
                      }
                }
            else
            if(nowCardType==tractor){
                // Fourth seat following a tractor, with the same choices as the third seat.
                int maxscore=-1;int mymaxscore=-1;
                int leavesize=players[nowPlayer].saveCard[nowCardColor].size();
                if(nowCardColor!=setColor)
                    maxscore=checkMaxTractorScore(nowCardColor,setRank,nowTractorLong,0);
                else
                    maxscore=checkMaxTractorScore(nowCardColor,setRank,nowTractorLong,1);
                mymaxscore=check_MorePlayTractor(players[nowPlayer].cardCounter[nowCardColor],setRank,nowTractorLong);
                boolean facePlayerBigest=false;
                // The best same-length tractor is taken over all four seats, including those that
                // have already played.
                if(nowPowerPlayer==(nowPlayer+2)%4&&nowPower>=getScore(maxscore,nowCardColor))
                    facePlayerBigest=true;
                if(leavesize>=nowCardNum)
                {
                    if(mymaxscore!=-1)
                    {
                        if(getScore(mymaxscore,nowCardColor)>nowPower)
                        {
                            nowPower=getScore(mymaxscore,nowCardColor);
                            nowPowerPlayer=nowPlayer;
                        }
                        setTractorSelected(nowCardColor,mymaxscore,nowTractorLong);
                        canPlay=true;
                    }
                    else
                    {
                        int dcount=checkDoubleCount(players[nowPlayer].cardCounter[nowCardColor]);
                        if(dcount>=nowTractorLong)
                        {
                            int counter[]=getPlayCounter(players[nowPlayer].saveCard[nowCardColor]);
                            int needdouble=nowTractorLong;
                            for(int i=nowTractorLong-3;i>=0;i--){
                                boolean hasother=true;
                                while(hasother){
                                    hasother=false;
                                    int tempsave=check_MorePlayTractor(counter,setRank,i+2);
                                    if(tempsave!=-1)
                                    {
                                            needdouble-=(i+2);
                                            setTractorSelected(nowCardColor,tempsave,i+2);
                                            deleteTractorCounter(counter,tempsave,i+2);
                                            hasother=true;
                                    }
                                    if(needdouble<i+2)
                                        hasother=false;
                                }
                                if(needdouble<2)
                                    break;
                            }
                            int bestscore[]=null;
                            if(facePlayerBigest)
                                bestscore=getBestDoubleScoreCard(counter,needdouble);
                            else
                                bestscore=getBestDoubleCard(counter,needdouble);
                            for(int i=0;i<needdouble;i++){
                                setSelected(nowCardColor,bestscore[i],2);
                            }
                            canPlay=true;
                        }
                        else
                        if(dcount<nowTractorLong)    {
                            if(dcount>0){
                                int bestscore[]=getBestDoubleCard(players[nowPlayer].cardCounter[nowCardColor],dcount);
                                for(int i=0;i<dcount;i++){
                                    setSelected(nowCardColor,bestscore[i],2);
                                }
                            }
                            int [] bestscoresingle=null;
                            if(facePlayerBigest)
                                bestscoresingle=getBestSingleScoreOneCard(players[nowPlayer].cardCounter[nowCardColor],nowCardNum-dcount*2);
                            else
                                bestscoresingle=getBestSingleOneCard(players[nowPlayer].cardCounter[nowCardColor],nowCardNum-dcount*2);
                            for(int i=0;i<nowCardNum-dcount*2;i++){
                                setSelected(nowCardColor,bestscoresingle[i],1);
                            }
                            canPlay=true;
                        }
                    }
                }
                else if(leavesize<nowCardNum&&leavesize>0){
                    int allscore[]=getBestSingleCard(players[nowPlayer].cardCounter[nowCardColor],leavesize);
                    for(int i=0;i<leavesize;i++)
                        setSelected(nowCardColor,allscore[i],1);
                    int lastcount=nowCardNum-leavesize;
                    int blockscore[][]=null;
                    if(facePlayerBigest)
                        blockscore=getBestSingleBlockScoreCard(players[nowPlayer],lastcount,nowCardColor);
                    else
                        blockscore=getBestSingleBlockCard(players[nowPlayer],lastcount,nowCardColor);
                    for(int i=0;i<lastcount;i++)
                        setSelected(blockscore[i][0],blockscore[i][1],1);
                    canPlay=true;
                }
                else if(leavesize==0)
                {
                    int breakscore=check_MorePlayTractor(players[nowPlayer].cardCounter[setColor],setRank,nowTractorLong);
                    if(breakscore!=-1)
                    {
                        if(facePlayerBigest)
                        {
                            boolean isTractor=true;
                            int blockscore[][]=getBestSingleBlockScoreCard(players[nowPlayer],nowCardNum,-1);
                            int [] tractorsave=new int[20];
                            for(int i=0;i<nowCardNum;i++)
                            {
                                if(blockscore[i][0]==setColor)
                                    tractorsave[blockscore[i][1]]++;
                            }
                            int checkscore=check_MorePlayTractor(tractorsave,setRank,nowCardNum/2);
                            if(checkscore==-1)
                                isTractor=false;
                            if(!isTractor)
                            {
                                for(int i=0;i<nowCardNum;i++)
                                    setSelected(blockscore[i][0],blockscore[i][1],1);
                                canPlay=true;
                            }
                            else
                            if(isTractor){
                                if(getScore(breakscore,setColor)>nowPower)
                                {
                                    nowPower=getScore(breakscore,setColor);
                                    nowPowerPlayer=nowPlayer;
                                }
                                setTractorSelected(setColor,breakscore,nowTractorLong);
                                canPlay=true;
                            }
                        }
                        else{
                            if(getScore(breakscore,setColor)>nowPower)
                            {
                                nowPower=getScore(breakscore,setColor);
                                nowPowerPlayer=nowPlayer;
                            }
                            setTractorSelected(setColor,breakscore,nowTractorLong);
                            canPlay=true;
                        }
                    }
                    else if(breakscore==-1)
                    {
                            int blockscore[][]=getBestSingleBlockCard(players[nowPlayer],nowCardNum,-1);
                            for(int i=0;i<nowCardNum;i++)
                                setSelected(blockscore[i][0],blockscore[i][1],1);
                            canPlay=true;
                    }
                }
            }
            else
            if(nowCardType==throwCard)
            {
                // Fourth seat following a throw, with the same choices as the third seat except
                // where noted.
                boolean facePlayerBigest=false;
                if(nowPowerPlayer==(nowPlayer+2)%4)
                    facePlayerBigest=true;
                int leavesize=players[nowPlayer].saveCard[nowCardColor].size();
                if(leavesize>=nowCardNum)
                {
                    int doublecardnum=checkDoubleCount(players[nowPlayer].cardCounter[nowCardColor]);
                    if(doublecardnum<alldoubleCount)
                    {
                        // Both branches play every pair held and make up the count with lone
                        // cards; only the lone-card chooser changes with who holds the trick.
                        if(facePlayerBigest)
                        {
                            int doublescore[]=getBestDoubleCard(players[nowPlayer].cardCounter[nowCardColor],doublecardnum);
                            for(int i=0;i<doublecardnum;i++)
                                setSelected(nowCardColor,doublescore[i],2);
                            int lastnum=nowCardNum-doublecardnum*2;
                            int singlescore[]=getBestSingleScoreOneCard(players[nowPlayer].cardCounter[nowCardColor],lastnum);
                            for(int i=0;i<lastnum;i++)
                                setSelected(nowCardColor,singlescore[i],1);
                            canPlay=true;
                        }
                        else{
                            int doublescore[]=getBestDoubleCard(players[nowPlayer].cardCounter[nowCardColor],doublecardnum);
                            for(int i=0;i<doublecardnum;i++)
                                setSelected(nowCardColor,doublescore[i],2);
                            int lastnum=nowCardNum-doublecardnum*2;
                            int singlescore[]=getBestSingleOneCard(players[nowPlayer].cardCounter[nowCardColor],lastnum);
                            for(int i=0;i<lastnum;i++)
                                setSelected(nowCardColor,singlescore[i],1);
                            canPlay=true;
                        }
                    }
                    else if(doublecardnum>=alldoubleCount)
                    {
                        int counter[]=getPlayCounter(players[nowPlayer].saveCard[nowCardColor]);
                        int cardcount=nowCardNum;
                        int playdouble=0;
                        boolean canPlayIt=true;
                        for(int i=10;i>=0;i--)
                        {
                            if(check_tractor[i]>0){
                                for(int j=0;j<check_tractor[i];j++)
                                {
                                    int tempsave=check_MorePlayTractor(counter,setRank,i+2);
                                    if(tempsave!=-1)
                                    {
                                        playdouble+=(i+2);
                                        cardcount-=((i+2)*2);
                                        setTractorSelected(nowCardColor,tempsave,i+2);
                                        deleteTractorCounter(counter,tempsave,i+2);
                                    }
                                    else{
                                        canPlayIt=false;
                                    }
                                }
                            }
                        }
                        if(canPlayIt)
                        {
                            if(check_doubleCount>0){
                                int doublescore[]=null;
                                if(facePlayerBigest)
                                    doublescore=getBestDoubleScoreCard(counter,check_doubleCount);
                                else
                                    doublescore=getBestDoubleCard(counter,check_doubleCount);
                                for(int i=0;i<check_doubleCount;i++){
                                    cardcount-=2;
                                    setSelected(nowCardColor,doublescore[i],2);
                                    deleteDoubleCounter(counter,doublescore[i]);
                                }
                            }
                            if(cardcount>0){
                                int bestscore[]=null;
                                if(facePlayerBigest)
                                    bestscore=getBestSingleScoreCard(counter,cardcount);
                                else
                                    bestscore=getBestSingleCard(counter,cardcount);
                                for(int i=0;i<cardcount;i++)
                                    setSelected(nowCardColor,bestscore[i],1);
                            }
                            canPlay=true;
                        }
                        else if(!canPlayIt)
                        {
                            int needdouble=alldoubleCount-playdouble;
                            for(int i=needdouble-3;i>=0;i--){
                                boolean hasother=true;
                                while(hasother){
                                    hasother=false;
                                    int tempsave=check_MorePlayTractor(counter,setRank,i+2);
                                    if(tempsave!=-1)
                                    {
                                            cardcount-=((i+2)*2);
                                            needdouble-=(i+2);
                                            setTractorSelected(nowCardColor,tempsave,i+2);
                                            deleteTractorCounter(counter,tempsave,i+2);
                                            hasother=true;
                                    }
                                    if(needdouble<i+2)
                                        hasother=false;
                                }
                                if(needdouble<2)
                                    break;
                            }
                            int doublescore[]=null;
                            if(needdouble>0){
                                if(facePlayerBigest)
                                    doublescore=getBestDoubleScoreCard(counter,needdouble);
                                else
                                    doublescore=getBestDoubleCard(counter,needdouble);
                                for(int i=0;i<needdouble;i++){
                                    cardcount-=2;
                                    setSelected(nowCardColor,doublescore[i],2);
                                    deleteDoubleCounter(counter,doublescore[i]);
                                }
                            }
                            int bestscore[]=null;
                            if(cardcount>0){
                            if(facePlayerBigest)
                                bestscore=getBestSingleScoreCard(counter,cardcount);
                            else
                                bestscore=getBestSingleCard(counter,cardcount);
                                for(int i=0;i<cardcount;i++)
                                    setSelected(nowCardColor,bestscore[i],1);
                            }
                            canPlay=true;
                        }
                    }
                }
                else if(leavesize<nowCardNum&&leavesize>0){
                        int allscore[]=getBestSingleCard(players[nowPlayer].cardCounter[nowCardColor],leavesize);
                        for(int i=0;i<leavesize;i++)
                            setSelected(nowCardColor,allscore[i],1);
                        int lastcount=nowCardNum-leavesize;
                        int blockscore[][]=null;
                        if(facePlayerBigest)
                            blockscore=getBestSingleBlockScoreCard(players[nowPlayer],lastcount,nowCardColor);
                        else
                            blockscore=getBestSingleBlockCard(players[nowPlayer],lastcount,nowCardColor);
                        for(int i=0;i<lastcount;i++)
                            setSelected(blockscore[i][0],blockscore[i][1],1);
                        canPlay=true;
                }
                else if(leavesize==0)
                {
                        int leavemainsize=players[nowPlayer].saveCard[setColor].size();
                        int doublecardnum=checkDoubleCount(players[nowPlayer].cardCounter[setColor]);
                        // Trumping the throw is tried only when the opposite seat does not hold
                        // the trick.
                        if(leavemainsize>=nowCardNum&&doublecardnum>=alldoubleCount&&!facePlayerBigest)
                        {
                                int counter[]=getPlayCounter(players[nowPlayer].saveCard[setColor]);
                                int maxget=-1;
                                int cardcount=nowCardNum;
                                int playdouble=0;
                                boolean canPlayIt=true;
                                for(int i=10;i>=0;i--)
                                {
                                    if(check_tractor[i]>0){
                                        for(int j=0;j<check_tractor[i];j++)
                                        {
                                            int tempsave=check_MorePlayTractor(counter,setRank,i+2);
                                            if(tempsave!=-1)
                                            {
                                                playdouble+=(i+2);
                                                cardcount-=((i+2)*2);
                                                setTractorSelected(setColor,tempsave,i+2);
                                                deleteTractorCounter(counter,tempsave,i+2);
                                                if(maxget==-1){
                                                    maxget=tempsave;
                                                    if(getScore(maxget,setColor)<nowPower)
                                                        canPlayIt=false;
                                                }
                                            }
                                            else{
                                                canPlayIt=false;
                                            }
                                        }
                                    }
                                }
                                if(canPlayIt)
                                {
                                    if(check_doubleCount>0){
                                        int tempmax=-1;
                                        int doublescore[]=getBestDoubleCard(counter,check_doubleCount);
                                        for(int i=0;i<check_doubleCount;i++){
                                            cardcount-=2;
                                            setSelected(setColor,doublescore[i],2);
                                            deleteDoubleCounter(counter,doublescore[i]);
                                            if(tempmax<doublescore[i])
                                                tempmax=doublescore[i];
                                        }
                                        if(maxget==-1)
                                            maxget=tempmax;
                                    }
                                    if(cardcount>0){
                                        int bestscore[]=getBestSingleCard(counter,cardcount);
                                        int tempmax=-1;
                                        for(int i=0;i<cardcount;i++)
                                        {
                                            setSelected(setColor,bestscore[i],1);
                                            if(tempmax<bestscore[i])
                                                tempmax=bestscore[i];
                                        }
                                    if(maxget==-1)
                                        maxget=tempmax;
                                    }
                                    if(getScore(maxget,setColor)<=nowPower)
                                    {
                                        cleanSelect(players[nowPlayer]);
                                        int blockscore[][]=getBestSingleBlockCard(players[nowPlayer],nowCardNum,-1);
                                        for(int i=0;i<nowCardNum;i++)
                                            setSelected(blockscore[i][0],blockscore[i][1],1);
                                    }
                                    else
                                    {
                                            nowPower=getScore(maxget,setColor);
                                            nowPowerPlayer=nowPlayer;
                                    }

                                    canPlay=true;
                                }
                                else if(!canPlayIt)
                                {
                                        cleanSelect(players[nowPlayer]);
                                        int blockscore[][]=getBestSingleBlockCard(players[nowPlayer],nowCardNum,-1);
                                        for(int i=0;i<nowCardNum;i++)
                                            setSelected(blockscore[i][0],blockscore[i][1],1);
                                        canPlay=true;
                                }
                        }
                        else
                        {
                                // Discards, followed by the check whether the discarded trump
                                // cards beat the throw, as for the third seat.
                                int blockscore[][]=null;
                                int throwsave[]=new int[20];
                                if(facePlayerBigest)
                                    blockscore=getBestSingleBlockCard(players[nowPlayer],nowCardNum,-1);
                                else
                                    blockscore=getBestSingleBlockScoreCard(players[nowPlayer],nowCardNum,-1);
                                for(int i=0;i<nowCardNum;i++)
                                {
                                    if(blockscore[i][0]==setColor)
                                        throwsave[blockscore[i][1]]++;
                                    setSelected(blockscore[i][0],blockscore[i][1],1);
                                }
                                int alldoublecount=checkDoubleCount(throwsave);
                                if(alldoublecount>=alldoubleCount)
                                {
                                    int maxget=-1;
                                    boolean canPlayIt=true;
                                    for(int i=10;i>=0;i--)
                                    {
                                        if(check_tractor[i]>0){
                                            for(int j=0;j<check_tractor[i];j++)
                                            {
                                                int tempsave=check_MorePlayTractor(throwsave,setRank,i+2);
                                                if(tempsave!=-1)
                                                {
                                                    deleteTractorCounter(throwsave,tempsave,i+2);
                                                    if(maxget==-1){
                                                        maxget=tempsave;
                                                        if(getScore(maxget,setColor)<nowPower)
                                                            canPlayIt=false;
                                                    }
                                                }
                                                else{
                                                    canPlayIt=false;
                                                }
                                            }
                                            if(!canPlayIt)
                                            break;
                                        }
                                    }
                                    if(canPlayIt)    {
                                        boolean playOK=false;
                                        int doublecardcount=0;
                                        for(int i=0;i<20;i++){
                                            if(throwsave[i]==2)
                                            doublecardcount++;
                                        }
                                        int dnowtempscore=getScore(check_MorePlayDoubleCard(throwsave),setColor);
                                        int snowtempscore=getScore(check_MorePlaySingleCard(throwsave),setColor);
                                            if(check_doubleCount>0&&doublecardcount>=check_doubleCount)
                                            {
                                                if(maxget==-1&&dnowtempscore>nowPower)
                                                    maxget=dnowtempscore;
                                                playOK=true;
                                            }
                                            else if(check_doubleCount==0)
                                            {
                                                if(maxget==-1&&snowtempscore>nowPower&&nowCardNum==check_singleCount)
                                                    maxget=snowtempscore;
                                                playOK=true;
                                            }
                                        if(maxget!=-1&&playOK){
                                            if(maxget>nowPower){
                                                nowPower=maxget;
                                                nowPowerPlayer=nowPlayer;
                                            }
                                        }
                                    }
                                }
                                canPlay=true;
                        }
                }
            }
        }
        // Commits whatever the chosen branch marked.
        if(canPlay)
            Playit(players[nowPlayer]);
    }
    /**
     * Replaces a throw that failed with one of its tractors: clears all marks and marks tlong
     * pairs of suit color from startlistnum.
     */
    private void failToThrowCardTractor(GamePlayer player,int color,int startlistnum,int tlong){
        cleanSelect(player);
        setTractorSelected(color,startlistnum,tlong);
    }

    /**
     * Counts the singles and pairs in a tally, normally one whose tractors were already removed,
     * into check_singleCount and check_doubleCount.
     */
    private void checkAllCardCount(int [] counter){
        check_singleCount=0;
        check_doubleCount=0;
        for(int i=0;i<20;i++)
        {
            if(counter[i]==1)
                check_singleCount++;
            else if(counter[i]==2)
                check_doubleCount++;
        }

    }
    /**
     * True when the cards span more than one group, where every main card counts as group 4 and
     * every other card by its suit; false for a single group or an empty vector.
     */
    private boolean check_FirstColor(Vector savePlayCard){
        int sizeTemp=savePlayCard.size();
        boolean [] nowColor=new boolean[5];
        for(int i=0;i<5;i++){
            nowColor[i]=false;
        }
        for(int i=0;i<sizeTemp;i++)
        {
            GameCard tempcard=(GameCard)savePlayCard.elementAt(i);
            if(tempcard.main==1)
                nowColor[4] =true;
            else if(tempcard.main!=1)
                nowColor[tempcard.color] =true;
        }
        int colorCount=0;
        for(int i=0;i<5;i++)
        {
            if(nowColor[i]){
                colorCount++;
                if(colorCount>1)
                return true;
            }
        }
        return false;
    }
    /**
     * True when no unmarked card of the led suit remains in the player's hand, including when that
     * suit is empty.
     */
    private boolean check_CanOtherColorCard(GamePlayer player){
        int sizeTemp=player.saveCard[nowCardColor].size();
        int counter=0;
        if(sizeTemp>0){
            for(int i=0;i<sizeTemp;i++)
            {
                GameCard tempcard=(GameCard)player.saveCard[nowCardColor].elementAt(i);
                if(tempcard.isSelected==false)
                    counter++;
            }
        }
        if(counter==0)
            return true;
        return false;
    }

    /**
     * Replaces a throw that failed with its weakest part: clears all marks, finds the first card
     * of suit color whose score is getScore(cardNum, color), and marks it and the max-1 cards
     * after it, which relies on equal cards being adjacent.
     */
    private void failToThrowCard(GamePlayer player,int cardNum,int color,int max){
        GameCard temp;

        cleanSelect(player);
        int tempScore=getScore(cardNum , color);
        Vector tempcards=player.saveCard[color];
        int tempSize=tempcards.size();
        for(int i=0;i<tempSize;i++)
        {
            GameCard tempcard=(GameCard)tempcards.elementAt(i);
            if(tempcard.score==tempScore){
                for(int j=0;j<max;j++){
                    temp=(GameCard)tempcards.elementAt(i+j);
                    temp.isSelected=true;
                }
                return;
            }
        }
    }
    /**
     * Judges the cards marked in the player's hand as a play, records the trick state when it is
     * accepted and commits it through Playit; the marks are cleared at the end in every case
     * except an empty selection.
     */
    public void checkPlayerPlay(GamePlayer player){
        Vector saveCard=getAllSelected(player);
        int sizeTemp=saveCard.size();
        boolean canPlay=false;
        // Nothing marked: state and marks are left as they are.
        if(sizeTemp==0)
        return;
        if(nowPlayerCount==0){
            // A lead must come from one group, one plain suit or the main cards; a mixed selection
            // is never accepted and is only cleared.
            if(!check_FirstColor(saveCard))
            {
            GameCard card;
            // A single card is always a valid lead, and its score becomes the power to beat.
            if(sizeTemp==1)
            {
               card=(GameCard)saveCard.firstElement();
               if(card.main==1)
                nowCardColor=setColor;
               else
                nowCardColor=card.color;
               nowPower=card.score;
               nowCardNum=1;
               nowPowerPlayer=player.num;
               nowCardType=singleCard;
               canPlay=true;
            }
            else
            if(sizeTemp==2)
            {
                    // Two cards lead as a pair only when value and suit match; two other cards
                    // fall through to the throw check below.
                    GameCard card1=(GameCard)saveCard.elementAt(0);
                    GameCard card2=(GameCard)saveCard.elementAt(1);
                    if(card1.value==card2.value&&card1.color==card2.color)
                    {
                       if(card1.main==1)
                        nowCardColor=setColor;
                       else
                        nowCardColor=card1.color;
                       nowPower=card1.score;
                       nowCardNum=2;
                       nowPowerPlayer=player.num;
                       nowCardType=doubleCard;
                       canPlay=true;
                    }
            }
            else
            if(sizeTemp%2==0&&sizeTemp>=4)
            {
                // An even count of four or more is tried as a tractor of sizeTemp/2 pairs.
                // Example: pairs of 7, 8 and 9 of plain suit 0 with setRank 2 fill slots 5, 6 and
                // 7; the run is found at 5 and nowPower becomes getScore(5, 0) = 7.
                int [] counter=getPlayCounter(saveCard);
                int tlong=sizeTemp/2;
                int result=check_LessPlayTractor(counter,setRank,tlong);
                if(result!=-1)
                {
                    card=(GameCard)saveCard.firstElement();
                    if(card.main==1)
                        nowCardColor=setColor;
                    else
                        nowCardColor=card.color;
                    nowPower=getScore(result,nowCardColor);
                    nowCardNum=sizeTemp;
                    nowPowerPlayer=player.num;
                    nowCardType=tractor;
                    nowTractorLong=tlong;
                    canPlay=true;
                }
            }
            // Any other selection of two or more cards is a throw: it stands when no other seat
            // can beat any of its parts, otherwise only the weakest beatable part is played.
            if(sizeTemp>=2&&!canPlay)
            {
                int [] counter=getPlayCounter(saveCard);
                boolean hasdouble=true;
                boolean hassingle=true;
                boolean [] hastractor=new boolean[11];
                card=(GameCard)saveCard.firstElement();
                // Pairs are counted before tractors are peeled off, so alldoubleCount includes the
                // pairs inside tractors.
                alldoubleCount=checkDoubleCount(counter);
                int tractorresult[]=new int[11];
                // Tractors are peeled from the longest length down; each is tested against the
                // other seats and removed from the tally so its pairs are not reused.
                for(int i=10;i>=0;i--)
                {
                    hastractor[i]=true;
                    boolean hasother=true;
                    while(hasother){
                    hasother=false;
                    int tempsave=check_MorePlayTractor(counter,setRank,i+2);
                        if(tempsave!=-1)
                        {
                                tractorresult[i] =tempsave;
                                hastractor[i]=checkBiggerTractor(player,tractorresult[i],i+2,card.color,card.main);
                                deleteTractorCounter(counter,tractorresult[i],i+2);
                                check_tractor[i]++;
                                hasother=true;
                        }
                    }
                }
                // The lowest remaining pair and the lowest remaining single are the weakest plain
                // parts, so only they are tested.
                int doubleresult=check_LessPlayDoubleCard(counter);
                if(doubleresult!=-1)
                {
                    hasdouble=checkBigger(player,doubleresult,card.color,card.main,1);
                }
                int singleresult=check_LessPlaySingleCard(counter);
                if(singleresult!=-1)
                {
                    hassingle=checkBigger(player,singleresult,card.color,card.main,0);
                }
                // A single that can be beaten makes the throw fail, and only that single is
                // played.
                if(!hassingle){
                    if(card.main==1){
                        nowCardColor=setColor;
                        nowPower=getScore(singleresult,setColor);
                    }
                    else{
                        nowCardColor=card.color;
                        nowPower=getScore(singleresult,card.color);
                    }
                    nowCardNum=1;
                    nowPowerPlayer=player.num;
                    nowCardType=singleCard;
                    if(card.main==1)
                        failToThrowCard(player,singleresult,setColor,1);
                    else
                    if(card.main!=1)
                        failToThrowCard(player,singleresult,card.color,1);
                }
                else{
                    // Pairs hold; the tractors are checked next.
                    if(hasdouble)
                    {
                            boolean biggertractor=true;
                            // Tractor lengths are scanned from the shortest, and the first
                            // beatable one becomes the forced play.
                            for(int i=0;i<11;i++)
                            {
                                if(hastractor[i])
                                continue;
                                else{
                                    biggertractor=false;
                                    if(card.main==1)
                                    {
                                        nowCardColor=setColor;
                                        nowPower=getScore(tractorresult[i],setColor);
                                    }
                                    else
                                    {
                                        nowCardColor=card.color;
                                        nowPower=getScore(tractorresult[i],card.color);
                                    }
                                    nowCardNum=(i+2)*2;
                                    nowPowerPlayer=player.num;
                                    nowCardType=tractor;
                                    nowTractorLong=i+2;
                                    if(card.main==1)
                                        failToThrowCardTractor(player,setColor,tractorresult[i],i+2);
                                    else
                                    if(card.main!=1)
                                        failToThrowCardTractor(player,card.color,tractorresult[i],i+2);
                                    break;
                                }
                            }
                            if(biggertractor)
                            {
                                // Every part holds: the throw is accepted, and its remaining
                                // singles and pairs are counted for the followers.
                                checkAllCardCount(counter);
                                if(card.main==1)
                                    nowCardColor=setColor;
                                else
                                    nowCardColor=card.color;
                                nowCardNum=sizeTemp;
                                nowCardType=throwCard;
                                nowPowerPlayer=player.num;
                            }
                    }
                    else{
                            // A pair that can be beaten becomes the forced play.
                            if(card.main==1)
                            {
                                nowCardColor=setColor;
                                nowPower=getScore(doubleresult,setColor);
                            }
                            else
                            {
                                nowCardColor=card.color;
                                nowPower=getScore(doubleresult,card.color);
                            }
                            nowCardNum=2;
                            nowPowerPlayer=player.num;
                            nowCardType=doubleCard;
                            if(card.main==1){
                                failToThrowCard(player,doubleresult,setColor,2);
                            }
                            else
                            if(card.main!=1)
                                failToThrowCard(player,doubleresult,card.color,2);
                    }
                }
                canPlay=true;
            }
            }
        }
        else
        if(nowPlayerCount!=0)
        {
            // Following a single with one card.
            if(nowCardType==singleCard&&sizeTemp==1)
            {
                GameCard temp=(GameCard)saveCard.firstElement();
                int lastsize=player.saveCard[nowCardColor].size();
                if(lastsize>0){
                    // && binds tighter than ||, so the card must be a main card when trump was
                    // led, or a plain card of the led suit.
                    if(temp.main==1&&nowCardColor==setColor||temp.main==0&&nowCardColor==temp.color){
                        if(temp.score>nowPower)
                        {
                            nowPower=temp.score;
                            nowPowerPlayer=player.num;
                        }
                        canPlay=true;
                    }
                }
                else
                if(lastsize==0)
                {
                    // Void in the led suit: a main card may take the trick, and a plain card is
                    // accepted as a discard.
                    if(temp.main==1){
                        if(temp.score>nowPower){
                            nowPower=temp.score;
                            nowPowerPlayer=player.num;
                        }
                        canPlay=true;
                    }
                    else
                    if(temp.main==0)
                    canPlay=true;
                }
            }
            else
            if(nowCardType==doubleCard&&sizeTemp==2){
                GameCard card1=(GameCard)saveCard.elementAt(0);
                GameCard card2=(GameCard)saveCard.elementAt(1);
                // Cards of the led suit left in the hand of seat nowPlayer.
                int leavesize=players[nowPlayer].saveCard[nowCardColor].size();
                if(leavesize>1)
                {
                    // An identical pair of the led group is accepted and takes the lead if it
                    // scores higher.
                    if(card1.value==card2.value&&card1.color==card2.color)
                    {
                        if(card1.main==1&&nowCardColor==setColor||card1.main==0&&nowCardColor==card1.color)
                        {
                            if(card1.score>nowPower){
                                nowPower=card1.score;
                                nowPowerPlayer=player.num;
                            }
                            canPlay=true;
                        }
                    }
                    else{
                            // Two unmatched cards are accepted only when both are in the led group
                            // and the hand holds no pair there; score starts at 0, so when the
                            // cards' group was not led the test fails and the play is refused.
                            if(card1.main==1&&card2.main==1)
                            {
                                int score=0;
                                if(nowCardColor==setColor)
                                score=check_MorePlayDoubleCard(player.cardCounter[setColor]);
                                if(score==-1)
                                    canPlay=true;
                            }
                            else
                            if(card1.main==0&&card2.main==0&&card1.color==card2.color)
                            {
                                int score=0;
                                if(nowCardColor==card1.color)
                                score=check_MorePlayDoubleCard(player.cardCounter[card1.color]);
                                if(score==-1)
                                    canPlay=true;
                            }
                    }
                }
                else
                    if(leavesize==1)
                    {
                        // With one card of the suit left, the selection must include that card.
                        GameCard lastcard=(GameCard)players[nowPlayer].saveCard[nowCardColor].firstElement();
                        if(lastcard.equals(card1)||lastcard.equals(card2))
                        canPlay=true;
                    }
                    else
                    if(leavesize==0)
                    {
                        // Void: any two cards are accepted, and an identical main pair scoring
                        // above nowPower takes the lead.
                        if(card1.color==card2.color&&card1.main==1&&card2.main==1&&card1.value==card2.value&&card1.score>nowPower)
                        {
                            nowPower=card1.score;
                            nowPowerPlayer=player.num;
                        }
                        canPlay=true;
                    }
            }
            else
            if(nowCardType==tractor&&sizeTemp%2==0)
            {
                // Following a tractor with the required number of cards.
                if(sizeTemp==nowCardNum)
                {
                    int leavesize=players[nowPlayer].saveCard[nowCardColor].size();
                    if(leavesize>=sizeTemp){
                        int score=0;
                        if(!check_FirstColor(saveCard))
                        {
                            // A selection that is itself a tractor of the led length is accepted
                            // only when its score, taken in the trump suit, beats nowPower.
                            score=check_MorePlayTractor(getPlayCounter(saveCard),setRank,nowTractorLong);
                            if(score!=-1)
                            {
                                if(getScore(score,setColor)>nowPower)
                                {
                                    nowPower=getScore(score,setColor);
                                    nowPowerPlayer=player.num;
                                    canPlay=true;
                                }
                            }
                            else{

                                // The hand holds no tractor of that length, so the selection is
                                // checked against the pairs the hand does have.
                                int tscore=check_MorePlayTractor(player.cardCounter[nowCardColor],setRank,nowTractorLong);
                                if(tscore==-1)
                                {
                                    System.out.println("Here");
                                    int nowdcount=checkDoubleCount(getPlayCounter(saveCard));
                                    int dcount=checkDoubleCount(player.cardCounter[nowCardColor]);
                                    // With fewer pairs than the tractor length, every pair must be
                                    // in the selection; with enough, exactly nowTractorLong pairs
                                    // must be selected and the walk below checks shorter tractors.
                                    if(nowTractorLong>dcount&&nowdcount==dcount)
                                        canPlay=true;
                                    else if(nowTractorLong<=dcount&&nowdcount==nowTractorLong)
                                    {
                                        // Walks the hand's shorter tractors from the longest; the
                                        // selection is refused when the hand's run differs from
                                        // the selection's, no other run of that length is left and
                                        // fewer pairs are still needed than its length.
                                        boolean handtratctor=true;
                                                int counter[]=getPlayCounter(players[nowPlayer].saveCard[nowCardColor]);
                                                int needdouble=nowTractorLong;
                                                for(int i=nowTractorLong-3;i>=0;i--){
                                                    boolean hasother=true;
                                                    while(hasother){
                                                        hasother=false;
                                                        int tempsave=check_MorePlayTractor(counter,setRank,i+2);
                                                        if(tempsave!=-1)
                                                        {
                                                                int nowtempsave=check_MorePlayTractor(getPlayCounter(saveCard),setRank,i+2);
                                                                needdouble-=(i+2);
                                                                deleteTractorCounter(counter,tempsave,i+2);
                                                                hasother=true;
                                                                int other=check_MorePlayTractor(counter,setRank,i+2);
                                                                if(tempsave!=nowtempsave&&needdouble<i+2&&other==-1)
                                                                handtratctor=false;
                                                        }
                                                        if(needdouble<i+2||!handtratctor)
                                                            hasother=false;
                                                    }
                                                    if(needdouble<2||!handtratctor)
                                                        break;
                                                }
                                                if(handtratctor)
                                                canPlay=true;
                                    }
                                }
                            }
                        }
                    }
                    else{

                        // Too few cards in the suit: the selection must contain all of them.
                        if(leavesize>=1&&leavesize<sizeTemp){
                        int counter=0;
                        for(int i=0;i<sizeTemp;i++)
                        {
                            GameCard temp=(GameCard)saveCard.elementAt(i);
                            if(nowCardColor==setColor&&temp.main==1)
                                counter++;
                            else if(nowCardColor!=setColor&&temp.color==nowCardColor)
                                counter++;
                        }
                        if(counter==leavesize)
                            canPlay=true;
                    }else{
                        // Void: any cards are accepted, and a main tractor of the led length may
                        // take the lead.
                        if(leavesize==0)
                        {
                            int score=0;
                            if(!check_FirstColor(saveCard)){
                                GameCard card=(GameCard)saveCard.firstElement();
                                if(card.main==1){
                                    score=check_MorePlayTractor(getPlayCounter(saveCard),setRank,nowTractorLong);
                                    if(score!=-1){
                                        if(getScore(score,setColor)>nowPower)
                                        {
                                            nowPower=getScore(score,setColor);
                                            nowPowerPlayer=player.num;
                                        }
                                    }
                                }
                            }
                            canPlay=true;
                        }
                    }
                    }
                }
            }
            else
                if(nowCardType==throwCard&&sizeTemp==nowCardNum)
                {
                    // Following a throw with the required number of cards.
                    GameCard temp=(GameCard)saveCard.firstElement();
                    int []counter=getPlayCounter(saveCard);
                    int nowcolorsize=player.saveCard[nowCardColor].size();
                    // A mixed selection is accepted once every led-suit card in the hand is among
                    // the marked cards.
                    if(check_FirstColor(saveCard)&&check_CanOtherColorCard(player))
                    {
                        canPlay=true;
                    }
                    else
                    if(!check_FirstColor(saveCard)&&nowcolorsize==0)
                    {
                        // Void and all from one group: plain cards are a discard, while main cards
                        // are checked for whether they beat the throw.
                        if(temp.main==0)
                            canPlay=true;
                        else if(temp.main==1)
                        {
                        	// Main cards are accepted in any case; they take the lead only with at
                        	// least as many pairs as the throw, a matching tractor for each of its
                        	// tractors with the first reaching nowPower, and a higher pair or card
                        	// where the throw has plain parts.
                        	int alldoublecount=checkDoubleCount(counter);
                        	if(alldoublecount>=alldoubleCount)
                        	{
                        		int maxget=-1;
                        		boolean canPlayIt=true;
                        		for(int i=10;i>=0;i--)
                        		{
                        			if(check_tractor[i]>0){
                                        for(int j=0;j<check_tractor[i];j++)
                                        {
                                            int tempsave=check_MorePlayTractor(counter,setRank,i+2);
                                            if(tempsave!=-1)
                                            {
                                                deleteTractorCounter(counter,tempsave,i+2);
                                                if(maxget==-1){
                                                    maxget=getScore(tempsave,setColor);
                                                    if(maxget<nowPower)
                                                    	canPlayIt=false;
                                                }
                                            }
                                            else
                                            canPlayIt=false;
                                        }
                                        if(!canPlayIt)
                                        break;
                                    }
                        		}
                        		if(canPlayIt)    {
                                    boolean playOK=false;
                                    int doublecardcount=0;
                                    for(int i=0;i<20;i++){
                                        if(counter[i]==2)
                                        doublecardcount++;
                                    }
                                    int dnowtempscore=getScore(check_MorePlayDoubleCard(counter),setColor);
                                    // The last marked card's score stands for a throw made only of
                                    // singles.
                                    int snowtempscore=((GameCard)saveCard.lastElement()).score;
                                        if(check_doubleCount>0&&doublecardcount>=check_doubleCount)
                                        {
                                            if(maxget==-1&&dnowtempscore>nowPower)
                                                maxget=dnowtempscore;
                                            playOK=true;
                                        }
                                        else if(check_doubleCount==0)
                                        {
                                            if(maxget==-1&&snowtempscore>nowPower&&saveCard.size()==check_singleCount)
                                                maxget=snowtempscore;
                                            playOK=true;
                                        }
                                    if(maxget!=-1&&playOK){
                                        if(maxget>nowPower){
                                            nowPower=maxget;
                                            nowPowerPlayer=player.num;
                                        }
                                    }
                                }
                        	}
                            canPlay=true;
                        }
                    }
                    else if(!check_FirstColor(saveCard)&&temp.color==nowCardColor)
                    {
                    	// Following within the led suit: the selection's structure is compared
                    	// with what the hand could have supplied.
                    	int []mycounter=getPlayCounter(player.saveCard[nowCardColor]);
                    	int []tractorcount=new int[11];
                    	int []mytractorcount=new int[11];
                    	int nowdoublecard=checkDoubleCount(counter);
                    	// Fewer pairs than the throw: accepted only when the selection contains
                    	// every pair the hand has.
                    	if(checkDoubleCount(counter)<alldoubleCount)
                        {
                    		if(checkDoubleCount(mycounter)==checkDoubleCount(counter))
                    			canPlay=true;
                        }
                    	else if(alldoubleCount<=nowdoublecard)
                    	{
                    		// Counts, for each tractor length in the throw, the tractors the hand
                    		// can form.
                    		for(int i=10;i>=0;i--)
                            {
                                if(check_tractor[i]>0){
                                    for(int j=0;j<check_tractor[i];j++)
                                    {
                                        int tempsave=check_MorePlayTractor(mycounter,setRank,i+2);
                                        if(tempsave!=-1)
                                        {
                                        	mytractorcount[i]++;
                                            deleteTractorCounter(mycounter,tempsave,i+2);
                                        }
                                    }
                                }
                            }
                            boolean canPlayit=true;
                            // A length for which the hand has more tractors than the selection
                            // contains makes the play invalid.
                            for(int i=10;i>=0;i--)
                            {
                                if(check_tractor[i]>0){
                                    for(int j=0;j<check_tractor[i];j++)
                                    {
                                        int tempsave=check_MorePlayTractor(counter,setRank,i+2);
                                        if(tempsave!=-1)
                                        {
                                            nowdoublecard-=(i+2);
                                            tractorcount[i]++;
                                            deleteTractorCounter(counter,tempsave,i+2);
                                        }
                                        else
                                        if(tempsave==-1&&mytractorcount[i]>tractorcount[i])
                                        canPlayit=false;
                                    }
                                }
                            }
                            // The selection's remaining pairs are checked against the hand's
                            // shorter tractors, as for a tractor follow.
                            if(canPlayit){
                                boolean handtratctor=true;
                                int newcounter[]=getPlayCounter(players[nowPlayer].saveCard[nowCardColor]);
                                int needdouble=nowdoublecard;
                                for(int i=nowdoublecard-3;i>=0;i--){
                                    boolean hasother=true;
                                    while(hasother){
                                        hasother=false;
                                        int tempsave=check_MorePlayTractor(newcounter,setRank,i+2);
                                        if(tempsave!=-1)
                                        {
                                                int nowtempsave=check_MorePlayTractor(getPlayCounter(saveCard),setRank,i+2);
                                                needdouble-=(i+2);
                                                deleteTractorCounter(newcounter,tempsave,i+2);
                                                hasother=true;
                                                int other=check_MorePlayTractor(newcounter,setRank,i+2);
                                                if(tempsave!=nowtempsave&&needdouble<i+2&&other==-1)
                                                handtratctor=false;
                                        }
                                        if(needdouble<i+2||!handtratctor)
                                            hasother=false;
                                    }
                                    if(needdouble<2||!handtratctor)
                                        break;
                                }
                                if(handtratctor)
                                    canPlay=true;
                            }
                    	}
                    }
                }
        }
        // Only an accepted or forced play is committed.
        if(canPlay)
            Playit(player);
        // Clears every remaining mark, so a refused selection has to be marked again.
        cleanSelect(player);
    }
}
