package unnamed;

/**
 * Pairs an identifier with its state.
 */
public class IdAndState {
    public final String id;

    public final zo state;

    /**
     * Neither argument is checked, so either field may hold null.
     */
    public IdAndState(String id, zo state) {
        this.id = id;
        this.state = state;
    }
}
