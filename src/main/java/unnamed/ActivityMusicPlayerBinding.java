/*
 * Gives typed access to the music player screen's eighteen views: back, timer, equalizer,
 * more-menu, repeat/shuffle, skip, play/pause, favorite and playlist buttons, the rotating
 * thumbnail, visualizer, title and artist texts, position and duration texts, the seek bar and a
 * sleep-timer text. The short constructor collects them by id into a 19-slot array using
 * viewsWithIds, and the long constructor casts each slot to its field before tagging the root and
 * invalidating.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.app.videoplayer.ui.components.MediaSeekBar;
import com.app.videoplayer.ui.components.PlayPauseView;
import com.app.videoplayer.ui.components.RotatingImageView;
import com.app.videoplayer.ui.components.VisualizerView;

import mediaplayer.musicplayer.videoplayer.allformat.R;

/**
 * Built by DataBinderMapperImpl for layout activity_music_player.
 */
public class ActivityMusicPlayerBinding extends BaseLayoutBinding {
    public final ImageView btnBack;

    public final TextView tvSleepTimer;

    public final ImageView btnTimer;

    public final ImageView btnEqualizer;

    public final ImageView btnMenuMore;

    public final RotatingImageView imgThumbnail;

    public final VisualizerView visualizer;

    public final TextView tvTitle;

    public final TextView tvArtist;

    public final TextView tvPosition;

    public final MediaSeekBar seekBar;

    public final TextView tvDuration;

    public final ImageView btnRepeatShuffle;

    public final ImageView btnSkipPrev;

    public final PlayPauseView btnPlayPause;

    public final ImageView btnSkipNext;

    public final ImageView btnFavorite;

    public final ImageView btnPlayList;

    /**
     * Slot numbers run 1 to 18 without gaps, and each is read back at the same index in the
     * three-argument constructor, e.g. R.id.seek_bar maps to 11 and bindings[11] becomes seekBar.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.btn_back, 1);
        viewsWithIds.put(R.id.tv_sleep_timer, 2);
        viewsWithIds.put(R.id.btn_timer, 3);
        viewsWithIds.put(R.id.btn_equalizer, 4);
        viewsWithIds.put(R.id.btn_menu_more, 5);
        viewsWithIds.put(R.id.img_thumbnail, 6);
        viewsWithIds.put(R.id.visualizer, 7);
        viewsWithIds.put(R.id.tv_title, 8);
        viewsWithIds.put(R.id.tv_artist, 9);
        viewsWithIds.put(R.id.tv_position, 10);
        viewsWithIds.put(R.id.seek_bar, 11);
        viewsWithIds.put(R.id.tv_duration, 12);
        viewsWithIds.put(R.id.btn_repeat_shuffle, 13);
        viewsWithIds.put(R.id.btn_skip_prev, 14);
        viewsWithIds.put(R.id.btn_play_pause, 15);
        viewsWithIds.put(R.id.btn_skip_next, 16);
        viewsWithIds.put(R.id.btn_favorite, 17);
        viewsWithIds.put(R.id.btn_play_list, 18);
    }

    public ActivityMusicPlayerBinding(DataBindingComponent bindingComponent, View root) {
        // 19 slots: the highest number in viewsWithIds, 18, plus one, since slot 0 is left out of
        // the map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, null, viewsWithIds));
    }

    public ActivityMusicPlayerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.btnBack = (ImageView) bindings[1];
        this.tvSleepTimer = (TextView) bindings[2];
        this.btnTimer = (ImageView) bindings[3];
        this.btnEqualizer = (ImageView) bindings[4];
        this.btnMenuMore = (ImageView) bindings[5];
        // The custom view types (RotatingImageView, VisualizerView, MediaSeekBar, PlayPauseView)
        // are enforced by casts, so the layout must declare those classes or subclasses at these
        // ids, or construction throws ClassCastException.
        this.imgThumbnail = (RotatingImageView) bindings[6];
        this.visualizer = (VisualizerView) bindings[7];
        this.tvTitle = (TextView) bindings[8];
        this.tvArtist = (TextView) bindings[9];
        this.tvPosition = (TextView) bindings[10];
        this.seekBar = (MediaSeekBar) bindings[11];
        this.tvDuration = (TextView) bindings[12];
        this.btnRepeatShuffle = (ImageView) bindings[13];
        this.btnSkipPrev = (ImageView) bindings[14];
        this.btnPlayPause = (PlayPauseView) bindings[15];
        this.btnSkipNext = (ImageView) bindings[16];
        this.btnFavorite = (ImageView) bindings[17];
        this.btnPlayList = (ImageView) bindings[18];
        setRootTag(root);
        // Follows every field assignment, so anything it starts sees all eighteen fields set.
        invalidateAll();
    }
}
