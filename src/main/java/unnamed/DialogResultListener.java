package unnamed;

import android.os.Bundle;

/**
 * Told the results of the playlist picker and of the name input; a screen overrides the ones of
 * the dialogs it opens.
 */
public interface DialogResultListener {

    /**
     * The playlist picker's choice: 11 a playlist ("extra_item_pick"), 12 the favorites, 13 a new
     * playlist. The bundle holds the picker's arguments.
     */
    default void onMenuResult(int code, Bundle bundle) {
    }

    /**
     * The name entered ("ext_name_input") with the extras the dialog was opened with.
     */
    default void onInputResult(int type, Bundle bundle) {
    }
}
