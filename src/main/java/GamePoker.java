/*
 * Holds two decks in one Vector, each 4 suits times values 2-14 plus a small (15) and big (16)
 * joker, 108 cards in all; Shuffle reorders that same Vector in place.
 */
import java.util.Random;
import java.util.Vector;

/**
 * 两副牌，共 108 张
 */
public class GamePoker {
    public Vector poker = new Vector();
    private Random random = new Random();

    public GamePoker() {
        for (int deck = 0; deck < 2; deck++) {
            for (int color = 0; color < 4; color++) {
                for (int value = 2; value <= 14; value++) {
                    poker.addElement(new GameCard(color, value));
                }
            }
            poker.addElement(new GameCard(4, 15));
            poker.addElement(new GameCard(4, 16));
        }
    }

    /**
     * 洗牌：把 108 张牌排成随机顺序
     */
    public void Shuffle() {
        // Fisher–Yates: j is drawn from 0..i, so every order of the 108 cards is equally likely.
        for (int i = poker.size() - 1; i > 0; i--) {
            int j = random.nextInt(i + 1);
            Object temp = poker.elementAt(i);
            poker.setElementAt(poker.elementAt(j), i);
            poker.setElementAt(temp, j);
        }
    }
}
