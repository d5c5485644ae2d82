package unnamed;

import androidx.work.WorkInfo;

/**
 * Pairs an identifier with its state.
 */
public class IdAndState {
    public final String id;

    public final WorkInfo.State state;

    /**
     * Neither argument is checked, so either field may hold null.
     */
    public IdAndState(String id, WorkInfo.State state) {
        this.id = id;
        this.state = state;
    }
}
