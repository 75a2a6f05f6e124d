import org.junit.Before;

/**
 * Four seats, a deck and TractorControl joined as SK_Canvas joins them, for the rule tests.
 */
public abstract class TableFixture {
    GamePlayer[] players = new GamePlayer[4];
    TractorControl control;
    GameAI ai;

    @Before
    public void setUp() {
        for (int i = 0; i < 4; i++) {
            players[i] = new GamePlayer(i, i != 0);
        }
        control = new TractorControl(players, new GamePoker());
        ai = control.ai;
    }

    /** Deals these cards to seat, marked, sorted and filed as dealing's end does. */
    void give(int seat, int[][] cards) {
        for (int i = 0; i < cards.length; i++) {
            players[seat].handCard.addElement(new GameCard(cards[i][0], cards[i][1]));
        }
        control.setMainColor(seat);
        control.sort(players[seat].handCard);
        control.assortCard(players[seat]);
    }

    static int cardCount(GamePlayer player) {
        int count = player.handCard.size();
        for (int i = 0; i < 5; i++) {
            count += player.saveCard[i].size();
        }
        return count;
    }
}
