/*
 * Gives typed access to the music selection screen: toolbar, search box, a select-all row with its
 * checkbox, and the music list. The short constructor gathers views by id into a 6-slot array
 * through viewsWithIds. The long one casts slots 1 to 5 to the fields, then tags the root and
 * invalidates.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.app.videoplayer.ui.components.SearchBox;

import mediaplayer.musicplayer.videoplayer.allformat.R;

/**
 * Built by DataBinderMapperImpl for layout activity_select_music.
 */
public class ActivitySelectMusicBinding extends BaseLayoutBinding {
    public final Toolbar toolbar;

    public final SearchBox edtSearch;

    /**
     * btnSelectAll and checkboxSelectAll are separate views at slots 3 and 4; this binding stores
     * both and links neither to the other.
     */
    public final LinearLayout btnSelectAll;

    public final CheckBox checkboxSelectAll;

    public final RecyclerView recyclerViewMusic;

    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.toolbar, 1);
        viewsWithIds.put(R.id.edt_search, 2);
        viewsWithIds.put(R.id.btn_select_all, 3);
        viewsWithIds.put(R.id.checkbox_select_all, 4);
        viewsWithIds.put(R.id.recycler_view_music, 5);
    }

    public ActivitySelectMusicBinding(DataBindingComponent bindingComponent, View root) {
        // 6 is the highest slot, 5, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, viewsWithIds));
    }

    public ActivitySelectMusicBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.toolbar = (Toolbar) bindings[1];
        this.edtSearch = (SearchBox) bindings[2];
        this.btnSelectAll = (LinearLayout) bindings[3];
        this.checkboxSelectAll = (CheckBox) bindings[4];
        this.recyclerViewMusic = (RecyclerView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }
}
