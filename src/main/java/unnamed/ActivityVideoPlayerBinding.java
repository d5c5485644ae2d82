/*
 * Gives typed access to the video player screen: the player view, a title and a sleep-timer text,
 * and back, skip, playlist and more-menu controls. Views are collected by id into a 9-slot array
 * via viewsWithIds. The three-argument constructor casts each slot to its field, then tags the
 * root and invalidates.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.google.android.exoplayer2.ui.PlayerView;

import mediaplayer.musicplayer.videoplayer.allformat.R;

/**
 * Built by DataBinderMapperImpl for layout activity_video_player.
 */
public class ActivityVideoPlayerBinding extends BaseLayoutBinding {
    public final PlayerView playerView;

    /**
     * The controls are typed as plain View, so the layout may use any view class for them; only
     * the player view and the two texts must match their casts.
     */
    public final View btnBack;

    public final TextView tvTitle;

    public final TextView tvSleepTimer;

    public final View btnSkipPrev;

    public final View btnSkipNext;

    public final View btnPlayList;

    public final View btnMenuMore;

    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.player_view, 1);
        viewsWithIds.put(R.id.btn_back, 2);
        viewsWithIds.put(R.id.tv_title, 3);
        viewsWithIds.put(R.id.tv_sleep_timer, 4);
        viewsWithIds.put(R.id.btn_skip_prev, 5);
        viewsWithIds.put(R.id.btn_skip_next, 6);
        viewsWithIds.put(R.id.btn_play_list, 7);
        viewsWithIds.put(R.id.btn_menu_more, 8);
    }

    public ActivityVideoPlayerBinding(DataBindingComponent bindingComponent, View root) {
        // 9 is the highest slot, 8, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, viewsWithIds));
    }

    public ActivityVideoPlayerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.playerView = (PlayerView) bindings[1];
        this.btnBack = (View) bindings[2];
        this.tvTitle = (TextView) bindings[3];
        this.tvSleepTimer = (TextView) bindings[4];
        this.btnSkipPrev = (View) bindings[5];
        this.btnSkipNext = (View) bindings[6];
        this.btnPlayList = (View) bindings[7];
        this.btnMenuMore = (View) bindings[8];
        setRootTag(root);
        invalidateAll();
    }
}
