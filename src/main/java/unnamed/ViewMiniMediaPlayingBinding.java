/*
 * Binds a mini player layout with two parallel sets of controls, a music set and a set whose names
 * end in Video, each with a layout, play/pause, title, position, duration, queue and close views.
 * A static table maps each view id to a slot. The short constructor has the data binding library
 * fill an array of 15 slots from the inflated tree, and the long one casts slots 1 to 14 into the
 * final fields.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.app.videoplayer.ui.components.PlayPauseView;

import mediaplayer.musicplayer.videoplayer.allformat.R;

/**
 * Built by DataBinderMapperImpl for layout view_mini_media_playing.
 */
public class ViewMiniMediaPlayingBinding extends BaseLayoutBinding {
    public final LinearLayout miniMusicLayout;

    public final PlayPauseView btnPlayPause;

    public final TextView tvTitle;

    public final TextView tvPosition;

    public final TextView tvDuration;

    public final ImageView btnQueue;

    public final ImageView btnClose;

    public final LinearLayout miniVideoLayout;

    public final PlayPauseView btnPlayPauseVideo;

    public final TextView tvTitleVideo;

    public final TextView tvPositionVideo;

    public final TextView tvDurationVideo;

    public final ImageView btnQueueVideo;

    public final ImageView btnCloseVideo;

    /**
     * Slots 1 to 7 belong to the music set and 8 to 14 to the video set; adding a view means
     * giving it the next free slot and raising the array size below to match.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.mini_music_layout, 1);
        viewsWithIds.put(R.id.btn_play_pause, 2);
        viewsWithIds.put(R.id.tv_title, 3);
        viewsWithIds.put(R.id.tv_position, 4);
        viewsWithIds.put(R.id.tv_duration, 5);
        viewsWithIds.put(R.id.btn_queue, 6);
        viewsWithIds.put(R.id.btn_close, 7);
        viewsWithIds.put(R.id.mini_video_layout, 8);
        viewsWithIds.put(R.id.btn_play_pause_video, 9);
        viewsWithIds.put(R.id.tv_title_video, 10);
        viewsWithIds.put(R.id.tv_position_video, 11);
        viewsWithIds.put(R.id.tv_duration_video, 12);
        viewsWithIds.put(R.id.btn_queue_video, 13);
        viewsWithIds.put(R.id.btn_close_video, 14);
    }

    public ViewMiniMediaPlayingBinding(DataBindingComponent bindingComponent, View root) {
        // 15 is the highest slot, 14, plus one; slot 0 stays empty.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, null, viewsWithIds));
    }

    public ViewMiniMediaPlayingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: the binding tracks no observable variables.
        super(bindingComponent, root, 0);
        this.miniMusicLayout = (LinearLayout) bindings[1];
        this.btnPlayPause = (PlayPauseView) bindings[2];
        this.tvTitle = (TextView) bindings[3];
        this.tvPosition = (TextView) bindings[4];
        this.tvDuration = (TextView) bindings[5];
        this.btnQueue = (ImageView) bindings[6];
        this.btnClose = (ImageView) bindings[7];
        this.miniVideoLayout = (LinearLayout) bindings[8];
        this.btnPlayPauseVideo = (PlayPauseView) bindings[9];
        this.tvTitleVideo = (TextView) bindings[10];
        this.tvPositionVideo = (TextView) bindings[11];
        this.tvDurationVideo = (TextView) bindings[12];
        this.btnQueueVideo = (ImageView) bindings[13];
        this.btnCloseVideo = (ImageView) bindings[14];
        // setRootTag stores this binding on the root so DataBindingUtil can find it from the view,
        // and invalidateAll requests a first bind.
        setRootTag(root);
        invalidateAll();
    }
}
