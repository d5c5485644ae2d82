/*
 * List adapter for videos in the private folder, built on VideoListAdapter with a chosen row
 * layout. The grid and full-list subclasses change only the layout. Each bound row gets a tap
 * handler and a long-press handler that route to whichever listener is set.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import mediaplayer.musicplayer.videoplayer.allformat.R;

/**
 * The locked videos as a list. Outside selection mode a tap goes to the video click listener when
 * there is one (the grid plays), else to the click listener; a long press goes to the selection
 * callback.
 */
public class PrivateVideoListAdapter extends VideoListAdapter {

    /**
     * Used on a tap only when no video click listener is set.
     */
    public PrivateVideoClickListener clickListener;
    /**
     * Receives long presses; it is the only listener a long press reaches.
     */
    public PrivateVideoClickListener selectionCallback;
    public VideoClickListener videoClickListener;

    public PrivateVideoListAdapter(Context context) {
        this(context, R.layout.item_list_video);
    }

    public PrivateVideoListAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the hash of the video's path, so ids follow the file rather than its
        // position.
        return items.get(position).getPath().hashCode();
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        MusicItem item = items.get(position);
        // Taps are resolved when they happen, so setting a listener after binding still takes
        // effect. Selection mode wins over both listeners.
        holder.itemView.setOnClickListener(v -> {
            if (selectionMode) {
                toggleSelection(position);
            } else if (videoClickListener != null) {
                videoClickListener.onVideoClick(item);
            } else if (clickListener != null) {
                clickListener.onItemClick(item, position);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            // Returning false leaves the long press unconsumed, so the normal tap still fires when
            // no selection callback is set.
            if (selectionCallback == null) {
                return false;
            }
            // Fires in selection mode too, since only taps check selectionMode.
            selectionCallback.onItemClick(item, position);
            return true;
        });
    }

    public void setItemClickListener(PrivateVideoClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setSelectionCallback(PrivateVideoClickListener selectionCallback) {
        this.selectionCallback = selectionCallback;
    }

    public void setVideoClickListener(VideoClickListener videoClickListener) {
        this.videoClickListener = videoClickListener;
    }
}
