import java.util.Vector;

/**
 * 一个座位：0 是下方的玩家，1-3 由电脑打
 */
public class GamePlayer {
    public int num;
    public boolean isAI;
    /**
     * 发到手上的牌；TractorControl.assortCard 把它们分到 saveCard 后清空
     */
    public Vector handCard = new Vector();
    /**
     * The hand by bucket: 0-3 the plain suits, with the jokers and rank cards under the trump
     * bucket (4 while there is no trump suit).
     */
    public Vector[] saveCard = new Vector[5];
    /**
     * Per bucket, slots as assortCard lays them out: 0-12 plain values 2-14, 13-16 off-suit rank
     * cards by suit, 17 the trump-suit rank card, 18 small jokers, 19 big jokers.
     */
    public int[][] cardCounter = new int[5][20];

    public GamePlayer(int num, boolean isAI) {
        this.num = num;
        this.isAI = isAI;
        for (int i = 0; i < 5; i++) {
            saveCard[i] = new Vector();
        }
    }

    /**
     * 清空分类的牌和计数，供 assortCard 重新填写
     */
    public void initCounter() {
        for (int i = 0; i < 5; i++) {
            saveCard[i].removeAllElements();
            for (int j = 0; j < 20; j++) {
                cardCounter[i][j] = 0;
            }
        }
    }
}
