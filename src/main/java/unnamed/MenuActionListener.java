package unnamed;

/**
 * Told the choice made in an item menu sheet; a screen overrides the form its sheets report.
 */
public interface MenuActionListener {

    /**
     * An action on one item: 1 delete, 2 share, 3 details, 4 add to queue, 5 hide, 6 lock,
     * 7 rename, 14 unlock.
     */
    default void onMenuAction(int action, MusicItem item) {
    }

    /**
     * An action of a sheet that carries no item.
     */
    default void onMenuAction(int action) {
    }
}
