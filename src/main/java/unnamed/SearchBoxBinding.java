/*
 * Holds the four views of the search box: a hint text, the search layout, the text field and the
 * clear button. The constructor hands the binding component, root view and local field count to
 * BaseLayoutBinding, then stores each view once.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of the view_search_box layout that callers read; ViewSearchBoxBinding fills them.
 */
public abstract class SearchBoxBinding extends BaseLayoutBinding {
    public final TextView btnHint;

    public final LinearLayout layoutSearch;

    public final EditText edtSearch;

    public final ImageView btnClear;

    public SearchBoxBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView btnHint,
            LinearLayout layoutSearch,
            EditText edtSearch,
            ImageView btnClear) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnHint = btnHint;
        this.layoutSearch = layoutSearch;
        this.edtSearch = edtSearch;
        this.btnClear = btnClear;
    }
}
