/**
 * 一张扑克牌
 */
public class GameCard {
    /**
     * 0-3 are the four suits, 4 the jokers.
     */
    public int color;
    /**
     * 2-14, with 11-14 for J, Q, K and A; 15 is the small joker and 16 the big joker.
     */
    public int value;
    /**
     * 1 for trump, 0 for not; main and score are set by TractorControl.setMainColor.
     */
    public int main = 0;
    public int score = 0;
    public boolean isSelected = false;

    public GameCard(int color, int value) {
        this.color = color;
        this.value = value;
    }

    /**
     * 复制一张牌：发牌时发的是副本，牌组保持完整以便下次洗牌
     */
    public GameCard clone() {
        GameCard card = new GameCard(color, value);
        card.main = main;
        card.score = score;
        card.isSelected = isSelected;
        return card;
    }
}
