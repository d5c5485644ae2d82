/*
 * Holds the four text views of a private video's menu sheet: name, unlock, delete and properties.
 * The constructor hands the binding component, root view and local field count to
 * BaseLayoutBinding, then stores each view once.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

/**
 * Views of the bottom_sheet_private_video_menu_more layout that callers read; BottomSheetPrivateVideoMenuMoreBinding fills them.
 */
public abstract class PrivateVideoMenuBinding extends BaseLayoutBinding {
    public final TextView tvName;

    public final TextView btnUnlock;

    public final TextView btnDelete;

    public final TextView btnProperties;

    public PrivateVideoMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView tvName,
            TextView btnUnlock,
            TextView btnDelete,
            TextView btnProperties) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvName = tvName;
        this.btnUnlock = btnUnlock;
        this.btnDelete = btnDelete;
        this.btnProperties = btnProperties;
    }
}
