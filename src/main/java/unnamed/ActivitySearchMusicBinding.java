/*
 * Gives typed access to the music search screen: toolbar, search field and clear button, a
 * suggestion block (container, title, divider and list), a result container with the song list and
 * empty-state text, and a mini player. The two-argument constructor gathers these by id into a
 * 12-slot array using viewsWithIds. The three-argument one casts each slot to its field, tags the
 * root and invalidates.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.app.videoplayer.ui.components.EmptyRecyclerView;
import com.app.videoplayer.ui.components.MiniMediaPlayingView;

import mediaplayer.musicplayer.videoplayer.allformat.R;

/**
 * Built by DataBinderMapperImpl for layout activity_search_music.
 */
public class ActivitySearchMusicBinding extends BaseLayoutBinding {
    public final Toolbar toolbar;

    public final EditText edtSearch;

    public final ImageView btnClear;

    public final LinearLayout layoutSuggestion;

    public final TextView suggestionTitle;

    public final View suggestionDivider;

    public final RecyclerView rvSuggestions;

    public final FrameLayout layoutResult;

    public final EmptyRecyclerView rvSongs;

    public final TextView emptyView;

    public final MiniMediaPlayingView miniPlayer;

    /**
     * Eleven ids map to slots 1 to 11, and the constructor reads the same indices, e.g.
     * R.id.rv_songs is slot 9 and becomes rvSongs, so the numbers here and the casts below must
     * change together.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.toolbar, 1);
        viewsWithIds.put(R.id.edt_search, 2);
        viewsWithIds.put(R.id.btn_clear, 3);
        viewsWithIds.put(R.id.layout_suggestion, 4);
        viewsWithIds.put(R.id.suggestion_title, 5);
        viewsWithIds.put(R.id.suggestion_divider, 6);
        viewsWithIds.put(R.id.rv_suggestions, 7);
        viewsWithIds.put(R.id.layout_result, 8);
        viewsWithIds.put(R.id.rv_songs, 9);
        viewsWithIds.put(R.id.empty_view, 10);
        viewsWithIds.put(R.id.mini_player, 11);
    }

    public ActivitySearchMusicBinding(DataBindingComponent bindingComponent, View root) {
        // 12 is the highest slot, 11, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, viewsWithIds));
    }

    public ActivitySearchMusicBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.toolbar = (Toolbar) bindings[1];
        this.edtSearch = (EditText) bindings[2];
        this.btnClear = (ImageView) bindings[3];
        this.layoutSuggestion = (LinearLayout) bindings[4];
        this.suggestionTitle = (TextView) bindings[5];
        // suggestionDivider is kept as a plain View, so its cast accepts any view type.
        this.suggestionDivider = (View) bindings[6];
        this.rvSuggestions = (RecyclerView) bindings[7];
        this.layoutResult = (FrameLayout) bindings[8];
        this.rvSongs = (EmptyRecyclerView) bindings[9];
        this.emptyView = (TextView) bindings[10];
        this.miniPlayer = (MiniMediaPlayingView) bindings[11];
        setRootTag(root);
        // Runs last, after all eleven fields are assigned.
        invalidateAll();
    }
}
